/*
 * Lists received push messages, one FcmMessage per row showing title, message, a timestamp and an
 * optional icon. Binding turns the stored time from a millisecond string into a Date. It hides the
 * icon view when the icon is "N/A" and otherwise loads the icon with Glide from IMG_PATH. The
 * inner AsyncTask sends a GET to getdeatilsOrderListUrl off the main thread, with a loading dialog
 * shown before the request and hidden after it; the response is only logged. That task casts the
 * stored context to Activity, which the FragmentActivity constructor argument satisfies.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.model.FcmMessage;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.CustomViewHolder> {

    private List<FcmMessage> notificationList;
    private Context mContext;
    private String TAG = "NotificationAdapter";
    Animation animFadein;

    /**
     * Read by GetdetailsOrderList.doInBackground; a null or malformed value makes the URL
     * constructor throw MalformedURLException, which the IOException catch turns into a null
     * result.
     */
    private String getdeatilsOrderListUrl;

    public NotificationAdapter(FragmentActivity mContext, List<FcmMessage> notificationList) {
        this.mContext = mContext;
        this.notificationList = notificationList;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_notification, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {


        // Position i indexes the caller's list directly; getItemCount returns 0 for a null list,
        // so this line is only reached with a real list.
        final FcmMessage model = notificationList.get(i);


        customViewHolder.tv_msg.setText(model.getMessage());
        customViewHolder.tv_title.setText(model.getTitle());
        model.getSender();
        Log.e(TAG, "order Id" + model.getSender());
        // getDateTime must be a decimal count of milliseconds since the epoch, for example "1000"
        // is one second after it; a non-numeric or null string throws during the bind.
        Date date = new Date(Long.parseLong(model.getDateTime()));

        customViewHolder.tv_date.setText(date.toString());

        // The comparison ignores case, so "n/a" also hides the icon; GONE removes the image from
        // the layout rather than leaving a blank gap.
        if (model.getIcon().equalsIgnoreCase("N/A")) {

            customViewHolder.iv_notification.setVisibility(View.GONE);
        } else {
            Log.e(TAG, "ICON...." + model.getIcon());
            // Visibility is set back explicitly because a recycled holder may have been hidden for
            // an earlier row without an icon.
            customViewHolder.iv_notification.setVisibility(View.VISIBLE);

            Glide.with(mContext).load(Constants.IMG_PATH + model.getIcon())
                    .into(customViewHolder.iv_notification);
        }


    }

    @Override
    public int getItemCount() {
        return (null != notificationList ? notificationList.size() : 0);
    }


    /**
     * Maps the title to the view with id productImage and the message and date to t2 and t3;
     * tv_viewmore is looked up but not bound.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_msg, tv_date, tv_viewmore;
        private ImageView iv_notification;

        public CustomViewHolder(View view) {
            super(view);

            this.tv_title = (TextView) view.findViewById(R.id.productImage);
            this.tv_msg = (TextView) view.findViewById(R.id.t2);
            this.tv_date = (TextView) view.findViewById(R.id.t3);
            this.tv_viewmore = (TextView) view.findViewById(R.id.tv_viewmore);
            this.iv_notification = (ImageView) view.findViewById(R.id.image);


        }
    }


    /**
     * Runs its network read in doInBackground on a worker thread, while onPreExecute and
     * onPostExecute run on the main thread and manage the loading dialog around it.
     */
    public class GetdetailsOrderList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // The context is cast to Activity because the loading dialog needs an activity.
            Utils.showLoadingDialog((Activity) mContext);


        }

        @Override
        protected String doInBackground(Void... arg0) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;


            try {
                URL url = new URL(getdeatilsOrderListUrl);
                Log.e(TAG, "AdaptergetdeatilsOrderListUrl : " + getdeatilsOrderListUrl);

                // Create the request and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                // A plain GET with no headers or body; connect() is followed by getInputStream,
                // which waits for the server's reply.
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
                // readLine strips line endings, so each line gets a "\n" back; a one-line body
                // "ok" becomes "ok\n".
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();


            } catch (IOException e) {
                // Any connection or read failure is logged and turned into a null result; the
                // finally block still runs before returning.
                Log.e(TAG, "GetCategoryList :  " + e);
                return null;
            } finally {
                // Runs on every exit path, including the early null returns, so the connection is
                // dropped and the reader closed even when nothing was read.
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

            // The dialog is hidden whether res holds a body or is null, so a failed request never
            // leaves the spinner up.
            Utils.hideLoadingDialog();

            Log.e(TAG, "GetCategoryList response : " + res);


        }
    }


}
