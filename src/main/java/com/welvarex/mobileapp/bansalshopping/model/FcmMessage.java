/*
 * Plain mutable holder for one stored push message: each of its five text fields has a getter and
 * a setter with no checks, so null or any text passes through unchanged. The formats the class
 * comment gives for dateTime and icon are kept by whoever fills the holder, not by it.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Stored push message; dateTime is epoch milliseconds as text and icon is "N/A" when there is no image.
 */
public class FcmMessage {
    private String dateTime;
    private String message;
    private String sender;
    private String title;
    private String icon;

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
