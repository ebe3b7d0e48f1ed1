/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications. The
 * notification part of a message is drawn into a custom two-image layout by showBigNotification,
 * which uses setBitmap to copy images into the views. The data map is turned into JSON for
 * handleDataMessage. That method URL-decodes the title, message and image, saves the entry through
 * a GcmMessageDataSource that it opens on first use, and then posts either a plain notification or
 * one whose picture Glide loads. The data source stays open across messages until onDestroy closes
 * it.
 */
package com.welvarex.mobileapp.bansalshopping.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.AppWidgetTarget;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    // Log tag
    private static final String TAG = "MyFirebaseMessagingService";
    /**
     * The service itself, used as the Context for the data source and for Glide.
     */
    Context context = this;
    GcmMessageDataSource gcmMessageDataSource;
    private AppWidgetTarget appWidgetTarget;
    private int width = 500;
    /**
     * Shared static fields; handleDataMessage overwrites title, message, timestamp and image with
     * each data message's values.
     */
    public static String icon;
    public static String notificationtype;
    public static String title;
    public static String message;
    public static String timestamp;
    public static String image;
    /**
     * Channel settings reused by every Android O and later path; each of those paths creates the
     * channel from these three values before it posts.
     */
    String CHANNEL_ID = "Event";
    CharSequence name = "Event Notifications";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    private int uniqueId;
    String senderId;


    /**
     * Handles the notification part and the data part of one message independently, so a message
     * carrying both produces two notifications.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "Message " + remoteMessage);
        Log.e(TAG, "Message get data" + remoteMessage.getData().toString());
        // Runs for every received message, so the subscription to the "news" topic is requested
        // again each time.
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        senderId = remoteMessage.getFrom();
        if (remoteMessage != null) {
            if (remoteMessage.getNotification() != null) {
                Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
                String msg = remoteMessage.getNotification().getBody();

                Bitmap bitmapSmall = BitmapFactory.decodeResource(getResources(), R.drawable.app_icon);


                Intent resultIntent = new Intent(getApplicationContext(), NavigationDrawerActivity.class);
                long when = System.currentTimeMillis();

                // decodeResource gives null when the icon can't be decoded; returning here skips
                // the data payload below as well as the notification.
                if (bitmapSmall == null) {
                    return;
                }
                // The same bitmap is used for both the large and the small image; the title shown
                // is the fixed text "4k", with the message body below it.
                showBigNotification(getApplicationContext(), bitmapSmall, bitmapSmall, "4k", msg, resultIntent, when);
            }
            // An empty data map is skipped, so a message with only a notification part stops after
            // the block above.
            if (remoteMessage.getData().size() > 0) {
                Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
                try {
                    // The JSON is built from the data map itself, so values with slashes, commas,
                    // colons or spaces arrive as they were sent.
                    JSONObject json = new JSONObject(remoteMessage.getData());
                    handleDataMessage(json);
                } catch (Exception e) {
                    // Any failure while building the JSON or handling it is only logged; the
                    // message is dropped.
                    Log.e(TAG, "Exception: " + e.getMessage());
                }
            }

        }
    }

    /**
     * Releases the data source that handleDataMessage opened on first use; it is null if no data
     * message came in.
     */
    @Override
    public void onDestroy() {
        if (gcmMessageDataSource != null) {
            gcmMessageDataSource.close();
        }
        super.onDestroy();
    }

    /**
     * Builds a notification from the notification_large layout. On Android O and later it uses a
     * channel-aware Notification.Builder; earlier versions assign the large and small custom views
     * straight onto the built Notification.
     */
    private void showBigNotification(Context mContext, Bitmap bitmap, Bitmap bitmapSmall, String title, String des, Intent resultIntent, long when) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 235 take this
            // intent's extras instead of keeping the old ones.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 235, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            RemoteViews notification_large = new RemoteViews(mContext.getPackageName(), R.layout.notification_large);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Notification.Builder mNotifyBuilder = new Notification.Builder(mContext).setContentIntent(resultPendingIntent);
            mNotifyBuilder.setSmallIcon(R.drawable.app_icon);
            mNotifyBuilder.setCustomBigContentView(notification_large);
            // These view changes still reach the notification because the builder keeps the same
            // RemoteViews object and only reads it when build() runs below.
            setBitmap(notification_large, R.id.imageView_large, bitmap);
            setBitmap(notification_large, R.id.imageView, bitmapSmall);
            notification_large.setTextViewText(R.id.txtName, title);
            notification_large.setTextViewText(R.id.text, des);
            mNotifyBuilder.setChannelId(CHANNEL_ID);
            // The channel must exist before notify on Android O and later, or the notification
            // isn't shown.
            nManager.createNotificationChannel(mChannel);

            // The tag and uniqueId together key the notification, so posting again with the same
            // pair replaces the shown one instead of adding another.
            nManager.notify("Heyooooo", uniqueId, mNotifyBuilder.build());
        }
        else {
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext,0,resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews notification_large = new RemoteViews(mContext.getPackageName(), R.layout.notification_large);
            RemoteViews notification_small = new RemoteViews(mContext.getPackageName(), R.layout.notification_small);

            // The Notification is built first and its custom views are attached afterwards, so the
            // builder's own content text is left empty.
            Notification foregroundNote = new Notification.Builder(mContext).setContentIntent(pendingIntent).setContentText("").setSmallIcon(R.drawable.ic_notication).build();
            foregroundNote.bigContentView = notification_large;
            foregroundNote.contentView = notification_small;

            setBitmap(notification_large, R.id.imageView_large, bitmap);
            setBitmap(notification_large, R.id.imageView, bitmapSmall);
            notification_large.setTextViewText(R.id.txtName, title);
            notification_small.setTextViewText(R.id.txtName, title);
            notification_large.setTextViewText(R.id.text, des);
            notification_small.setTextViewText(R.id.text, des);
            setBitmap(notification_small, R.id.imageView, bitmapSmall);

            foregroundNote.flags += Notification.FLAG_AUTO_CANCEL;
            foregroundNote.flags |= Notification.FLAG_AUTO_CANCEL;
            // Adds the default sound on top of whatever defaults the builder set.
            foregroundNote.defaults |= Notification.DEFAULT_SOUND;

            // A random id from 0 to 9999 lets successive pushes stack as separate notifications;
            // two pushes that draw the same id replace one another.
            Random randomno = new Random();
            NotificationManager mNotifyManager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            mNotifyManager.notify(randomno.nextInt(10000) , foregroundNote);
        }
    }


        /**
         * Each call allocates a new bitmap of the source's size (a 192x192 source gives a 192x192
         * copy). The identity Matrix draws it unscaled at the origin, and the source bitmap is
         * never modified.
         */
        private void setBitmap(RemoteViews views, int resId, Bitmap bitmap) {
            // Draw into a fresh ARGB_8888 copy and hand that to the RemoteViews
            Bitmap bitmapHelper = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmapHelper);
            c.drawBitmap(bitmap, new Matrix(), null);

            views.setImageViewBitmap(resId, bitmapHelper);
        }



    /**
     * Handles the data payload of a push message: stores it and shows a notification.
     */
    @SuppressLint("LongLogTag")
    private void handleDataMessage(JSONObject json) {
        // json.getString throws when title, message, timestamp or image is missing, so any absent
        // key ends in the JSONException log below and nothing is saved or shown.
        Log.e(TAG, "push json: " + json.toString());
        try {
            // URL-decoding turns "+" into a space and %xx escapes into characters, so
            // "Big%20Sale+Now" becomes "Big Sale Now".
            title = URLDecoder.decode(json.getString("title"), "UTF-8");
            message = URLDecoder.decode(json.getString("message"), "UTF-8");
            timestamp = json.getString("timestamp");
            // The one-argument decode uses the platform default charset, unlike the UTF-8 decode
            // of title and message.
            image = URLDecoder.decode(json.getString("image"));

            // timestamp must be a whole number of milliseconds; a non-numeric value throws
            // NumberFormatException, which is caught by the outer catch at the end.
            Date date = new Date(Long.parseLong(timestamp));
            try {
                Log.e(TAG, "is in try block");
                // A substring match, so any image value containing "N/A" takes the text-only path
                // and is stored as exactly "N/A".
                if (image.contains("N/A")) {
                    // The data source is created and opened once, on the first message, then kept
                    // for later messages this service instance handles and closed in onDestroy.
                    if (gcmMessageDataSource == null) {
                        gcmMessageDataSource = new GcmMessageDataSource(context);
                        gcmMessageDataSource.open();
                    }
                    gcmMessageDataSource.save(timestamp, message, "-", title, "N/A");
                    sendNotificationWithTimeStamp(title, message, date.toString());
                } else {
                    if (gcmMessageDataSource == null) {
                        gcmMessageDataSource = new GcmMessageDataSource(context);
                        gcmMessageDataSource.open();
                    }
                    Log.e(TAG, "img..." + image);
                    // The decoded image value is stored as given and then used as the path suffix
                    // when the picture is loaded.
                    gcmMessageDataSource.save(timestamp, message, "-", title, image);
                    sendNotificationWithTimeImage(title, message, date, image);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Error : " + e);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }


    /**
     * Posts a plain notification under id 100, the same id the other two send methods use, so each
     * of them replaces whatever the others last showed.
     */
    public void sendNotification(String title, String Message)
    {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.putExtra("KEY", "YOUR VAL");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; FLAG_ACTIVITY_CLEAR_TOP reuses
        // an existing NavigationDrawerActivity by clearing the activities above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.addLine(Message);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.app_icon)
                .setContentText(Message)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon));
        Log.e("Push", "Push received..");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = noBuilder.build();
        notificationManager.notify(100, notification);
    }

    /**
     * Picks the builder by platform level. On Android O and later the platform builder gets the
     * channel id, which is needed there; earlier versions use NotificationCompat without a
     * channel.
     */
    public void sendNotificationWithTimeStamp(String title, String Message, String strTimestamp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(this, NavigationDrawerActivity.class);
            intent.putExtra("KEY", "YOUR VAL");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.addLine(Message);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Notification notification = new Notification.Builder(this).setContentTitle(title)
                    .setContentText(Message)
                    .setSound(defaultSoundUri)
                    .setSmallIcon(R.drawable.ic_notication)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon))
                    .setChannelId(CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).build();
            Log.e("Push", "Push received..");
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists doesn't change its importance, so calling
            // this on every push is allowed.
            notificationManager.createNotificationChannel(mChannel);
            // Uses fixed id 100, so a newer text-only push replaces the previous one rather than
            // stacking.
            notificationManager.notify(100, notification );
        }

        else {
            Intent intent = new Intent(this, NavigationDrawerActivity.class);
            intent.putExtra("KEY", "YOUR VAL");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.addLine(Message);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setSmallIcon(R.drawable.app_icon)
                    .setContentText(Message)
                    .setSound(defaultSoundUri)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon));

            Log.e("Push", "Push received..");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = noBuilder.build();
            notificationManager.notify(100, notification );
        }
    }


    /**
     * Shows a notification whose expanded view is the custom_push layout, with the picture loaded
     * from Constants.IMG_PATH plus the icon value.
     */
    public void sendNotificationWithTimeImage(String title, String Message, Date strTimestamp, String icon) {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_push);
        contentView.setImageViewResource(R.id.image, R.drawable.app_icon);
        contentView.setTextViewText(R.id.title, title);
        contentView.setTextViewText(R.id.text, Message);
        // A bundled drawable is set first, then overwritten by the loaded bitmap below.
        contentView.setImageViewResource(R.id.image2, R.drawable.abtlogo);
        Bitmap bitmap = null;
        try {
            // get() blocks until Glide finishes loading, which relies on onMessageReceived running
            // off the main thread. Integer.MIN_VALUE for both sizes asks Glide for the image at
            // its original dimensions.
            bitmap = Glide.with(context).load(Constants.IMG_PATH + icon).asBitmap().into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // If loading failed, bitmap is still null here and is passed on as is.
        contentView.setImageViewBitmap(R.id.image2, bitmap);
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY", "YOUR VAL");

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        style.addLine(Message);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The channel id passed here only takes effect on Android O and later; older versions
        // ignore it.
        NotificationCompat.Builder noBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.app_icon)
                .setContentText(Message)
                .setSound(defaultSoundUri)
                .setCustomBigContentView(contentView)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.app_icon));


        Log.e("Push", "Push alert received..");


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created before build and notify so the channel already exists when the notification
            // is posted under id 100.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, importance));
        }
        Notification notification = noBuilder.build();
        notificationManager.notify(100, notification);

    }

}
