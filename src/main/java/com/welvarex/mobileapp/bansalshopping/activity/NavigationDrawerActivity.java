/*
 * Hosts the app's screens in one fragment container under a toolbar that shows the screen title
 * and a cart count. A menu button toggles a list of screen names. Picking a name hides the list
 * and swaps in the matching fragment with an animation, adding it to the back stack. On creation
 * the cart rows are counted from the local database to set the badge, and the home screen is added
 * only on a fresh start.
 */
package com.welvarex.mobileapp.bansalshopping.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.fragment.HomeFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.MyLedgerFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.MyOrderFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.NotificationFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.ReviewFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.SearchFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.SubscribeFragment;

/**
 * The app's start: a toolbar with the screen title and the cart badge, the screens' container and
 * a drawer that lists the screens.
 */
public class NavigationDrawerActivity extends AppCompatActivity {

    public TextView textViewToolBarTitle;
    /**
     * Static so other classes can reach the badge without this activity instance; it holds the
     * view from the most recent onCreate.
     */
    public static TextView textViewToolCartItem;
    private ListView drawerList;
    /**
     * The order must match the fragment array in the item click handler, since the tapped position
     * indexes both.
     */
    private final String[] screens = {"Home", "Search", "My Order", "My Ledger", "Notification", "Subscribe", "FeedBack"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        textViewToolBarTitle = (TextView) findViewById(R.id.textViewToolBarTitle);
        textViewToolCartItem = (TextView) findViewById(R.id.textViewToolCartItem);
        drawerList = (ListView) findViewById(R.id.drawerList);
        Button btn_menu = (Button) findViewById(R.id.btn_menu);

        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerList.setVisibility(drawerList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, screens));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                drawerList.setVisibility(View.GONE);
                // New fragment instances are built on every click and the position picks one; for
                // example, position 4 opens NotificationFragment.
                Fragment[] fragments = {new HomeFragment(), new SearchFragment(), new MyOrderFragment(), new MyLedgerFragment(),
                        new NotificationFragment(), new SubscribeFragment(), new ReviewFragment()};
                FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                mTransaction.replace(R.id.container, fragments[position]);
                // The back-stack entry is named after the fragment class, so Back returns to the
                // screen shown before.
                mTransaction.addToBackStack(fragments[position].getClass().getName());
                mTransaction.commit();
            }
        });

        GcmMessageDataSource gcmMessageDataSource = new GcmMessageDataSource(this);
        gcmMessageDataSource.open();
        // The badge shows the number of cart rows, not the sum of their quantities, and zero hides
        // it.
        int count = gcmMessageDataSource.getCart().size();
        if (count == 0) {
            textViewToolCartItem.setVisibility(View.GONE);
        } else {
            textViewToolCartItem.setVisibility(View.VISIBLE);
            textViewToolCartItem.setText(String.valueOf(count));
        }

        // On a recreate the fragment manager restores the last screen, so home is added only the
        // first time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
        }
    }
}
