/*
 * Fetches the signed-in customer's orders, each with its line items, and lists them. onCreateView
 * builds the request URL from the customer id in shared preferences and, when online, starts
 * GetOrderList. A pull-down on the swipe layout starts another GetOrderList the same way. Each
 * task shows the loading dialog and reads the response body as text on a worker thread. It then
 * parses a JSON array of orders, each holding an "items" array, into myodrlist and binds it to a
 * new MyOrderAdapter. myodrlist is shared by every run and cleared before each parse, so the
 * latest response replaces the earlier one.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.MyOrderAdapter;
import com.welvarex.mobileapp.bansalshopping.model.BeanMyOrder;
import com.welvarex.mobileapp.bansalshopping.model.BeanMyOrderItems;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderFragment extends BaseFragment {
    private String TAG = "MyOrderFragment ";
    private RecyclerView rv_orderList;
    private MyOrderAdapter myOrderAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the orders from the latest parse. Refresh runs reuse this same list, which is why
     * onPostExecute clears it first.
     */
    private List<BeanMyOrder> myodrlist = new ArrayList<BeanMyOrder>();
    private LinearLayout linearLayout;
    SharedPreferences mPrefs;
    /**
     * Set in onCreateView and read by every GetOrderList, including those started by a refresh.
     */
    private String getOrderUrl, cust_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the base; setup waits for onCreateView, where the view exists.
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorder, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("My Order");
        // Stores 6 in the shared static Constants.POSITION, overwriting the value left by the
        // previous screen.
        Constants.POSITION = 6;
        // Runs before the network check because the offline snackbar needs linearLayout.
        initComponent(view);
        mPrefs = getActivity().getSharedPreferences(Constants.PREF_NAME, getActivity().MODE_PRIVATE);
        // A missing customer id yields "", and the replace below then leaves nothing where
        // "<cust_id>" stood in the template.
        cust_id = mPrefs.getString(Constants.CUSTOMER_ID, "");
        getOrderUrl = Constants.BASE_URL + Constants.getOrderUrl.replace("<cust_id>", cust_id);
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showSnackBar(linearLayout, Constants.Error);
        } else {
            new GetOrderList().execute();

        }
        return view;
    }

    private void initComponent(View view) {
        rv_orderList = (RecyclerView) view.findViewById(R.id.rv_category);
        linearLayout = (LinearLayout) view.findViewById(R.id.line);
        // Wires the pull-to-refresh gesture on the same inflated view.
        swiperefresh(view);
    }

    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After 100 ms the spinner is cleared and a fresh fetch begins, so from
                        // then on only the loading dialog from onPreExecute shows progress.
                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                                // An offline refresh shows the error snackbar and keeps the list
                                // already on screen.
                                if (!Utils.isNetworkAvailable(getActivity())) {
                                    Utils.showSnackBar(linearLayout, Constants.Error);
                                } else {
                                    new GetOrderList().execute();
                                }
                            }
                        }, 100);
                    }
                }
        );
        // Both colors are the same, so the indicator stays one color as it cycles.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryDark, R.color.colorPrimaryDark);

    }

    /**
     * Each AsyncTask object can be executed only once, so every load, first or refreshed, creates
     * a new GetOrderList.
     */
    public class GetOrderList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Declared outside the try so finally can disconnect and close after either success or
            // failure.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                URL url = new URL(getOrderUrl);

                Log.e(TAG, "getOrderUrl : " + getOrderUrl);

                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings and each is restored as "\n", so the buffer is
                    // empty only when the body has no lines.
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "GetCategoryList :  " + e);
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetCategoryList response : " + res);
            // Dismissed before branching, so the dialog closes on success, on server failure and
            // on empty data alike.
            Utils.hideLoadingDialog();
            if (res == null) {
                Utils.showSnackBar(linearLayout, "Server not respond,Please Try Again");
            } else {
                try {
                    // Dropping the previous run's orders here keeps a refresh from showing each
                    // order twice.
                    myodrlist.clear();
                    // A body that is not a JSON array throws here, leaving myodrlist empty so the
                    // "Data not Found" branch runs.
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        BeanMyOrder bmo = new BeanMyOrder();
                        JSONObject jo = jarray.getJSONObject(i);
                        // getString and getJSONArray throw on a missing key, ending both loops.
                        // Orders added before the failing one stay, while the failing order and
                        // every order after it are dropped.
                        bmo.setOdtype(jo.getString("devliverytype"));
                        bmo.setOdrdt(jo.getString("dateandtime"));
                        bmo.setSchdldt(jo.getString("scheduleddate"));
                        bmo.setRmk(jo.getString("remark"));
                        bmo.setStatus(jo.getString("orderstatus"));
                        bmo.setOdgttl(jo.getString("grandtotal"));
                        // Each order gets its own item list, built fully before it is attached to
                        // the order.
                        List<BeanMyOrderItems> orderItems = new ArrayList<BeanMyOrderItems>();
                        JSONArray jsonArray = jo.getJSONArray("items");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject object = jsonArray.getJSONObject(j);
                            BeanMyOrderItems beanMyOrderItems = new BeanMyOrderItems();
                            // Numbering is one-based: j = 0 gives "1" and j = 2 gives "3".
                            beanMyOrderItems.setNo(String.valueOf(j + 1));
                            beanMyOrderItems.setName(object.getString("itemname"));
                            // Quantity and unit are joined with a space, so "2" and "kg" give "2
                            // kg".
                            beanMyOrderItems.setQty(object.getString("itemquantity") + " " + object.getString("itemunit"));
                            beanMyOrderItems.setSubtotal(object.getString("itemtotal"));
                            beanMyOrderItems.setImagename(object.getString("itemimage"));
                            // Both image setters receive the same "itemimage" value.
                            beanMyOrderItems.setBase(object.getString("itemimage"));
                            orderItems.add(beanMyOrderItems);
                        }
                        bmo.setItemdetails(orderItems);
                        myodrlist.add(bmo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This is true both for an empty array and for a parse that failed at its
                    // first order.
                    if (myodrlist.size() <= 0) {
                        Utils.showSnackBar(linearLayout, "Data not Found");
                    } else {
                        // Each response builds a new adapter over myodrlist instead of notifying
                        // an existing one.
                        myOrderAdapter = new MyOrderAdapter(getActivity(), myodrlist);
                        rv_orderList.setLayoutManager(new LinearLayoutManager(rv_orderList.getContext()));
                        rv_orderList.setAdapter(myOrderAdapter);
                        // size() - 1 is the last index, so this scrolls to the end of the list.
                        rv_orderList.scrollToPosition(myodrlist.size() - 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showSnackBar(linearLayout, "Data not Found");
                }
            }
        }
    }
}
