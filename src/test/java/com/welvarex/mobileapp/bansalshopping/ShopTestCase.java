package com.welvarex.mobileapp.bansalshopping;



import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;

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

    protected List<String> shown(int id) {
        return ShopLauncher.texts(activity.findViewById(R.id.container), id);
    }

    protected void waitForShown(int id, String text) {
        ShopLauncher.waitUntil(text, () -> shown(id).contains(text));
    }

    protected GcmMessageDataSource store() {
        GcmMessageDataSource store = new GcmMessageDataSource(RuntimeEnvironment.getApplication());
        store.open();
        return store;
    }
}
