/*
 * Base class for the app's screen tests under Robolectric: before each test it starts a new
 * ShopServer and signs the application in against it, and after each test it stops that server. A
 * test must call launch first, because activity stays null until then and every other helper reads
 * views through it. open and choose drive the navigation drawer. views, shown and waitForShown
 * read what the fragment container currently displays.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopLauncher;
import shopserver.ShopServer;

/** Each test: a fresh shop server stand-in on 127.0.0.1, the app pointed at it, the customer signed in. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestCase {
    protected ShopServer server;
    protected NavigationDrawerActivity activity;

    /**
     * Runs before every test, so each test gets its own server, and signIn happens before any
     * activity is built.
     */
    @Before
    public void startServer() throws Exception {
        server = ShopServer.start();
        ShopLauncher.signIn(RuntimeEnvironment.getApplication(), server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected NavigationDrawerActivity launch() {
        activity = Robolectric.setupActivity(NavigationDrawerActivity.class);
        return activity;
    }

    /** Opens a screen from the drawer, as a user does. */
    protected void open(String screen) {
        choose(screen);
        // Idling the main looper runs the pending fragment transaction, so the chosen screen is in
        // the container when open returns; choose alone leaves it pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the screen's name in the drawer; the screen comes when its transaction runs. */
    protected void choose(String screen) {
        activity.findViewById(R.id.btn_menu).performClick();
        ListView drawer = (ListView) activity.findViewById(R.id.drawerList);
        // Every drawer row whose item equals the name is clicked; a name that is not in the drawer
        // clicks nothing and raises no error.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (screen.equals(drawer.getItemAtPosition(i))) {
                drawer.performItemClick(null, i, i);
            }
        }
    }

    /** The shown views with this id in the screen's container, in layout order. */
    protected List<View> views(int id) {
        List<View> found = new ArrayList<>();
        collect(activity.findViewById(R.id.container), id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that is not VISIBLE is skipped together with all of its children, even children
        // that are themselves visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    protected List<String> shown(int id) {
        return ShopLauncher.texts(activity.findViewById(R.id.container), id);
    }

    protected void waitForShown(int id, String text) {
        ShopLauncher.waitUntil(text, () -> shown(id).contains(text));
    }

    protected GcmMessageDataSource store() {
        // Each call opens a new data source rather than sharing one between calls.
        GcmMessageDataSource store = new GcmMessageDataSource(RuntimeEnvironment.getApplication());
        store.open();
        return store;
    }
}
