/*
 * Shows one item's images in a swipeable pager. The item id from the arguments replaces the
 * <item_id> placeholder in the images URL. A background task then fetches a JSON array whose
 * objects each carry an item_image file name. The names are collected into imageList, which the
 * pager adapter reads for its page count and for each page, loading the image with Glide from the
 * image base path.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Shows all the images of one item full size, one page each.
 */
public class ZoonSliderFragment extends BaseFragment {
    private String TAG = ZoonSliderFragment.class.getSimpleName();
    private ViewPager mPager;
    /**
     * Shared by the task, which fills it, and the adapter, which reads it; the adapter is set only
     * after the list is filled.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private String all_imgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zoon_slider, container, false);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        // Requires arguments holding an itemId string; for example, itemId 42 turns the
        // placeholder into 42 within the images URL.
        all_imgs = Constants.BASE_URL + Constants.getAllImagesUrl.replace("<item_id>", getArguments().getString("itemId"));
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
        } else {
            new GetAllImages().execute();
        }
        return view;
    }

    public class ZoomImage_Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Inflated with the container for layout params but not attached; addView below
            // attaches it.
            View imageLayout = LayoutInflater.from(getActivity()).inflate(R.layout.slidingimages_layout, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            Glide.with(getActivity()).load(Constants.IMG_PATH + imageList.get(position)).into(imageView);
            view.addView(imageLayout, 0);
            // The returned view is the key the pager passes back to destroyItem and
            // isViewFromObject.
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, so identity between the view and the key is
            // enough.
            return view.equals(object);
        }
    }

    public class GetAllImages extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            // Null on an I/O error or empty body.
            return getResponse(TAG, all_imgs);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Utils.hideLoadingDialog();
            if (res == null) {
                Toast.makeText(getActivity(), Constants.Error_SERVER, Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                // Cleared first so a second fetch does not stack images from the previous one.
                imageList.clear();
                JSONArray jsonArray = new JSONArray(res.trim());
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageList.add(jsonArray.getJSONObject(i).getString("item_image"));
                }
            } catch (Exception e) {
                Log.e(TAG, "EXCEPTION===>" + e);
                // On a parse error, the names read before it stay in the list.
                Toast.makeText(getActivity(), Constants.Error_SERVER, Toast.LENGTH_SHORT).show();
            }
            // Set even after a parse error, so the pager shows whatever images were collected,
            // possibly none.
            mPager.setAdapter(new ZoomImage_Adapter());
        }
    }
}
