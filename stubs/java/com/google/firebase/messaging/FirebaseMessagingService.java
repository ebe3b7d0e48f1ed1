// Stand-in for FirebaseMessagingService from Firebase Cloud Messaging, which is not available
// here. Written for this project; it has only the members the app uses. Nothing delivers pushes
// by itself: a caller (e.g. a test playing the push service) calls onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
