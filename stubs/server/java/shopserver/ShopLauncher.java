package shopserver;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (see README): starts the shop server stand-in, points the app at it,
 * stores the signed-in customer (the app has no login screen), launches NavigationDrawerActivity
 * under Robolectric and prints what the home screen shows. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLauncher {

    /** Points the app at the server and stores the seed data's customer as the signed-in one. */
    public static void signIn(Context context, ShopServer server) {
        Constants.BASE_URL = server.baseUrl();
        Constants.IMG_PATH = server.imgPath();
        context.getSharedPreferences(Constants.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(Constants.CUSTOMER_ID, "101")
                .putString(Constants.CUSTOMER_NAME, "Asha Verma")
                .putString(Constants.CUSTOMER_EMAIL, "asha@example.com")
                .putString(Constants.CUSTOMER_COMPANY_ID, "17")
                .commit();
    }

    /** Runs the main looper, with its clock, until the condition holds or 15 s have passed. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the shown TextViews with this id under root, in layout order. */
    public static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i), id));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        ShopServer server = ShopServer.start();
        try {
            signIn(org.robolectric.RuntimeEnvironment.getApplication(), server);
            NavigationDrawerActivity activity = Robolectric.setupActivity(NavigationDrawerActivity.class);
            View home = activity.findViewById(R.id.container);
            waitUntil("the home categories", () -> !texts(home, R.id.categoryName).isEmpty());
            TextView badge = NavigationDrawerActivity.textViewToolCartItem;
            System.out.println("Title: " + activity.textViewToolBarTitle.getText());
            System.out.println("Cart badge: " + (badge.getVisibility() == View.VISIBLE ? badge.getText() : "(hidden, cart empty)"));
            System.out.println("Categories: " + String.join(", ", texts(home, R.id.categoryName)));
        } finally {
            server.stop();
        }
    }
}
