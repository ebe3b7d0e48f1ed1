/*
 * Checks the first screen after launch: HomeFragment fills the container, the toolbar shows the
 * shop title, the categories appear in the order shown, and the cart badge stays hidden while the
 * cart is empty.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.fragment.HomeFragment;

import java.util.Arrays;

import org.junit.Test;

public class StartTest extends ShopTestCase {

    @Test
    public void homeListsRootCategoriesAndBadgeCountsTheCart() {
        launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertEquals("Bansal Shopping", activity.textViewToolBarTitle.getText().toString());
        assertEquals(View.GONE, NavigationDrawerActivity.textViewToolCartItem.getVisibility());
        waitForShown(R.id.categoryName, "Household");
        assertEquals(Arrays.asList("Grocery", "Clothing", "Household"), shown(R.id.categoryName));

        // One cart row is saved, then the activity is launched again so the badge shows that
        // stored count.
        store().saveCart("201", "Basmati Rice", "", "rice_1.png", "80", "5", "kg", "1", "1", "1", "", "", "", "", "100");
        launch();
        assertEquals(View.VISIBLE, NavigationDrawerActivity.textViewToolCartItem.getVisibility());
        assertEquals("1", NavigationDrawerActivity.textViewToolCartItem.getText().toString());
    }
}
