/*
 * Checks the order history screen against the test server. Each order's delivery type, status,
 * times and note are listed. The view more link opens a dialog with the order's item rows and
 * grand total. A pull-to-refresh gesture asks the server again without doubling the list, and
 * orderRequests() counts the history requests made for the customer so far.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopLauncher;

public class OrderTest extends ShopTestCase {

    @Test
    @Config(qualifiers = "h2000dp") // room for every row, so a doubled list would show
    public void ordersShowTheirItemsAndAPullAsksTheServerAgain() {
        launch();
        open("My Order");
        waitForShown(R.id.productName, "Store Pickup");
        assertEquals(Arrays.asList("Home Delivery", "Store Pickup"), shown(R.id.productName));
        assertEquals(Arrays.asList("Delivered", "Pending"), shown(R.id.rsIcon));
        assertEquals(Arrays.asList("2024-03-02 10:15:00", "2024-03-10 18:40:00"), shown(R.id.t2));
        assertEquals(Arrays.asList("2024-03-03", "2024-03-11"), shown(R.id.t4));
        assertEquals(Arrays.asList("Leave at the door", "Call before packing"), shown(R.id.t6));

        // The second order's link loads its items into a dialog, which is read through its
        // window's decor view.
        views(R.id.tv_viewmore).get(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View more = dialog.getWindow().getDecorView();
        ShopLauncher.waitUntil("the order's items", () -> ShopLauncher.texts(more, R.id.cartitemname1).size() == 2);
        // The grand total 490 equals the sum of the two shown prices, 300 and 190.
        assertEquals(Arrays.asList("Grand Total : 490"), ShopLauncher.texts(more, R.id.textgttl));
        assertEquals(Arrays.asList("Cotton T-Shirt", "Dish Soap"), ShopLauncher.texts(more, R.id.cartitemname1));
        assertEquals(Arrays.asList("1", "2"), ShopLauncher.texts(more, R.id.cartitemno1));
        assertEquals(Arrays.asList("1 pcs", "2 pcs"), ShopLauncher.texts(more, R.id.cartiteqty1));
        assertEquals(Arrays.asList("300", "190"), ShopLauncher.texts(more, R.id.cartitemprice1));
        dialog.dismiss();

        // The request count is taken before the pull so that the refresh shows as exactly one more
        // request.
        long asked = orderRequests();
        View swipe = activity.findViewById(R.id.mSwipeRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // A down, a move of 390 pixels and an up, all at x 50, make the downward pull that the
        // swipe layout turns into a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 400, 0));
        // The wait also needs the shared progress dialog closed, so the list is read only after
        // the refreshed answer has been shown.
        ShopLauncher.waitUntil("the refresh", () -> orderRequests() == asked + 1 && !Utils.myProgressDialog.isShowing());
        waitForShown(R.id.productName, "Store Pickup");
        assertEquals(Arrays.asList("Home Delivery", "Store Pickup"), shown(R.id.productName));
    }

    private long orderRequests() {
        return server.requests().stream().filter(r -> r.equals("/orderhistory?cust_id=101")).count();
    }
}
