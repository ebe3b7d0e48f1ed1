/*
 * Feeds push messages to MyFirebaseMessagingService and checks what it stores and posts. A data
 * message with title, message, image and timestamp is URL-decoded, saved to the local store and
 * notified on channel Event; when image is not N/A, a big view is added with the image fetched
 * from the server's /Store/ path. A timestamp that is not a number, or a missing key, drops the
 * message. A notification-only message posts the large custom layout instead. push() runs each
 * message on its own thread and rethrows what it threw, and the helpers read the shadow
 * notification manager and inflate remote views to check their text.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.model.FcmMessage;
import com.welvarex.mobileapp.bansalshopping.service.MyFirebaseMessagingService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import shopserver.ShopLauncher;

public class PushTest extends ShopTestCase {

    /** Hands the message to a fresh service on a background thread, as the push service does. */
    private void push(Map<String, String> data, String notificationBody) throws Throwable {
        // Each message gets a fresh service created through Robolectric.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        // Any Throwable is kept, so the test fails with the service's own error instead of losing
        // it when the thread dies.
        Thread thread = new Thread(() -> {
            try {
                service.onMessageReceived(new RemoteMessage("sender-1", data, notificationBody));
            } catch (Throwable t) {
                failure.set(t);
            }
        });
        thread.start();
        ShopLauncher.waitUntil("the push to be handled", () -> !thread.isAlive());
        // Joining after the wait makes the thread's write to failure visible to the test thread.
        thread.join();
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    private static Map<String, String> data(String title, String message, String image, String timestamp) {
        // A LinkedHashMap keeps the keys in insertion order and lets a test remove one key
        // afterwards.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("image", image);
        data.put("timestamp", timestamp);
        return data;
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static View inflate(android.widget.RemoteViews views) {
        Context context = RuntimeEnvironment.getApplication();
        // The remote views are applied against a throwaway FrameLayout parent so that their texts
        // and images can be read.
        return views.apply(context, new FrameLayout(context));
    }

    @Test
    public void imageMessageIsStoredAndNotifiedWithTheServersImage() throws Throwable {
        // Title and message are sent URL-encoded: %20 becomes a space and %25 a percent sign when
        // stored.
        push(data("Big%20Sale", "Rice%20at%2080%25%20off", "offer.png", "1700000000000"), null);

        List<FcmMessage> rows = store().get("1000");
        assertEquals(1, rows.size());
        assertEquals("Big Sale", rows.get(0).getTitle());
        assertEquals("Rice at 80% off", rows.get(0).getMessage());
        assertEquals("offer.png", rows.get(0).getIcon());
        assertEquals("1700000000000", rows.get(0).getDateTime());
        // The image name is requested from the server under /Store/.
        assertTrue(server.requests().toString(), server.requests().contains("/Store/offer.png"));

        // The data notification is posted with id 100 and opens NavigationDrawerActivity when
        // tapped.
        Notification shown = notifications().getNotification(100);
        assertEquals("Event", shown.getChannelId());
        assertEquals("Big Sale", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Rice at 80% off", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NavigationDrawerActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        View big = inflate(shown.bigContentView);
        assertEquals("Big Sale", ((TextView) big.findViewById(R.id.title)).getText().toString());
        // The big view's second image holds the downloaded bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) big.findViewById(R.id.image2)).getDrawable()).getBitmap());
    }

    @Test
    public void textMessageIsStoredWithoutImageAndBadPayloadsAreDropped() throws Throwable {
        // N%2FA decodes to N/A, so no image is fetched and no big view is set.
        push(data("Hello", "Shop%20is%20open", "N%2FA", "1700000000000"), null);
        List<FcmMessage> rows = store().get("1000");
        assertEquals(1, rows.size());
        assertEquals("N/A", rows.get(0).getIcon());
        assertEquals("Shop is open", rows.get(0).getMessage());
        Notification shown = notifications().getNotification(100);
        assertEquals("Hello", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Shop is open", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(shown.bigContentView);
        assertFalse(server.requests().toString().contains("/Store/"));

        // A timestamp that is not epoch millis, or a missing key, drops the message.
        push(data("Late", "Bad%20time", "N%2FA", "yesterday"), null);
        Map<String, String> noMessage = data("Short", "x", "N%2FA", "1700000000001");
        noMessage.remove("message");
        push(noMessage, null);
        // Neither bad message added a row or a notification, so the store still holds one row and
        // the manager one notification, still the first one.
        assertEquals(1, store().get("1000").size());
        assertEquals(1, notifications().size());
        assertEquals("Hello", notifications().getNotification(100).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // Values sent as plain text, with spaces, slashes, commas and colons, arrive as they are.
        push(data("Open now", "Doors open at 9:30, all week", "N/A", "1700000000003"), null);
        // The plain message becomes the second stored row.
        assertEquals("Doors open at 9:30, all week", store().get("1000").get(1).getMessage());
        assertEquals("N/A", store().get("1000").get(1).getIcon());
    }

    @Test
    public void notificationOnlyMessagePostsTheLargeCustomNotification() throws Throwable {
        push(new LinkedHashMap<>(), "Flash sale today");
        // Without data nothing is stored; the notification is posted under the tag "Heyooooo" with
        // id 0.
        assertTrue(store().get("1000").isEmpty());
        assertEquals(1, notifications().size());
        Notification shown = notifications().getNotification("Heyooooo", 0);
        assertEquals(R.layout.notification_large, shown.bigContentView.getLayoutId());
        View big = inflate(shown.bigContentView);
        // The large layout's name view shows the fixed text "4k", and its body view shows the
        // notification text.
        assertEquals("4k", ((TextView) big.findViewById(R.id.txtName)).getText().toString());
        assertEquals("Flash sale today", ((TextView) big.findViewById(R.id.text)).getText().toString());

        // A message with both a notification and data is handled both ways.
        push(data("Both", "Two%20ways", "N%2FA", "1700000000002"), "Also a body");
        // The data part of the combined message is stored as the only row, since the store was
        // empty before it.
        assertEquals("Both", store().get("1000").get(0).getTitle());
        assertEquals(2, notifications().size());
    }
}
