/*
 * Binds a list of catalogue items into RecyclerView rows, showing name, two prices, a discount
 * percentage, the unit quantity and an image loaded with Picasso. Every bind also starts a
 * background GET for that item's variants, which is parsed into one list held by the adapter
 * rather than by the row. Tapping a row's layout opens a details fragment that gets the item's
 * fields in a Bundle. Tapping the cart icon saves the item to the local cart database unless an
 * entry with the same item id is already there, then refreshes the cart badge on
 * NavigationDrawerActivity. An inner BaseAdapter turns variant entries into spinner rows.
 */
package com.welvarex.mobileapp.bansalshopping.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.fragment.CategoryItemDetailsFragment;
import com.welvarex.mobileapp.bansalshopping.fragment.CategoryItemFragment;
import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;
import com.welvarex.mobileapp.bansalshopping.model.CategotyItemModel;
import com.welvarex.mobileapp.bansalshopping.model.VarientModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHoler> implements Animation.AnimationListener {
    private  String TAG = "CategoryItemAdapter";
    Context mContext;
    /**
     * The caller's list is kept by reference, not copied, so changes made to it later show up here
     * once the adapter is notified.
     */
    private List<CategotyItemModel> plist;
    /**
     * These values are overwritten on every bind, so they hold whatever row was bound last; the
     * click listeners read from their own captured model instead.
     */
    String itemid,product_price,product_qty;
    private GcmMessageDataSource gcmMessageDataSource;
    /**
     * Replaced wholesale on each cart click by the list the data source returns.
     */
    private List<BeanCartDB> listcat = new ArrayList<BeanCartDB>();
    String pr_id,url1,product_id;
    String getItemVarientUrl;
    /**
     * Stays null until a variant fetch succeeds, and each successful fetch swaps in a new list, so
     * it holds the result of whichever task finished last.
     */
    private List<VarientModel> varientModelList;
    String device_Id,userid;
    SharedPreferences sharedPreferences;
    String cart_item;
    SharedPreferences.Editor editor;

    public CategoryItemAdapter(Context mContext, ArrayList<CategotyItemModel> plist) {
        this.mContext = mContext;
        this.plist = plist;
        }
    @Override
    public ViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the layout_* attributes on the row's root element are not applied.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_product_list, null);
        ViewHoler  viewHolder = new ViewHoler (view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHoler holder, int i) {
        // The context must be able to return preferences; these are fetched again on every bind.
        sharedPreferences =mContext.getSharedPreferences("LOGINPREF",Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        final CategotyItemModel model = plist.get(i);
        // Each getter used with toString or trim must return non-null, or the bind throws a
        // NullPointerException.
        String img = model.getItemimage().toString();
        itemid = model.getItem_id().toString();
        product_price = model.getItemprice().toString();
        product_qty = model.getBaseqty().toString();
        holder.product_name.setText(model.getItemname());
        // The view named product_price gets the MRP, and product_mrp gets the selling price.
        holder.product_price.setText("₹"+model.getMrp());
        holder.product_mrp.setText("₹"+product_price);
        // Both strings must parse as doubles. For example, price 200 and MRP 300 give
        // (300-200)/300*100 = 33.333…, which "##.##" formats as "33.33", so the label reads
        // "(33.33%off)".
        holder.off.setText("("+new DecimalFormat("##.##").format(returnpercentage(Double.parseDouble(model.getItemprice()),Double.parseDouble(model.getMrp())))+"%off)");
        holder.product_qty.setText("("+product_qty+" "+model.getBaseunit()+")");
          // The spinner is hidden only in onSuccess, so it stays visible if the image fails to
          // load.
          Picasso.with(mContext).load(Constants.IMG_PATH+img).into(holder.product_image, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressBar.setVisibility(View.GONE);
            }
            @Override public void onError() {
            }
        });
        // The URL is kept in a field shared by every bind; the task copies it when it is made, so
        // another row binding meanwhile cannot change which item's variants it fetches.
        getItemVarientUrl = Constants.BASE_URL + Constants.getItemVarientUrl.replace("<item_id>",  itemid);

        // mContext must be an Activity for this cast, and an AppCompatActivity for the fragment
        // transaction below.
        if (Utils.isNetworkAvailable((Activity) mContext)) {
            // A new task is started each time a row is bound, including when a recycled row is
            // bound again while scrolling.
            new GetVarientList().execute();
        }



        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("product_name",  model.getItemname());
                bundle.putString("product_price",  model.getItemprice());
                bundle.putString("url",  model.getItemimage());
                bundle.putString("description",  model.getItemdescription());
                bundle.putString("Itemtaxrate",  model.getItemtaxrate());
                bundle.putString("baseunit",  model.getBaseunit());
                bundle.putString("baseqty",  model.getBaseqty());
                bundle.putString("categoryId",  model.getCategory_id());
                bundle.putString("qty",  model.getBaseqty());
                bundle.putString("itemid",  model.getItem_id());
                bundle.putString("itemmrp",  model.getMrp());
                bundle.putString("stock",  model.getStock());

                CategoryItemDetailsFragment fragment = new CategoryItemDetailsFragment();
                fragment.setArguments(bundle);
                // The details fragment replaces whatever is in R.id.container, and the back stack
                // entry lets Back return to the list.
                FragmentTransaction mTransaction = ((AppCompatActivity)mContext).getSupportFragmentManager().beginTransaction();
                mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                mTransaction.replace(R.id.container, fragment);
                mTransaction.addToBackStack(CategoryItemFragment.class.getName());
                mTransaction.commit();
                Log.e("entity_id....", String.valueOf(bundle));
            }
        });
        holder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                try {

                    // The data source is opened lazily on the first cart click and kept in a
                    // field, so later clicks reuse the same open instance.
                    if(gcmMessageDataSource == null){
                        gcmMessageDataSource = new GcmMessageDataSource(mContext);
                        gcmMessageDataSource.open();
                    }
                    listcat.clear();
                    listcat = gcmMessageDataSource.getCart();
                    int count = 0;
                    // The item counts as a duplicate if any stored id, once trimmed, matches this
                    // item's id ignoring case.
                    for (int i1=0;i1<listcat.size();i1++){
                        BeanCartDB bcdb = listcat.get(i1);
                        String cartItemId = bcdb.getDbitem_id().trim();
                        if (model.getItem_id().equalsIgnoreCase(cartItemId)) {
                            count ++;
                        }
                    }
                    if (count>0) {
                        Toast.makeText(mContext, "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if(gcmMessageDataSource == null){
                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                            gcmMessageDataSource.open();
                        }

                        // The quantity "1", the empty strings and the untrimmed MRP are passed to
                        // saveCart exactly as written here.
                        gcmMessageDataSource.saveCart(model.getItem_id().trim(),
                                model.getItemname().trim(),
                                model.getItemdescription().trim(),
                                model.getItemimage().trim(),
                                model.getItemprice().trim(),
                                model.getItemtaxrate().trim(),
                                model.getBaseunit().trim(),
                                model.getBaseqty().trim(),
                                model.getCategory_id().trim(),"1","","","","",model.getMrp());
                        Toast.makeText(mContext, "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();
                        if(gcmMessageDataSource == null){
                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                            gcmMessageDataSource.open();
                        }
                        // The cart is read back after the insert so the badge shows the stored
                        // count rather than a count kept in memory.
                        List<BeanCartDB> cartItems = gcmMessageDataSource.getCart();
                        Log.e(TAG,"cart item===>"+cartItems.size());
                        String c = String.valueOf(cartItems.size());

                        // A count of "0" hides the badge; any other count shows it with the number
                        // as text.
                        if(c.equalsIgnoreCase("0")){
                            NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.GONE);
                        }
                        else{
                            NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.VISIBLE);
                            NavigationDrawerActivity.textViewToolCartItem.setText(c);
                        }
                    }

                } catch (Exception e) {
                    // Any failure here, such as a null field hitting trim, is only printed, and no
                    // toast is shown.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Decodes with Base64.DEFAULT, then builds the string with the platform's default charset.
     * UTF-8 is a charset every Java platform must support, so the catch leaves the bytes empty
     * only in theory, and that would give an empty string.
     */
    private String decodeBase64(String coded){
        byte[] valueDecoded= new byte[0];
        try {
            valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        return new String(valueDecoded);
    }
    /**
     * Returns the discount as a percentage of the MRP. An MRP of 0 returns 0 instead of dividing
     * by zero, and a price above the MRP gives a negative value, for example price 120 and MRP 100
     * give -20.
     */
    private double returnpercentage(double price, double mrp) {
        double Amount;
        double Discount ;
        if (mrp==0){
            Discount = 0;
        }else{
            Amount = mrp - price;
            Discount = (Amount/mrp)*100;
        }
        return Discount;
    }
    @Override
    public int getItemCount() {
        // A null list is reported as zero rows rather than throwing.
        return (null != plist ? plist.size() : 0);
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
    /**
     * Finds the row's views once per holder so that binds reuse them.
     */
    public class ViewHoler extends RecyclerView.ViewHolder
    {
        ImageView product_image;
        ImageView cart;
        TextView product_name;
        TextView product_price;
        TextView product_mrp;
        TextView product_qty;
        TextView off;
        RelativeLayout relativeLayout;
        private ProgressBar progressBar;

        public ViewHoler(View itemView) {
            super(itemView);
            product_image =(ImageView) itemView.findViewById(R.id.imageView);
            cart =(ImageView) itemView.findViewById(R.id.wishlist);
            product_name =(TextView)itemView.findViewById(R.id.p_name);
            product_price =(TextView)itemView.findViewById(R.id.p_price);
            product_mrp =(TextView)itemView.findViewById(R.id.product_mrp);
            product_qty =(TextView)itemView.findViewById(R.id.p_qty);
            off =(TextView)itemView.findViewById(R.id.off);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is written to the shared Constants field before the check, so
                    // NO_POSITION can be stored there too.
                    Constants.pageposfromback = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or has not yet been
                    // laid out, so plist is indexed only for a real position.
                    if (Constants.pageposfromback != RecyclerView.NO_POSITION) {
                        CategotyItemModel clickedDataItem = plist.get(Constants.pageposfromback);
                        Toast.makeText(v.getContext(), "You clicked " + clickedDataItem.getItem_id(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
    /**
     * Fetches variant JSON for the item URL held in getItemVarientUrl when the task was made. The
     * result goes into the adapter-wide varientModelList, not into any single row.
     */
    public class GetVarientList extends AsyncTask<Void, Void, String> {
        Spinner sp_v;
        String getItemVarientUrl = CategoryItemAdapter.this.getItemVarientUrl;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Each of the null returns below tells onPostExecute to skip parsing.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            try {
                URL url = new URL(getItemVarientUrl);
                Log.e(TAG, "getItemVarientUrl : " + getItemVarientUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Both the empty stream and the IOException paths end with a null result.
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
                return responseJsonStr;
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
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetCategoryList response : " + res);
            // The body is expected to be a JSON array of objects, each carrying the string keys
            // itemvariantjson, vitemprice and vmrp.
            if (res != null) {
                try {
                    // A fresh list is assigned before parsing, so a response that fails partway
                    // leaves only the entries before the bad element, and the exception is logged.
                    varientModelList = new ArrayList<VarientModel>();
                    varientModelList.clear();
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        VarientModel  varientModel= new VarientModel();
                        varientModel.setItemvariantjson(jo.getString("itemvariantjson"));
                        varientModel.setVitemprice(jo.getString("vitemprice"));
                        varientModel.setVmrp(jo.getString("vmrp"));
                        varientModelList.add(varientModel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception   " + e);
                }
            }
        }
    }

    /**
     * Renders each VarientModel's itemvariantjson text into the spinnerimage2 layout; the context
     * it is given must be an Activity.
     */
    public class MyAdapter extends BaseAdapter {

        Context c;
        List<VarientModel> objects;

        public MyAdapter(Context context, List<VarientModel> objects) {

            this.c = context;
            this.objects = objects;
        }

        /**
         * Reads objects on every call, so the list passed in must not be null.
         */
        @Override public int getCount() {

            return objects.size();
        }

        @Override public Object getItem(int position) {
            return objects.get(position);
        }

        @Override public long getItemId(int position) {
            // Every position reports the same id, 0.
            return 0;
        }

        @Override public View getView(int position, View convertView,ViewGroup parent) {

            // A new row is inflated on every call, and convertView is not reused.
            View row = ((Activity) c).getLayoutInflater().inflate(R.layout.spinnerimage2, parent, false);

            VarientModel model = objects.get(position);

            TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
            tv.setText(model.getItemvariantjson());

            return row;
        }
    }
}
