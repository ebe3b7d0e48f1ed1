/*
 * Lists push topics fetched from the server in a vertical list. The fragment sets the toolbar
 * title, builds the URL and starts a background task when the network is available; otherwise it
 * shows a snackbar. The task fetches a JSON array through getResponse and keeps each object's
 * topic value as a SubscribeModel. It then hands the list to a SubscribeAdapter on the main
 * thread.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.SubscribeAdapter;
import com.welvarex.mobileapp.bansalshopping.model.SubscribeModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Lists the company's push topics, each with its subscribe and unsubscribe controls.
 */
public class SubscribeFragment extends BaseFragment {
    private String TAG = SubscribeFragment.class.getSimpleName();
    private RecyclerView rv_topicList;
    private LinearLayout linearLayout;
    /**
     * Cleared on each response and passed to the adapter as is.
     */
    private List<SubscribeModel> topicList = new ArrayList<SubscribeModel>();
    private String getSubscribeUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("Subscribe");
        // Looks up the id rv_category in this screen's own layout.
        rv_topicList = (RecyclerView) view.findViewById(R.id.rv_category);
        linearLayout = (LinearLayout) view.findViewById(R.id.line);
        getSubscribeUrl = Constants.BASE_URL + Constants.getSubscribeUrl;
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showSnackBar(linearLayout, Constants.Error);
        } else {
            new GetTopicList().execute();
        }
        return view;
    }

    public class GetTopicList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // A blocking GET off the main thread; null means an I/O error or empty body.
            return getResponse(TAG, getSubscribeUrl);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetTopicList response : " + res);
            // Closed before any branch, so the dialog is dismissed whatever the outcome.
            Utils.hideLoadingDialog();
            if (res == null) {
                Utils.showSnackBar(linearLayout, "Server not respond,Please Try Again");
                return;
            }
            try {
                topicList.clear();
                // Each element must be an object with a topic string; the first bad element ends
                // parsing and keeps the topics read so far.
                JSONArray jarray = new JSONArray(res.trim());
                for (int i = 0; i < jarray.length(); i++) {
                    SubscribeModel model = new SubscribeModel();
                    model.setTopic(jarray.getJSONObject(i).getString("topic"));
                    topicList.add(model);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception   " + e);
            }
            // Empty covers both a server list with no topics and a failure on the first element.
            if (topicList.size() <= 0) {
                Utils.showSnackBar(linearLayout, "Data not Found");
            } else {
                // Built from the RecyclerView's own context rather than the activity's.
                rv_topicList.setLayoutManager(new LinearLayoutManager(rv_topicList.getContext()));
                rv_topicList.setAdapter(new SubscribeAdapter(getActivity(), topicList));
            }
        }
    }
}
