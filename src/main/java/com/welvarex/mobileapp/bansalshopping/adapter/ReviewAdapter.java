/*
 * Shows product reviews, one ReviewModel per row with the customer name, the feedback text and a
 * RatingBar. The ratings string sets both the number of stars, after its last two characters are
 * dropped, and the filled amount, parsed as a float. The AnimationListener callbacks do nothing.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.model.ReviewModel;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.CustomViewHolder>
        implements Animation.AnimationListener {

    /**
     * Held by reference; a null list gives no rows.
     */
    private List<ReviewModel> reviewList;
    private Context mContext;
    private String TAG = "ReviewAdapter";


    public ReviewAdapter(FragmentActivity mContext, List<ReviewModel> reviewList) {
        this.mContext = mContext;
        this.reviewList = reviewList;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_review, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {


        final ReviewModel reviewModel = reviewList.get(i);


        customViewHolder.tv_name.setText(reviewModel.getCustomer_name());
        customViewHolder.tv_review.setText(reviewModel.getFeedback());
        // Expects a rating that ends in two characters such as ".0": "4.0" becomes "4". A string
        // shorter than two characters throws from substring, and a non-integer remainder throws
        // from parseInt.
        String star = reviewModel.getRatings().substring(0, reviewModel.getRatings().length() - 2);
        // The star count comes from the rating itself, so "4.0" draws four stars, all filled by
        // the next line.
        customViewHolder.ratingBar.setNumStars(Integer.parseInt(star));
        customViewHolder.ratingBar.setRating(Float.parseFloat(reviewModel.getRatings()));


    }

    @Override
    public int getItemCount() {
        // For example, five reviews give five rows, and a null list gives zero rows.
        return (null != reviewList ? reviewList.size() : 0);
    }


    /**
     * Looks up the name, feedback and rating views once per inflated row; the rows use the ids
     * tv_title, tv_title2 and ratingBar.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name, tv_review;
        private RatingBar ratingBar;

        public CustomViewHolder(View view) {
            super(view);

            this.tv_name = (TextView) view.findViewById(R.id.tv_title);
            this.tv_review = (TextView) view.findViewById(R.id.tv_title2);
            this.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
