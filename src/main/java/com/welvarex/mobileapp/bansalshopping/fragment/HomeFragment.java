/*
 * Shows the root categories in a two-column grid. onCreateView sets the toolbar title and builds
 * the category URL. If the network is available it starts a background task; otherwise a snackbar
 * shows the error. The task shows a loading dialog, fetches the JSON array through getResponse and
 * parses each object into a RootCategoryModel. Back on the main thread it either reports no data
 * or installs a CategoryAdapter over the list.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.CategoryAdapter;
import com.welvarex.mobileapp.bansalshopping.model.RootCategoryModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first screen: the shop's root categories in a two-column grid.
 */
public class HomeFragment extends BaseFragment {
    private String TAG = HomeFragment.class.getSimpleName();
    private RecyclerView rv_categoryList;
    private LinearLayout linearLayout;
    /**
     * Reused across fetches and handed as is to the adapter, so the grid shows exactly what the
     * last parse left here.
     */
    private ArrayList<RootCategoryModel> categoryList = new ArrayList<RootCategoryModel>();
    private String getRootCategoryUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText(R.string.app_name);
        rv_categoryList = (RecyclerView) view.findViewById(R.id.rv_category);
        linearLayout = (LinearLayout) view.findViewById(R.id.line);
        getRootCategoryUrl = Constants.BASE_URL + Constants.getRootCategoryUrl;
        // Without a network the task never starts, so the grid stays empty.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showSnackBar(linearLayout, Constants.Error);
        } else {
            new GetRootCategoryList().execute();
        }
        return view;
    }

    public class GetRootCategoryList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the result is null on any I/O error or empty body.
            return getResponse(TAG, getRootCategoryUrl);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetRootCategoryList response : " + res);
            // Dismissed before any outcome branch, so the dialog closes on failure as well as
            // success.
            Utils.hideLoadingDialog();
            if (res == null) {
                Utils.showSnackBar(linearLayout, "Server not respond,Please Try Again");
                return;
            }
            try {
                // Cleared before parsing so a second fetch does not append duplicate categories.
                categoryList.clear();
                // Expects a top-level JSON array; a missing key in any object throws and ends the
                // loop, keeping the categories parsed before it.
                JSONArray jarray = new JSONArray(res.trim());
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jo = jarray.getJSONObject(i);
                    RootCategoryModel model = new RootCategoryModel();
                    model.setCategory_id(jo.getString("category_id"));
                    model.setCategoryname(jo.getString("categoryname"));
                    model.setCategoryimage(jo.getString("categoryimage"));
                    model.setDateandtime(jo.getString("dateandtime"));
                    categoryList.add(model);
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception   " + e);
            }
            // Also reached after a parse error, so an empty list means either no categories or a
            // failure on the first object.
            if (categoryList.size() <= 0) {
                Utils.showSnackBar(linearLayout, "Data not Found");
            } else {
                // The layout manager and adapter are set only once at least one category exists.
                rv_categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                rv_categoryList.setAdapter(new CategoryAdapter(getActivity(), categoryList));
            }
        }
    }
}
