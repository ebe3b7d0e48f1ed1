/*
 * Drives the feedback screen against the test server. Existing reviews are listed with their text
 * and star rating, and a review submitted with both a rating and text is posted, appended to the
 * list and followed by a cleared form. A missing rating or missing text stops the submit on the
 * device, with a toast or a field error, and no feedback request is sent.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopLauncher;

public class FeedbackTest extends ShopTestCase {

    @Test
    public void reviewsShowTheirStarsAndASubmittedOneAppears() {
        launch();
        open("FeedBack");
        waitForShown(R.id.tv_title, "Rahul Mehta");
        assertEquals(Arrays.asList("Quick delivery and fresh groceries."), shown(R.id.tv_title2));
        // The first row's bar has 4 stars with a rating of 4.
        assertStars(0, 4, 4f);

        EditText text = (EditText) activity.findViewById(R.id.lastname);
        RatingBar rating = (RatingBar) activity.findViewById(R.id.ratingBar);
        rating.setRating(3);
        text.setText("Great service, thanks");
        activity.findViewById(R.id.editprofile).performClick();
        // The wait ends once a second review text, the one just posted, appears in the list.
        ShopLauncher.waitUntil("the new review", () -> shown(R.id.tv_title2).size() == 2);
        assertEquals("FeedBack submit Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Rahul Mehta", "Asha Verma"), shown(R.id.tv_title));
        assertEquals("Great service, thanks", shown(R.id.tv_title2).get(1));
        assertStars(1, 3, 3f);
        // After the post, the text field is emptied and the rating is reset to 0.
        assertEquals("", text.getText().toString());
        assertEquals(0f, rating.getRating(), 0f);
    }

    @Test
    public void aReviewNeedsARatingAndText() {
        launch();
        open("FeedBack");
        waitForShown(R.id.tv_title, "Rahul Mehta");
        EditText text = (EditText) activity.findViewById(R.id.lastname);
        RatingBar rating = (RatingBar) activity.findViewById(R.id.ratingBar);
        View submit = activity.findViewById(R.id.editprofile);

        text.setText("No stars given");
        submit.performClick();
        // Text without a rating is refused with a toast.
        assertEquals("Please enter your Review", ShadowToast.getTextOfLatestToast());

        text.setText("");
        rating.setRating(2);
        submit.performClick();
        // A rating without text sets an error on the text field instead of showing a toast.
        assertEquals("Please Enter Valid FeedBack", String.valueOf(text.getError()));
        ShopLauncher.waitUntil("idle", () -> true);
        // Neither attempt sent a request whose path starts with /feedback.
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("/feedback")));
    }

    private void assertStars(int row, int numStars, float stars) {
        // The rating bar is looked up inside the parent of the row's name view.
        RatingBar bar = (RatingBar) ((View) views(R.id.tv_title).get(row).getParent()).findViewById(R.id.ratingBar);
        assertEquals(numStars, bar.getNumStars());
        assertEquals(stars, bar.getRating(), 0f);
    }
}
