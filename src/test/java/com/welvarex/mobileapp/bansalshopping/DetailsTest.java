/*
 * Drives the item details screen: option rows of value buttons, where the chosen value in each row
 * has the red border and the others the black one; the price and MRP shown for each chosen
 * combination; adding the chosen variant; and the image slider. The helpers read the screen back
 * as text: options() flattens each option row, value() picks one button, cartVariants() lists the
 * stored cart rows, and zoomed() returns the zoom slider's pager adapter. Taps that must end in a
 * toast go through tap() from ItemTestCase.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.fragment.ZoonSliderFragment;
import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import shopserver.ShopLauncher;

/** The item details screen: variants, their prices and adding them; its images. */
public class DetailsTest extends ItemTestCase {

    /** Each option row as "Color : Red | Red* Blue", the value buttons with a red border starred. */
    List<String> options() {
        List<String> rows = new ArrayList<>();
        // Each child of linevariant is an option row whose first child is the name label and whose
        // second child holds the value buttons.
        ViewGroup options = (ViewGroup) activity.findViewById(R.id.linevariant);
        for (int i = 0; i < options.getChildCount(); i++) {
            ViewGroup option = (ViewGroup) options.getChildAt(i);
            StringBuilder row = new StringBuilder(((TextView) option.getChildAt(0)).getText() + " |");
            ViewGroup values = (ViewGroup) option.getChildAt(1);
            for (int j = 0; j < values.getChildCount(); j++) {
                TextView value = (TextView) values.getChildAt(j);
                // The border is read from the resource id the background drawable was created
                // from, so the check only works while the buttons get those drawables from
                // resources.
                int border = shadowOf(value.getBackground()).getCreatedFromResId();
                row.append(' ').append(value.getText()).append(border == R.drawable.border_red ? "*" : "");
                // A background other than the two borders fails the test.
                assertTrue(border == R.drawable.border_red || border == R.drawable.border_black);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** The value button of the given option row and column. */
    View value(int option, int value) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.linevariant)).getChildAt(option);
        return ((ViewGroup) row.getChildAt(1)).getChildAt(value);
    }

    /** The variant JSON and price of each cart row. */
    List<String> cartVariants() {
        List<String> variants = new ArrayList<>();
        for (BeanCartDB b : store().getCart()) {
            // Unlike cart(), this puts the variant JSON before the price.
            variants.add(b.getDbitem_id() + " " + b.getDbextra1() + " " + b.getDbitemprice());
        }
        return variants;
    }

    @Test
    public void variantChoiceAsksItsPriceAndAddsIt() {
        browse("Cotton T-Shirt", "Clothing", "Men's Wear");
        details("Cotton T-Shirt");
        waitForShown(R.id.tv_price, "300");
        assertEquals(Arrays.asList("400"), shown(R.id.tv_mrp));
        assertEquals(Arrays.asList("Round neck cotton t-shirt."), shown(R.id.tv_description1));
        // The first combination, Red and S, is chosen when the screen opens and is priced 300 with
        // an MRP of 400.
        assertEquals(Arrays.asList("Color : Red | Red* Blue", "Size : S | S* M"), options());

        // Choosing M in the size row makes the price 320 and the MRP 420 and moves the red border
        // from S to M, while Red stays chosen.
        value(1, 1).performClick();
        waitForShown(R.id.tv_price, "320");
        assertEquals(Arrays.asList("420"), shown(R.id.tv_mrp));
        assertEquals(Arrays.asList("Color : Red | Red* Blue", "Size : M | S M*"), options());
        assertEquals(ADDED, tap(activity.findViewById(R.id.btn_addtocart)));
        assertEquals(Arrays.asList("204 {\"Color\":[\"Red\"],\"Size\":[\"M\"]} 320"), cartVariants());
        assertEquals("1", badge());
        // The same combination cannot be added a second time.
        assertEquals(ALREADY, tap(activity.findViewById(R.id.btn_addtocart)));

        // Blue + M is no variant: the add button is disabled until a real one is chosen.
        View add = activity.findViewById(R.id.btn_addtocart);
        assertEquals("Varient not available", tap(value(0, 1)));
        assertFalse(add.isEnabled());
        // Switching the size to S makes Blue and S, a real variant priced 310, and the button is
        // enabled again.
        value(1, 0).performClick();
        waitForShown(R.id.tv_price, "310");
        assertTrue(add.isEnabled());
        assertEquals(ADDED, tap(add));
        // The new variant is stored as the second cart row with its own price.
        assertEquals("204 {\"Color\":[\"Blue\"],\"Size\":[\"S\"]} 310", cartVariants().get(1));
    }

    @Test
    public void anotherItemWithTheSameVariantIsAdded() {
        browse("Printed Kurti", "Clothing", "Women's Wear");
        details("Printed Kurti");
        waitForShown(R.id.tv_price, "450");
        assertEquals(ADDED, tap(activity.findViewById(R.id.btn_addtocart)));
        // Two pops leave the details screen and the Women's Wear list, returning to the Clothing
        // list where the socks row is shown.
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForShown(R.id.p_name, "Cotton Socks");
        details("Cotton Socks");
        waitForShown(R.id.tv_price, "60");
        assertEquals(ADDED, tap(activity.findViewById(R.id.btn_addtocart)));
        // Both rows hold the same Size M JSON under different item ids, so a matching variant
        // alone does not make an item a duplicate.
        assertEquals(Arrays.asList("206 {\"Size\":[\"M\"]} 450", "203 {\"Size\":[\"M\"]} 60"), cartVariants());
    }

    @Test
    public void imageTapShowsAllTheItemsImages() {
        browse("Basmati Rice", "Grocery");
        details("Basmati Rice");
        ShopLauncher.waitUntil("the details images", () -> !views(R.id.image).isEmpty());
        views(R.id.image).get(0).performClick();
        // The slider gets two pages, one per image of the item.
        ShopLauncher.waitUntil("the zoomed images", () -> zoomed() != null && zoomed().getCount() == 2);
        // The tap asks the server again instead of reusing the list the details screen loaded, so
        // item 201's image list has been requested twice.
        assertEquals(2, server.requests().stream().filter(r -> r.equals("/allmultiimage?item_id=201")).count());

        activity.getSupportFragmentManager().popBackStackImmediate();
        ShopLauncher.waitUntil("the details images", () -> !views(R.id.image).isEmpty());
        // With the server stopped, the tap's request fails and a toast reports it.
        server.stop();
        assertEquals("Server Not Respond,Please try again", tap(views(R.id.image).get(0)));
        assertNull(zoomed());
    }

    /** The pages of the zoom slider on screen. */
    PagerAdapter zoomed() {
        // zoomed() fails the test unless the container holds the slider fragment, so
        // assertNull(zoomed()) passes only when the slider is shown but its pager has no adapter.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(shown instanceof ZoonSliderFragment);
        return ((ViewPager) shown.getView().findViewById(R.id.pager)).getAdapter();
    }
}
