/*
 * Shows notification messages read from a local store, not from the server. onCreateView opens a
 * GcmMessageDataSource and keeps it in a static field. It reads a message list from that store and
 * binds the list to a NotificationAdapter, and onDestroyView closes the store again. The list is
 * read once per created view. Pulling down only clears the spinner after 100 ms and shows the
 * error snackbar when offline, without rereading the store.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.NotificationAdapter;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.model.FcmMessage;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.util.List;

public class NotificationFragment extends BaseFragment {
    private String TAG = "NotificationFragment";
    private RecyclerView rv_notification;
    private NotificationAdapter notificationAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout linearLayout;
    /**
     * Static, so the data source opened last is shared across instances and reachable from other
     * classes; each view closes the one it opened when it is destroyed.
     */
    public static GcmMessageDataSource gcmMessageDataSource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base; the store is opened in onCreateView, paired with the close in
        // onDestroyView.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("Notification");
        // Stores 14 in the shared static Constants.POSITION, replacing the value left by the
        // previous screen.
        Constants.POSITION = 14;
        // Looks up the views before the list is read, because binding below needs rv_notification.
        initComponent(view);
        gcmMessageDataSource = new GcmMessageDataSource(getActivity());
        // The store must be opened before get is called below; the matching close is in
        // onDestroyView.
        gcmMessageDataSource.open();
        List<FcmMessage> gMessagesList = gcmMessageDataSource.get("1000");
        Log.e(TAG,"Size..."+gMessagesList.size());
        try {
            // An empty result shows a short toast and leaves the RecyclerView without an adapter.
            if (gMessagesList.size() <= 0) {
                Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
            } else {
                // The adapter receives the list exactly as returned by get, with no sorting or
                // filtering here.
                notificationAdapter = new NotificationAdapter(getActivity(), gMessagesList);
                rv_notification.setLayoutManager(new LinearLayoutManager(rv_notification.getContext()));
                rv_notification.setAdapter(notificationAdapter);
                // size() - 1 is the last index, so this scrolls to the newest end of the list.
                rv_notification.scrollToPosition(gMessagesList.size() - 1);

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The store opened for this view is closed with it; the next view opens its own.
        gcmMessageDataSource.close();
    }

    private void initComponent(View view) {
        rv_notification = (RecyclerView) view.findViewById(R.id.rv_notofication);
        linearLayout = (RelativeLayout) view.findViewById(R.id.line);
        // Wires the pull-down gesture on the same inflated view.
        swiperefresh(view);
    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Only the indicator is reset; the list bound in onCreateView
                                // stays as it is.
                                mSwipeRefreshLayout.setRefreshing(false);
                                if (!Utils.isNetworkAvailable(getActivity())) {
                                    Utils.showSnackBar(linearLayout, Constants.Error);
                                }
                            }
                        }, 100);
                    }
                }
        );
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);
    }
}
