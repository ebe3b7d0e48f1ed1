/*
 * Checks the cart rules through the item screens, using the helpers of ItemTestCase. A list row's
 * add button adds an item without variants directly; for an item with variants it opens a tooltip
 * of radio buttons, and the chosen variant is added at its own price. Each add ends in a toast,
 * either the added or the already-present text, and the stored cart rows and the toolbar badge
 * count are compared after it. An item and variant pair already in the cart is refused, while
 * another variant of the same item, or another item with the same variant JSON, is added.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import shopserver.ShopLauncher;

/** Adding to the cart from an item list, and the cart's duplicate rules. */
public class CartTest extends ItemTestCase {

    @Test
    public void listAddsAnItemWithoutVariantsOnce() {
        browse("Sugar", "Grocery");
        // A first add stores a row of item id, price, quantity one and an empty variant, and the
        // badge shows 1.
        assertEquals(ADDED, tap(row("Basmati Rice").findViewById(R.id.wishlist)));
        assertEquals(Arrays.asList("201 80 x1 "), cart());
        assertEquals("1", badge());

        // A second tap on the same row is refused and leaves the cart unchanged, while another
        // item is still added as a second row.
        assertEquals(ALREADY, tap(row("Basmati Rice").findViewById(R.id.wishlist)));
        assertEquals(ADDED, tap(row("Sugar").findViewById(R.id.wishlist)));
        assertEquals(Arrays.asList("201 80 x1 ", "202 45 x1 "), cart());
        assertEquals("2", badge());
    }

    /** Opens the variant tooltip of the item and returns its radio buttons. */
    RadioGroup tooltip(String item) {
        // The tooltip view is looked up before the click so that the wait can poll its visibility.
        View tooltip = activity.findViewById(R.id.rLoyoutTolltip);
        row(item).findViewById(R.id.wishlist).performClick();
        ShopLauncher.waitUntil("the tooltip", () -> tooltip.getVisibility() == View.VISIBLE);
        // The variant radio buttons are the children of the first child of the outer radiogroup,
        // which is itself a RadioGroup.
        return (RadioGroup) ((RadioGroup) activity.findViewById(R.id.radiogroup)).getChildAt(0);
    }

    @Test
    public void listTooltipAddsTheChosenVariantAtItsPrice() {
        browse("Cotton T-Shirt", "Clothing", "Men's Wear");
        RadioGroup variants = tooltip("Cotton T-Shirt");
        assertEquals(Arrays.asList("Cotton T-Shirt"), shown(R.id.tv_name123));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < variants.getChildCount(); i++) {
            labels.add(((RadioButton) variants.getChildAt(i)).getText().toString());
        }
        // Each label lists the variant's options as the screen builds them, with the values as
        // JSON arrays and a trailing comma and space.
        assertEquals(Arrays.asList("Color: [\"Red\"], Size: [\"S\"], ", "Color: [\"Red\"], Size: [\"M\"], ",
                "Color: [\"Blue\"], Size: [\"S\"], "), labels);
        assertEquals("Item Total : \u20B9 300", shown(R.id.ttBaterrys).get(0));
        ((RadioButton) variants.getChildAt(1)).performClick();
        assertEquals("Item Total : \u20B9 320", shown(R.id.ttBaterrys).get(0));

        assertEquals(ADDED, tap(activity.findViewById(R.id.ttOdometerLable)));
        // A successful add hides the tooltip again.
        assertEquals(View.GONE, activity.findViewById(R.id.rLoyoutTolltip).getVisibility());
        assertEquals(Arrays.asList("204 320 x1 {\"Color\":[\"Red\"],\"Size\":[\"M\"]}"), cart());
        assertEquals("1", badge());

        // The same variant again is refused; another variant of the same item is allowed.
        ((RadioButton) tooltip("Cotton T-Shirt").getChildAt(1)).performClick();
        assertEquals(ALREADY, tap(activity.findViewById(R.id.ttOdometerLable)));
        // Reopened without a choice, the tooltip adds its first variant, Red and S at 300, which
        // is not in the cart yet.
        tooltip("Cotton T-Shirt");
        assertEquals(ADDED, tap(activity.findViewById(R.id.ttOdometerLable)));
        assertEquals("204 300 x1 {\"Color\":[\"Red\"],\"Size\":[\"S\"]}", cart().get(1));
        assertEquals("2", badge());
    }

    @Test
    public void anOpenTooltipKeepsItsVariantsAndOtherItemsWithTheSameVariantAreAdded() {
        browse("Formal Shirt", "Clothing", "Men's Wear");
        // The t-shirt's tooltip stays open while another row's add button is tapped: the shirt
        // without variants is added, and the open tooltip still adds the t-shirt's first variant.
        tooltip("Cotton T-Shirt");
        assertEquals(ADDED, tap(row("Formal Shirt").findViewById(R.id.wishlist)));
        assertEquals(ADDED, tap(activity.findViewById(R.id.ttOdometerLable)));
        // Cart rows follow the order of the adds, so the shirt comes first and the t-shirt second.
        assertEquals(Arrays.asList("205 650 x1 ", "204 300 x1 {\"Color\":[\"Red\"],\"Size\":[\"S\"]}"), cart());

        // The socks' size M is not the kurti's size M already in the cart.
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForShown(R.id.categoryName, "Women's Wear");
        ((View) views(R.id.categoryName).get(1).getParent()).performClick();
        waitForShown(R.id.p_name, "Printed Kurti");
        tooltip("Printed Kurti");
        assertEquals(ADDED, tap(activity.findViewById(R.id.ttOdometerLable)));
        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForShown(R.id.p_name, "Cotton Socks");
        tooltip("Cotton Socks");
        assertEquals(ADDED, tap(activity.findViewById(R.id.ttOdometerLable)));
        // The socks row is the fourth, after the shirt, the t-shirt and the kurti, and is added
        // even though its variant JSON equals the kurti's.
        assertEquals("203 60 x1 {\"Size\":[\"M\"]}", cart().get(3));
    }

    @Test
    public void detailsMatchAnItemWithoutVariantsByItsId() {
        browse("Sugar", "Grocery");
        tap(row("Basmati Rice").findViewById(R.id.wishlist));
        details("Sugar");
        assertEquals(Arrays.asList("\u20B945"), shown(R.id.tv_price));
        // Sugar, not yet in the cart, is added from its details screen at its list price of 45.
        assertEquals(ADDED, tap(activity.findViewById(R.id.btn_addtocart)));
        assertEquals(Arrays.asList("201 80 x1 ", "202 45 x1 "), cart());
        assertEquals("2", badge());

        activity.getSupportFragmentManager().popBackStackImmediate();
        waitForShown(R.id.p_name, "Basmati Rice");
        details("Basmati Rice");
        // The details screen refuses the rice that was added from the list, so both paths find an
        // item without variants by its id.
        assertEquals(ALREADY, tap(activity.findViewById(R.id.btn_addtocart)));
        assertEquals(2, cart().size());
    }
}
