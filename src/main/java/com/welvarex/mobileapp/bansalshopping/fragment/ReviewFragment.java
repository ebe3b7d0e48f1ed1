/*
 * Shows a feedback screen that lists a company's reviews and lets the signed-in customer post a
 * rating with text. Customer and company values come from shared preferences when the view is
 * built. GetReview fetches the list over HTTP GET and fills the RecyclerView. Pressing submit
 * checks the form, builds the request URL and runs SendReview; a reply holding the success text
 * clears the form and runs GetReview again. Each task reads its URL from a field that must be set
 * before execute, and each updates views set up by initComponent.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.ReviewAdapter;
import com.welvarex.mobileapp.bansalshopping.model.ReviewModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own click and rating listener, but the rating callback is empty, so the
 * rating is read only when submit is pressed.
 */
public class ReviewFragment extends BaseFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    private SharedPreferences mPrefs;
    /**
     * These four values are read from preferences in onCreateView; a missing key gives an empty
     * string, which is placed into the request URLs as it is.
     */
    private String cust_id;
    private String cust_name;
    private String cust_email;
    private String company_id;
    private String TAG = "HomeFragment";
    private EditText et_review;
    private RatingBar ratingBar;
    private Button btn_submit;
    /**
     * Assigned in onClick just before SendReview is executed; the task reads this field on its
     * background thread.
     */
    private String reviewUrl;
    /**
     * Set once per view creation and read by every GetReview run, including the refresh after a
     * successful submission.
     */
    private String getReviewUrl;
    /**
     * Replaced by a new list on each fetch, so a refresh never appends to older entries.
     */
    private ArrayList<ReviewModel> reviewModelArrayList;
    private ReviewAdapter reviewAdapter;
    private RecyclerView recyclerView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("FeedBack");
        Constants.POSITION = 9;

        // Reading preferences here rather than in onCreate picks up current values each time the
        // view is rebuilt.
        mPrefs = getActivity().getSharedPreferences(Constants.PREF_NAME, getActivity().MODE_PRIVATE);
        cust_id = mPrefs.getString(Constants.CUSTOMER_ID, "");
        cust_name = mPrefs.getString(Constants.CUSTOMER_NAME, "");
        cust_email = mPrefs.getString(Constants.CUSTOMER_EMAIL, "");
        cust_id = mPrefs.getString(Constants.CUSTOMER_ID, "");
        company_id = mPrefs.getString(Constants.CUSTOMER_COMPANY_ID, "");
        // initComponent must run first, because addComponent attaches listeners to the views it
        // looks up.
        initComponent(view);
        addComponent();

        // For example, a template ending "?company=<company_id>" with company_id "12" gives a URL
        // ending "?company=12".
        getReviewUrl = Constants.BASE_URL + Constants.getReviewUrl
                .replace("<company_id>", company_id);

        // With no network the fetch is skipped and only a toast is shown, so the list stays empty
        // until the view is created again.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
        } else {
            new GetReview().execute();
        }
        return view;
    }

    private void initComponent(View view) {
        et_review = (EditText) view.findViewById(R.id.lastname);
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        btn_submit = (Button) view.findViewById(R.id.editprofile);

        ratingBar.setFocusable(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);

    }

    private void addComponent() {

        btn_submit.setOnClickListener(this);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is handled; the rating is checked before the text, so at most one
        // message is shown per press.
        if (v == btn_submit) {
            // A rating of 0 counts as no rating and is reported by toast, while empty text is
            // reported on the field itself.
            if (ratingBar.getRating() == 0) {
                Toast.makeText(getActivity(), "Please enter your Review", Toast.LENGTH_SHORT).show();
            } else if (et_review.getText().length() == 0) {
                et_review.setError("Please Enter Valid FeedBack");
            } else {

                float rate = ratingBar.getRating();
                // Name, email and feedback are URL-encoded before they replace their placeholders;
                // the rating uses the float's string form, so 4 stars becomes "4.0" and 3.5
                // becomes "3.5".
                reviewUrl = Constants.BASE_URL + Constants.sendReviewUrl
                        .replace("<customer_name>", URLEncoder.encode(cust_name))
                        .replace("<email_id>", URLEncoder.encode(cust_email))
                        .replace("<feedback>", URLEncoder.encode(et_review.getText().toString()))
                        .replace("<ratings>", String.valueOf(rate))
                        .replace("<company_id>", company_id);

                if (!Utils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
                } else {
                    new SendReview().execute();
                }

            }
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

    }

    /**
     * Sends the feedback on a background thread and reports the outcome on the main thread.
     */
    public class SendReview extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is hidden again in onPostExecute.
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Returns the whole reply body, or null when the request fails or the body is empty,
            // so onPostExecute can tell a missing reply from a refusal.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;

            try {
                URL url = new URL(reviewUrl);

                Log.e(TAG, "reviewUrl : " + reviewUrl);

                urlConnection = (HttpURLConnection) url.openConnection();

                // Every value travels in the query string; no request body is written.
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
                    // The newline keeps the logged response readable.
                    buffer.append(line).append("\n");
                }

                // An empty body yields null, so onPostExecute handles it like a failed request.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();

            } catch (IOException e) {
                Log.e(TAG, "GetCategoryList :  " + e);

                return null;
            } finally {
                // The finally block also runs on the early returns, so the connection and reader
                // are released on every exit from the try.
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
            // Hiding the dialog before the activity check means the hide call is made on every
            // path, including a detached fragment.
            Utils.hideLoadingDialog();
            // The screen was left before the answer came, so there is nothing to show it on.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Server not respond,Please Try Again", Toast.LENGTH_SHORT).show();
            } else if (res.contains("Successfully Inserted")) {
                Toast.makeText(getActivity(), "FeedBack submit Successfully", Toast.LENGTH_SHORT).show();
                et_review.setText("");
                ratingBar.setRating(0);
                // Reloading after the form is reset lets the new review show up in the list; this
                // task opens its own loading dialog.
                new GetReview().execute();
            } else {
                Toast.makeText(getActivity(), "FeedBack not submit,Please try again ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the company's reviews as JSON and rebuilds the list adapter from them.
     */
    public class GetReview extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;


            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;

            try {
                // Reads the URL built in onCreateView.
                URL url = new URL(getReviewUrl);

                Log.e(TAG, "getReviewUrl : " + getReviewUrl);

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
                    // The newline keeps the logged response readable.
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
            Utils.hideLoadingDialog();
            // The screen was left before the answer came, so there is nothing to show it on.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Server not respond,Please Try Again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // A fresh list per run means a refresh replaces the shown reviews rather than
                    // adding to them.
                    reviewModelArrayList = new ArrayList<>();
                    reviewModelArrayList.clear();
                    // Expects a top-level array of objects, each with four string keys; a
                    // non-array reply or a missing key throws, is logged, and keeps only the items
                    // parsed before the failure.
                    JSONArray jsonArray = new JSONArray(res);

                    // For example, an array of three objects yields three models in the order the
                    // server sent them.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReviewModel reviewModel = new ReviewModel();
                        reviewModel.setCustomer_name(jsonObject.getString("customer_name"));
                        reviewModel.setDateandtime(jsonObject.getString("dateandtime"));
                        reviewModel.setFeedback(jsonObject.getString("feedback"));
                        reviewModel.setRatings(jsonObject.getString("ratings"));
                        reviewModelArrayList.add(reviewModel);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                }
                // With no parsed items the adapter is left untouched, so any list shown earlier
                // stays on screen.
                if (reviewModelArrayList.size() != 0) {

                    reviewAdapter = new ReviewAdapter(getActivity(), reviewModelArrayList);
                    // The layout manager and adapter are set anew on each successful fetch.
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(reviewAdapter);
                    // Scrolls to the last item in server order; with three reviews that is
                    // position 2.
                    recyclerView.scrollToPosition(reviewModelArrayList.size() - 1);
                }
            }
        }
    }
}
