/*
 * Binds a list of root categories to grid cells, showing each category's name and loading its
 * image with Glide from the image base path plus the stored file name. Tapping a cell builds a
 * ChildHomeFragment whose arguments carry the category's id, name and image name. It then replaces
 * the activity's container with that fragment and adds it to the back stack. A FragmentActivity is
 * required so the support fragment manager can be reached.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.fragment.ChildHomeFragment;
import com.welvarex.mobileapp.bansalshopping.model.RootCategoryModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;

import java.util.ArrayList;

/**
 * Grid cells of categories, each with its image and name; a tap opens the category's
 * sub-categories and items.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CustomViewHolder> {

    /**
     * Serves both as the Glide context and as the source of the fragment manager for the tap
     * transaction.
     */
    private FragmentActivity mContext;
    private ArrayList<RootCategoryModel> categoryList;

    public CategoryAdapter(FragmentActivity mContext, ArrayList<RootCategoryModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so layout params from the row layout's root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_category, null);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {
        // Final so the click listener captures this binding's model; a recycled holder gets a
        // fresh listener on its next bind.
        final RootCategoryModel model = categoryList.get(i);
        customViewHolder.tv_name.setText(model.getCategoryname());
        Glide.with(mContext).load(Constants.IMG_PATH + model.getCategoryimage()).into(customViewHolder.iv_category);
        customViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The receiving fragment must read these same three keys from its arguments.
                bundle.putString("category_id", model.getCategory_id());
                bundle.putString("category_name", model.getCategoryname());
                bundle.putString("category_img", model.getCategoryimage());
                ChildHomeFragment fragment = new ChildHomeFragment();
                fragment.setArguments(bundle);
                FragmentTransaction mTransaction = mContext.getSupportFragmentManager().beginTransaction();
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                mTransaction.replace(R.id.container, fragment);
                mTransaction.addToBackStack(ChildHomeFragment.class.getName());
                mTransaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the grid shows no cells.
        return (null != categoryList ? categoryList.size() : 0);
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_category;

        public CustomViewHolder(View view) {
            super(view);
            this.tv_name = (TextView) view.findViewById(R.id.categoryName);
            this.iv_category = (ImageView) view.findViewById(R.id.categoryImage);
        }
    }
}
