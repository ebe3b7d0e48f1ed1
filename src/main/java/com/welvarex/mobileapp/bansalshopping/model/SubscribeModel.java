/*
 * Mutable holder for one topic name, stored and returned as given.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Push topic bean.
 */
public class SubscribeModel {
    private String topic;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
