/*
 * Drives the category browser against the test server. A top-level category with items shows its
 * item rows, with price, MRP, quantity and discount text, and the category cells are gone. A
 * category with subcategories lists them together with its own items.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class BrowseTest extends ShopTestCase {

    @Test
    public void categoryTapShowsSubCategoriesAndItemRows() {
        launch();
        waitForShown(R.id.categoryName, "Grocery");
        ((View) views(R.id.categoryName).get(0).getParent()).performClick();
        waitForShown(R.id.p_name, "Basmati Rice");
        assertEquals(Arrays.asList("Basmati Rice", "Sugar"), shown(R.id.p_name));
        // The first row shows a price of 100 and an MRP of 80, each with the rupee sign.
        assertEquals("\u20B9100", shown(R.id.p_price).get(0));
        assertEquals("\u20B980", shown(R.id.product_mrp).get(0));
        assertEquals("(1 kg)", shown(R.id.p_qty).get(0));
        assertEquals("(20%off)", shown(R.id.off).get(0));
        assertTrue(shown(R.id.categoryName).isEmpty());

        // Popping the back stack returns to the home categories, so the second cell, Clothing, can
        // be tapped.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForShown(R.id.categoryName, "Clothing");
        ((View) views(R.id.categoryName).get(1).getParent()).performClick();
        waitForShown(R.id.categoryName, "Women's Wear");
        assertEquals(Arrays.asList("Men's Wear", "Women's Wear"), shown(R.id.categoryName));
        waitForShown(R.id.p_name, "Cotton Socks");
    }
}
