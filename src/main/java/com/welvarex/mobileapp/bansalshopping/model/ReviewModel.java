/*
 * Mutable holder for one review, all text and unchecked. customer_name, feedback and ratings have
 * getters and setters, while dateandtime can be set but never read back, so code that needs the
 * review's time cannot get it from here.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Review bean; ratings is kept as sent, e.g. "4.0".
 */
public class ReviewModel {
    private String customer_name;
    private String dateandtime;
    private String feedback;
    private String ratings;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getRatings() {
        return ratings;
    }

    public void setRatings(String ratings) {
        this.ratings = ratings;
    }
}
