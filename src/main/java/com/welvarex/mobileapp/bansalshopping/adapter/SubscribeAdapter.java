/*
 * Lists FCM topics, one SubscribeModel per row with subscribe and unsubscribe buttons. The buttons
 * call FirebaseMessaging for that row's topic. The topic is shown untrimmed but trimmed before
 * each Firebase call. Each click shows a toast right after the request is issued, without waiting
 * for the request to finish.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.model.SubscribeModel;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeAdapter.CustomViewHolder> {

    /**
     * Held by reference; a null list gives zero rows.
     */
    private List<SubscribeModel> subscribeModelList;
    private Context mContext;
    private String TAG = "SubscribeAdapter";


    public SubscribeAdapter(FragmentActivity mContext, List<SubscribeModel> subscribeModelList) {
        this.mContext = mContext;
        this.subscribeModelList = subscribeModelList;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_subscribe, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {


        final SubscribeModel model = subscribeModelList.get(i);

        // getTopic must be non-null here; toString on a String returns the same text.
        String topic =model.getTopic().toString();
        Log.e(TAG, "topic  " +topic);

        customViewHolder.tv_topic.setText(topic);

        // Both listeners are replaced on every bind so that they capture the model of the row the
        // recycled holder now shows.
        customViewHolder.tv_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Surrounding whitespace is removed first, so " news " subscribes to "news".
                FirebaseMessaging.getInstance().subscribeToTopic(model.getTopic().trim());
                Toast.makeText(mContext, "Topic Subscribe Successfully.", Toast.LENGTH_SHORT).show();


            }
        });

        customViewHolder.tv_unsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The topic is trimmed the same way as on subscribe, so both buttons act on the
                // same topic name.
                FirebaseMessaging.getInstance().unsubscribeFromTopic(model.getTopic().trim());
                Toast.makeText(mContext, "Topic UnSubscribe Successfully.", Toast.LENGTH_SHORT).show();
            }
        });






    }

    @Override
    public int getItemCount() {
        // For example, four topics give four rows, and a null list gives zero rows.
        return (null != subscribeModelList ? subscribeModelList.size() : 0);
    }


    /**
     * Looks up the topic label and the two action views once for each inflated row_subscribe row.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_topic,tv_subscribe,tv_unsubscribe;

        public CustomViewHolder(View view) {
            super(view);

            this.tv_topic = (TextView) view.findViewById(R.id.tv_topic);
            this.tv_subscribe = (TextView) view.findViewById(R.id.tv_subscribe);
            this.tv_unsubscribe = (TextView) view.findViewById(R.id.tv_unsubscribe);

        }
    }

}
