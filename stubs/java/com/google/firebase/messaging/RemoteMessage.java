// Stand-in for RemoteMessage from Firebase Cloud Messaging, which is not available here.
// Written for this project; it has only the members the app uses, plus a public constructor so
// a caller playing the push service can hand a message in.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    /** notificationBody null means a data-only message (getNotification() returns null). */
    public RemoteMessage(String from, Map<String, String> data, String notificationBody) {
        this.from = from;
        Map<String, String> copy = new LinkedHashMap<String, String>();
        if (data != null) {
            copy.putAll(data);
        }
        this.data = Collections.unmodifiableMap(copy);
        this.notification = notificationBody != null ? new Notification(notificationBody) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
