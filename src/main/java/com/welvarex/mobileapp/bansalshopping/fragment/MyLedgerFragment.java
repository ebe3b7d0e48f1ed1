/*
 * Fetches the signed-in customer's ledger from the server and lists its entries. onCreateView
 * inflates the layout and builds the request URL from the customer id saved in shared preferences.
 * When a network is available it starts GetLedgerList. That task opens the loading dialog and
 * downloads the response body as text on a worker thread. It then parses the body as a JSON array
 * into ledgerList and hands that list to a new MyLedgerAdapter on the RecyclerView. The request
 * runs once per created view.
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
import com.welvarex.mobileapp.bansalshopping.adapter.MyLedgerAdapter;
import com.welvarex.mobileapp.bansalshopping.model.LedgerModel;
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

public class MyLedgerFragment extends BaseFragment {
    private String TAG = "MyOrderFragment ";
    private RecyclerView rv_ledgerList;
    private MyLedgerAdapter myLedgerAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the parsed entries. The list is kept as a field and cleared at the start of each
     * parse, so a second response replaces the first instead of being appended to it.
     */
    private List<LedgerModel> ledgerList = new ArrayList<LedgerModel>();
    private LinearLayout linearLayout;
    SharedPreferences mPrefs;
    /**
     * Both are set in onCreateView before the task starts; the task reads getLedgerUrl from its
     * worker thread.
     */
    private String getLedgerUrl, cust_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myledger, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("My Ledger");
        // Writes 7 into the shared static Constants.POSITION, replacing whatever value the
        // previously shown screen left there.
        Constants.POSITION = 7;
        // Must run before the network check, because the offline branch shows its snackbar on
        // linearLayout.
        initComponent(view);
        mPrefs = getActivity().getSharedPreferences(Constants.PREF_NAME, getActivity().MODE_PRIVATE);
        // Falls back to an empty string when no customer id is saved.
        cust_id = mPrefs.getString(Constants.CUSTOMER_ID, "");
        // String.replace swaps every "<cust_id>" in the template for the id; with the empty
        // fallback, the placeholder simply disappears from the URL.
        getLedgerUrl = Constants.BASE_URL + Constants.getLedgerUrl.replace("<cust_id>", cust_id);
        // When offline, no request is made and only the error snackbar appears, so the list stays
        // empty.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showSnackBar(linearLayout, Constants.Error);
        } else {
            new GetLedgerList().execute();

        }
        return view;
    }

    private void initComponent(View view) {
        rv_ledgerList = (RecyclerView) view.findViewById(R.id.rv_category);
        linearLayout = (LinearLayout) view.findViewById(R.id.line);
    }

    /**
     * Runs one GET for getLedgerUrl. onPreExecute and onPostExecute run on the UI thread and
     * doInBackground runs on a worker thread, so views are touched only in the first and last.
     */
    public class GetLedgerList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Declared outside the try so the finally block can release whatever was opened, even
            // after a failure midway.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                URL url = new URL(getLedgerUrl);

                Log.e(TAG, "getLedgerUrl : " + getLedgerUrl);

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
                    // readLine drops line endings, so each is put back as "\n". A body of "[]"
                    // becomes "[]\n" with length 3, and only a body with no lines at all leaves
                    // the buffer empty.
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "GetCategoryList :  " + e);
                // A null result tells onPostExecute to show the server error snackbar instead of
                // parsing.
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
            // The dialog is closed before branching, so it is dismissed on success, on server
            // failure and on empty data alike.
            Utils.hideLoadingDialog();
            if (res == null) {
                Utils.showSnackBar(linearLayout, "Server not respond,Please Try Again");
            } else {
                try {
                    ledgerList.clear();
                    // Trimming strips the trailing "\n" added while reading. A body that is not a
                    // JSON array throws here and leaves the list empty.
                    JSONArray jarray = new JSONArray(res.trim());
                    for (int i = 0; i < jarray.length(); i++) {
                        LedgerModel ledgerModel = new LedgerModel();
                        JSONObject jo = jarray.getJSONObject(i);
                        // getString throws when a key is missing, which ends the loop. Entries
                        // parsed before the bad record stay in the list, so if the third record
                        // lacks "balance" the first two are still shown.
                        ledgerModel.setLegger_id(jo.getString("legger_id"));
                        ledgerModel.setCust_id(jo.getString("cust_id"));
                        ledgerModel.setCompany_id(jo.getString("company_id"));
                        ledgerModel.setOrder_id(jo.getString("order_id"));
                        ledgerModel.setMobileno(jo.getString("mobileno"));
                        ledgerModel.setDateandtime(jo.getString("dateandtime"));
                        ledgerModel.setType(jo.getString("type"));
                        ledgerModel.setBalance(jo.getString("balance"));
                        ledgerModel.setClosingbalance(jo.getString("closingbalance"));
                        ledgerList.add(ledgerModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception leadger  " + e);
                }
                try {
                    // This branch covers both an empty array and a parse that failed on its first
                    // record.
                    if (ledgerList.size() <= 0) {
                        Utils.showSnackBar(linearLayout, "Data not Found");
                    } else {
                        // A new adapter is made on every successful response rather than updating
                        // an existing one.
                        myLedgerAdapter = new MyLedgerAdapter(getActivity(), ledgerList);
                        rv_ledgerList.setLayoutManager(new LinearLayoutManager(rv_ledgerList.getContext()));
                        rv_ledgerList.setAdapter(myLedgerAdapter);
                        // Scrolling to size() - 1, the last index, brings the list to its end.
                        rv_ledgerList.scrollToPosition(ledgerList.size() - 1);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.showSnackBar(linearLayout, "Data not Found");
                }
            }
        }
    }
}
