/*
 * On the Subscribe screen, checks that the second topic row's subscribe and unsubscribe buttons
 * change the FirebaseMessaging topic set and show a toast for each.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubscribeTest extends ShopTestCase {

    @Test
    public void topicsAreListedAndSubscribedAndUnsubscribed() {
        // The topics held before the test are the baseline, so the expected sets differ from it
        // only by NewArrivals, whatever earlier tests left.
        Set<String> start = FirebaseMessaging.getInstance().getTopics();
        launch();
        open("Subscribe");
        waitForShown(R.id.tv_topic, "NewArrivals");
        assertEquals(Arrays.asList("Offers", "NewArrivals"), shown(R.id.tv_topic));
        // The parent of the second tv_topic view is its row, so the buttons found inside it belong
        // to NewArrivals.
        View row = (View) views(R.id.tv_topic).get(1).getParent();
        Set<String> with = new LinkedHashSet<>(start);
        with.add("NewArrivals");
        Set<String> without = new LinkedHashSet<>(start);
        without.remove("NewArrivals");
        try {
            row.findViewById(R.id.tv_subscribe).performClick();
            assertEquals(with, FirebaseMessaging.getInstance().getTopics());
            assertEquals("Topic Subscribe Successfully.", ShadowToast.getTextOfLatestToast());
            row.findViewById(R.id.tv_unsubscribe).performClick();
            assertEquals(without, FirebaseMessaging.getInstance().getTopics());
            assertEquals("Topic UnSubscribe Successfully.", ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts NewArrivals back as it was, so later tests see the same topic set.
            if (start.contains("NewArrivals")) {
                FirebaseMessaging.getInstance().subscribeToTopic("NewArrivals");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("NewArrivals");
            }
        }
    }
}
