/*
 * Shows a customer's orders in a RecyclerView, one row per BeanMyOrder with type, status, order
 * date, schedule date and remark. Each row's "view more" text opens a full-screen dialog. The
 * dialog lists that order's line items through the inner BaseAdapter, with the grand total shown
 * above the list. Neither adapter changes the lists it is given, so the caller must notify the
 * adapter after editing the order list. The context passed in is kept and used to build the
 * dialog, to get the item inflater and to load images with Glide.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.model.BeanMyOrder;
import com.welvarex.mobileapp.bansalshopping.model.BeanMyOrderItems;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.CustomViewHolder>
        implements Animation.AnimationListener {

    /**
     * Held by reference from the caller; a null list is treated as empty by getItemCount.
     */
    private List<BeanMyOrder> orderList;
    private Context mContext;
    private String TAG = "MyOrderAdapter";
    Animation animFadein;


    /**
     * A FragmentActivity is required because the stored context later hosts a Dialog, which needs
     * an activity window.
     */
    public MyOrderAdapter(FragmentActivity mContext, List<BeanMyOrder> orderList) {
        this.mContext = mContext;
        this.orderList = orderList;

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Each new row is inflated from row_myorder1; recycled rows skip this and only pass
        // through onBindViewHolder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_myorder1, null);
        CustomViewHolder viewHolder = new CustomViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder customViewHolder, int i) {


        // Position i indexes straight into orderList, so the list must not shrink between
        // getItemCount and this bind without a notify call.
        final BeanMyOrder beanMyOrder = orderList.get(i);


        customViewHolder.tv_type.setText(beanMyOrder.getOdtype());
        customViewHolder.tv_status.setText(beanMyOrder.getStatus());
        customViewHolder.tv_orderdate.setText(beanMyOrder.getOdrdt());
        customViewHolder.tv_schedual.setText(beanMyOrder.getSchdldt());
        customViewHolder.tv_remark.setText(beanMyOrder.getRmk());


        // The listener is replaced on every bind so that the captured beanMyOrder always belongs
        // to the row currently shown by a recycled holder.
        customViewHolder.tv_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap, so tapping twice opens two stacked dialogs.
                Dialog d = new Dialog(mContext);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.myorder_more);
                // The window size is set after setContentView so the dialog fills the screen
                // instead of wrapping its content.
                d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                ListView lvmyordermore = (ListView) d.findViewById(R.id.lvmyordermore);
                TextView textgttl = (TextView) d.findViewById(R.id.textgttl);
                textgttl.setText("Grand Total : " + beanMyOrder.getOdgttl());
                // The item list is passed by reference; Allitemsadaptermo sizes itself from it, so
                // a null list would fail in getCount.
                List<BeanMyOrderItems> itmch = beanMyOrder.getItemdetails();
                Allitemsadaptermo allitmadaptermo = new Allitemsadaptermo(mContext, itmch);
                lvmyordermore.setAdapter(allitmadaptermo);
                allitmadaptermo.notifyDataSetChanged();
                d.show();

            }
        });


    }

    @Override
    public int getItemCount() {
        // For example, a list of 3 orders gives 3 rows, and a null list gives 0 rows, so
        // onBindViewHolder is never reached.
        return (null != orderList ? orderList.size() : 0);
    }


    /**
     * Caches the row's child views once per inflation; the status text lives in the view with id
     * rsIcon and the type in productName.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_type, tv_orderdate, tv_schedual, tv_remark, tv_status, tv_viewmore;

        public CustomViewHolder(View view) {
            super(view);

            this.tv_type = (TextView) view.findViewById(R.id.productName);
            this.tv_orderdate = (TextView) view.findViewById(R.id.t2);
            this.tv_schedual = (TextView) view.findViewById(R.id.t4);
            this.tv_remark = (TextView) view.findViewById(R.id.t6);
            this.tv_status = (TextView) view.findViewById(R.id.rsIcon);
            this.tv_viewmore = (TextView) view.findViewById(R.id.tv_viewmore);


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

    //-----------------------------------ALL ITEMS------------------------------------------>>

    private class Allitemsadaptermo extends BaseAdapter {
        private Context activity;
        private List<BeanMyOrderItems> itemList;
        private LayoutInflater inflater = null;

        /**
         * Feeds the item rows of the "view more" dialog; the inflater is fetched once here and
         * reused by every getView call.
         */
        public Allitemsadaptermo(Context a, List<BeanMyOrderItems> items) {
            activity = a;
            itemList = items;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        public int getCount() {
            return itemList.size();
        }

        /**
         * Returns the position rather than the BeanMyOrderItems, so any caller needing the item
         * must read itemList directly.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Stored as the row view's tag so that findViewById runs only when a row is first
         * inflated.
         */
        class DataHolder {
            ImageView itemimage1;
            TextView cartitemname1, cartiteprc1, cartiteqty1, cartitemno1, cartitemprice1, cartitembaseqty1;

        }


        public View getView(int position, View convertView, ViewGroup parent) {

            final DataHolder holder;
            View vi = convertView;

            // A null convertView means no row is free for reuse, so a new one is inflated and
            // tagged; otherwise the holder saved in the tag is reused.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.myorder_item, null);
                holder = new DataHolder();

                holder.itemimage1 = (ImageView) vi.findViewById(R.id.itemimage1);
                holder.cartitemname1 = (TextView) vi.findViewById(R.id.cartitemname1);
                holder.cartiteprc1 = (TextView) vi.findViewById(R.id.cartiteprc1);
                holder.cartiteqty1 = (TextView) vi.findViewById(R.id.cartiteqty1);
                holder.cartitemprice1 = (TextView) vi.findViewById(R.id.cartitemprice1);
                holder.cartitemno1 = (TextView) vi.findViewById(R.id.cartitemno1);


                vi.setTag(holder);
            } else {
                holder = (DataHolder) vi.getTag();
            }


            BeanMyOrderItems btm = itemList.get(position);

            // Each getter must return non-null, since trim is called on it; getImagename is not
            // trimmed.
            final String itmno = btm.getNo().trim();
            final String itmnm = btm.getName().trim();
            System.out.println("itmnm==" + itmnm);
            final String itmcartqty = btm.getQty().trim();
            final String itmprc = btm.getSubtotal().trim();

            holder.cartitemno1.setText("" + itmno);
            holder.cartitemname1.setText("" + itmnm);
            holder.cartiteqty1.setText("" + itmcartqty);
            holder.cartitemprice1.setText("" + itmprc);

            final String imgnm = btm.getImagename();

            // The URL is IMG_PATH followed by the image name; with DiskCacheStrategy.NONE the
            // image is fetched again rather than stored on disk.
            Glide.with(mContext).load(Constants.IMG_PATH + imgnm)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemimage1);

            return vi;
        }
    }
}
