/*
 * Checks how screens behave when the network or the server fails. With no active network, screens
 * toast Constants.Error and send no request. Screens left with the back key before their answer
 * arrives must not break the app, ending with an empty back stack. A port that refuses connections
 * is reported by a toast, first on home and then on the ledger. waitForTheTasks() orders these
 * checks by queuing an empty AsyncTask and waiting for its onPostExecute.
 */
package com.welvarex.mobileapp.bansalshopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;

import com.welvarex.mobileapp.bansalshopping.utils.Constants;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopLauncher;

public class FaultTest extends ShopTestCase {

    @Test
    public void withoutNetworkScreensSayItAndSendNothing() {
        // A null active network makes the app's connectivity check find no network.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        open("My Order");
        assertEquals(Constants.Error, ShadowToast.getTextOfLatestToast());

        open("FeedBack");
        // The toast count is taken before the submit so the check below shows that the submit
        // itself made exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) activity.findViewById(R.id.lastname)).setText("Good");
        activity.findViewById(R.id.editprofile).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(Constants.Error, ShadowToast.getTextOfLatestToast());
        ShopLauncher.waitUntil("idle", () -> true);
        assertTrue(server.requests().isEmpty());
    }

    /** Waits until every task started so far has handed its answer to its screen (they run in turn). */
    private static void waitForTheTasks() {
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Nothing runs in the background; only the callback on the main thread matters.
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        ShopLauncher.waitUntil("the tasks", done::get);
    }

    /** Each screen left, with the back key, before the answer to its request comes. */
    @Test
    public void leavingAScreenBeforeItsAnswerComes() {
        launch();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitForShown(R.id.categoryName, "Grocery");
        ((View) views(R.id.categoryName).get(0).getParent()).performClick();
        waitForShown(R.id.p_name, "Basmati Rice");
        ((View) views(R.id.p_name).get(0).getParent()).performClick();
        // Pending transactions run first so that the details screen is really on the stack, with
        // its request open, when the pop leaves it.
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        waitForTheTasks();

        // The other screens' requests fail.
        fragments.popBackStackImmediate();
        waitForShown(R.id.categoryName, "Grocery");
        // The server is stopped before the category tap, so that screen's request fails after the
        // screen is already gone.
        server.stop();
        ((View) views(R.id.categoryName).get(0).getParent()).performClick();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        waitForTheTasks();

        choose("FeedBack");
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        waitForTheTasks();

        open("Search");
        EditText field = (EditText) activity.findViewById(R.id.et_search);
        field.setText("rice");
        // The search action sends the query, and the pop follows at once, before the answer
        // arrives.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        fragments.popBackStackImmediate();
        waitForTheTasks();
        // Every screen was left, so the back stack is empty at the end.
        assertEquals(0, fragments.getBackStackEntryCount());
    }

    @Test
    public void aServerThatDoesNotAnswerIsReported() throws Exception {
        // A socket is bound to a free local port and closed when the block ends, so BASE_URL
        // points at a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Constants.BASE_URL = "http://127.0.0.1:" + closed.getLocalPort();
        }
        launch();
        // The home screen's request fails first and makes the first toast; the ledger's failure
        // makes the second.
        ShopLauncher.waitUntil("the home's failure", () -> ShadowToast.shownToastCount() == 1);
        open("My Ledger");
        ShopLauncher.waitUntil("the ledger's failure", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("Server not respond,Please Try Again", ShadowToast.getTextOfLatestToast());
        // No ledger rows are shown after the failure.
        assertTrue(shown(R.id.txtOpeningBal).isEmpty());
    }
}
