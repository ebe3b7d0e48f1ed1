/*
 * Checks the notification screen over the local message store. With nothing stored it toasts that
 * no data was found. With two saved messages it lists them in save order with title, text and the
 * time shown as Date text, and shows the image view only for the row whose icon is not N/A.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class NotificationTest extends ShopTestCase {

    @Test
    public void storedMessagesAreListedWithTheirImageOnlyWhenTheyHaveOne() {
        launch();
        open("Notification");
        assertEquals("Data not Found", ShadowToast.getTextOfLatestToast());

        long offerTime = 1709800000000L;
        long noticeTime = 1710000000000L;
        store().save(String.valueOf(offerTime), "Mangoes at 20% off", "-", "Offer", "offer.png");
        store().save(String.valueOf(noticeTime), "Closed on Sunday", "-", "Notice", "N/A");
        open("Notification");
        waitForShown(R.id.productImage, "Notice");
        assertEquals(Arrays.asList("Offer", "Notice"), shown(R.id.productImage));
        assertEquals(Arrays.asList("Mangoes at 20% off", "Closed on Sunday"), shown(R.id.t2));
        // The stored epoch millisecond strings are shown as Date.toString() of the same values.
        assertEquals(Arrays.asList(new Date(offerTime).toString(), new Date(noticeTime).toString()), shown(R.id.t3));
        assertEquals(View.VISIBLE, image(0).getVisibility());
        assertEquals(View.GONE, image(1).getVisibility());
    }

    private View image(int row) {
        View title = views(R.id.productImage).get(row);
        // The image sits in the row view two levels above the title view.
        return ((View) title.getParent().getParent()).findViewById(R.id.image);
    }
}
