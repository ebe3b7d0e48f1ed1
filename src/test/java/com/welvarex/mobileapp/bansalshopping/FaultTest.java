package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welvarex.mobileapp.bansalshopping.utils.Constants;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopLauncher;

public class FaultTest extends ShopTestCase {

    @Test
    public void withoutNetworkScreensSayItAndSendNothing() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        open("My Order");
        assertEquals(Constants.Error, ShadowToast.getTextOfLatestToast());

        open("FeedBack");
        int toasts = ShadowToast.shownToastCount();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) activity.findViewById(R.id.lastname)).setText("Good");
        activity.findViewById(R.id.editprofile).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(Constants.Error, ShadowToast.getTextOfLatestToast());
        ShopLauncher.waitUntil("idle", () -> true);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void aServerThatDoesNotAnswerIsReported() throws Exception {
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Constants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        launch();
        ShopLauncher.waitUntil("the home's failure", () -> ShadowToast.shownToastCount() == 1);
        open("My Ledger");
        ShopLauncher.waitUntil("the ledger's failure", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Server not respond,Please Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(R.id.txtOpeningBal).isEmpty());
    }
}
