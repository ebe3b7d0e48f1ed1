// Stand-in for NotificationCompat from the (newer) support-v4 library, which is not available
// here (the old support-v4 r7 jar lacks these members; this class takes its place). Written for
// this project; it has only the members the app uses, handed on to android.app.Notification.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder(Context context, String channelId) {
            this(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channelId);
            }
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setCustomBigContentView(RemoteViews contentView) {
            // This needs API 24, unlike the library, which accepts it on older versions.
            builder.setCustomBigContentView(contentView);
            return this;
        }

        public Notification build() {
            return builder.build();
        }
    }

    public static class InboxStyle {
        private final Notification.InboxStyle style = new Notification.InboxStyle();

        public InboxStyle() {
        }

        public InboxStyle addLine(CharSequence line) {
            style.addLine(line);
            return this;
        }
    }
}
