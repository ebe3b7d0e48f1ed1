package com.welvarex.mobileapp.bansalshopping;

import android.view.View;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopLauncher;

/** Helpers for the item screens: browsing to an item, its row, taps that toast, the cart rows. */
public abstract class ItemTestCase extends ShopTestCase {
    /**
     * Both must equal the app's toast texts exactly, or tap() returns an unexpected string.
     */
    static final String ADDED = "Item added in the Cart successfully.";
    static final String ALREADY = "Item allready in the Cart.";

    /** From home, taps the categories named in turn, then waits for the item's row. */
    void browse(String item, String... categories) {
        launch();
        for (String category : categories) {
            waitForShown(R.id.categoryName, category);
            // Matched by shown name so category order does not matter. The click goes to the
            // cell's parent view.
            View cell = views(R.id.categoryName).get(shown(R.id.categoryName).indexOf(category));
            ((View) cell.getParent()).performClick();
        }
        waitForShown(R.id.p_name, item);
    }

    /** The item row (its root `rel`) showing this name. */
    View row(String name) {
        // indexOf gives -1 for a name not shown, and get then throws, so a missing row fails at
        // once.
        return (View) views(R.id.p_name).get(shown(R.id.p_name).indexOf(name)).getParent();
    }

    /** Opens the details screen of the item row with this name; waits out its loading dialog. */
    void details(String name) {
        row(name).performClick();
        waitForShown(R.id.tv_fvp, name);
        // Taps are made only after the latest dialog, the image loading one, is hidden.
        ShopLauncher.waitUntil("the images", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Runs the action and returns the toast it leads to. */
    static String toastAfter(Runnable action) {
        // Counted before the action, so only a toast raised after it ends the wait. The latest
        // toast's text is returned.
        int toasts = ShadowToast.shownToastCount();
        action.run();
        ShopLauncher.waitUntil("a toast", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    static String tap(View view) {
        return toastAfter(view::performClick);
    }

    /** Each cart row as "item id price xquantity variant JSON". */
    List<String> cart() {
        List<String> rows = new ArrayList<>();
        for (BeanCartDB b : store().getCart()) {
            // An item without variants has empty variant JSON, leaving a trailing space, e.g. "201
            // 80 x1 ".
            rows.add(b.getDbitem_id() + " " + b.getDbitemprice() + " x" + b.getDbcartqty() + " " + b.getDbextra1());
        }
        return rows;
    }

    static String badge() {
        TextView badge = NavigationDrawerActivity.textViewToolCartItem;
        // A hidden badge is reported as "hidden" so it can't be mistaken for a count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "hidden";
    }
}
