package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

/** Search from the drawer: matching items, no match, empty query, no server. */
public class SearchTest extends ItemTestCase {

    /** Types the query and presses the keyboard's search key. */
    void search(String query) {
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText(query);
        // The app's editor listener gets IME_ACTION_SEARCH with no key event, as when the
        // keyboard's search key is pressed.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsTheMatchingItems() {
        launch();
        open("Search");
        search("so");
        // Waits for the last expected row, so both rows are bound before the lists are compared.
        waitForShown(R.id.p_name, "Dish Soap");
        assertEquals(Arrays.asList("Cotton Socks", "Dish Soap"), shown(R.id.p_name));
        assertEquals(Arrays.asList("\u20B975", "\u20B9120"), shown(R.id.p_price));
    }

    @Test
    public void searchOfNothingOrWithoutServer() {
        launch();
        open("Search");
        search("Cotton T");
        waitForShown(R.id.p_name, "Cotton T-Shirt");
        assertEquals(Arrays.asList("Cotton T-Shirt"), shown(R.id.p_name));

        // An empty query must send no request. The request log below checks this.
        search("");
        // Another editor action comes with no key event and searches nothing.
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("rice");
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Data not Found", toastAfter(() -> search("zzz")));
        // The empty query and the other action sent nothing (tasks run in order, so they would
        // precede zzz's).
        assertEquals(Arrays.asList("/searchitems?company_id=17&search=Cotton+T", "/searchitems?company_id=17&search=zzz"),
                server.requests().stream().filter(r -> r.startsWith("/searchitems")).collect(Collectors.toList()));

        // With the server gone, the app must show its failure toast instead of results.
        server.stop();
        assertEquals("Server not respond,Please Try Again", toastAfter(() -> search("rice")));
    }
}
