/*
 * Shows one category's subcategories and items in two two-column grids, and lets the user put
 * items into a local cart, choosing a variant first when the server lists variants for the item.
 * onCreateView settles the category id, name and image from the arguments or from static fields in
 * Constants, builds two GET URLs and starts GetCategoryList and GetCategoryItemList, whose
 * onPostExecute methods parse the JSON and install CategoryAdapter and CategoryItemAdapter. A tap
 * on an item's cart icon runs GetVarientList, which either saves the item straight through
 * GcmMessageDataSource or fills the fragment's tooltip views so the user can pick a variant; the
 * adapter reaches those views because it is an inner class. After each save the cart is read back
 * to redraw the static cart badge on NavigationDrawerActivity.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.adapter.CategoryAdapter;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;
import com.welvarex.mobileapp.bansalshopping.model.RootCategoryModel;
import com.welvarex.mobileapp.bansalshopping.model.CategotyItemModel;
import com.welvarex.mobileapp.bansalshopping.model.VarientModel;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are touched from onCreateView, the onPostExecute methods and click listeners, which
 * all run on the main thread; the doInBackground methods read only the URL strings.
 */
public class ChildHomeFragment extends BaseFragment {
    private RecyclerView rv_categoryList, recyclerView;
    /**
     * Subcategories parsed by GetCategoryList; a new list is made on each response and handed to
     * CategoryAdapter.
     */
    private ArrayList<RootCategoryModel> categoryCallerList;
    /**
     * Items parsed by GetCategoryItemList; CategoryItemAdapter keeps this same list object, so its
     * rows read these entries at bind and click time.
     */
    private ArrayList<CategotyItemModel> categorytemList;
    /**
     * Built in onCreateView before the tasks start; doInBackground reads them on the background
     * thread.
     */
    private String getCategoryUrl;
    private String getCategoryItemUrl;
    private String getNewUrl;
    /**
     * Anchor for the snackbar shown when the subcategory request yields nothing.
     */
    private FrameLayout linearLayout;
    private CategoryAdapter categoryAdapter;
    private CategoryItemAdapter categoryItemAdapter;
    /**
     * Reused while parsing items; after the loop it refers to the last parsed item.
     */
    private CategotyItemModel categotyItemModel;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Variant picker panel, opened and closed with the two tooltip animations when an item offers
     * variants.
     */
    private RelativeLayout relativeTolltip;
    private CardView rootcard;
    private Animation anim, animOpenTolltip, animCloseTooltip;

    private String TAG = ChildHomeFragment.class.getSimpleName();
    /**
     * Taken from the fragment arguments or, without arguments, from the last values saved in
     * Constants.
     */
    private String category_id, category_name, category_img;
    TextView tv_name, tv_name1;
    private ImageView drawerImage;
    /**
     * tv_price shows the chosen variant's price, tv_Itemname the item name, and tv_additem acts as
     * the tooltip's add button.
     */
    TextView tv_price, tv_Itemname, tv_additem;
    View view;
    /**
     * Container that receives a freshly built RadioGroup of variants each time a variant response
     * arrives.
     */
    RadioGroup radioGroup;
    CardView card;

    /**
     * Default shared preferences; initComponent reads from it, so it is assigned before
     * initComponent runs.
     */
    SharedPreferences mPrefs;
    private String news;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout, settles the category, wires the views and starts both network requests;
     * the grids stay empty until the tasks' onPostExecute methods fill them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_child_home, container, false);
        Constants.POSITION = 11;
        // Assigned before initComponent, which calls mPrefs.getString.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Loaded once per view creation and reused for every opening and closing of the variant
        // tooltip.
        animOpenTolltip = AnimationUtils.loadAnimation(getActivity(), R.anim.tool_tip_open);
        animCloseTooltip = AnimationUtils.loadAnimation(getActivity(), R.anim.tool_tip_close);


        // With arguments the category is copied into Constants, so a later creation without
        // arguments shows the same category again; a missing key stores null.
        Bundle b = getArguments();
        if (b != null) {
            category_id = b.getString("category_id");
            category_name = b.getString("category_name");
            category_img = b.getString("category_img");
            Constants.CATID = category_id;
            Constants.CATNAME = category_name;
            Constants.CATIMG = category_img;
        } else {
            // Falls back to the values stored by the last creation that had arguments, or to
            // whatever Constants holds if none has run.
            category_id = Constants.CATID;
            category_name = Constants.CATNAME;
            category_img = Constants.CATIMG;
        }
        // Runs after the category is settled because it loads category_img and writes
        // category_name into the headings.
        initComponent(view);

        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText(R.string.app_name);

        // category_id must not be null here, since String.replace throws NullPointerException for
        // a null replacement; every "<category_id>" occurrence in the template is replaced.
        getCategoryUrl = Constants.BASE_URL + Constants.getCategoryUrlNew.replace("<category_id>", category_id);
        // Checked separately for each request; when offline a toast is shown and the grid stays
        // empty, with no retry.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
        } else {
            // AsyncTask.execute uses a shared serial executor by default, so this request runs
            // before the item request started below.
            new GetCategoryList().execute();
        }

        // Same placeholder substitution as above, applied to the item template.
        getCategoryItemUrl = Constants.BASE_URL + Constants.getCategoryItemUrl.replace("<category_id>", category_id);
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
        } else {
            new GetCategoryItemList().execute();
        }

        return view;

    }

    /**
     * Looks up the views once so the tasks and the adapter can use the fields, then fills the
     * header image and headings from the settled category.
     */
    private void initComponent(View view) {
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        card = (CardView) view.findViewById(R.id.card);
        relativeTolltip = (RelativeLayout) view.findViewById(R.id.rLoyoutTolltip);
        rv_categoryList = (RecyclerView) view.findViewById(R.id.rv_category);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category1);
        linearLayout = (FrameLayout) view.findViewById(R.id.line);
        drawerImage = (ImageView) view.findViewById(R.id.drawerImage);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_price = (TextView) view.findViewById(R.id.ttBaterrys);
        tv_Itemname = (TextView) view.findViewById(R.id.tv_name123);
        tv_additem = (TextView) view.findViewById(R.id.ttOdometerLable);
        rootcard = (CardView) view.findViewById(R.id.rootcard);
        mPrefs.getString("newmsg", "");
        // DiskCacheStrategy.NONE makes Glide skip its disk cache, so the header image is fetched
        // again on each creation; the path is IMG_PATH followed by the image name.
        Glide.with(getActivity()).load(Constants.IMG_PATH + category_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(drawerImage);

        // E.g. a category named "Fruits" gives the headings "Fruits SUB CATEGORY:" and "Fruits
        // ITEMS:".
        tv_name.setText(category_name + " SUB CATEGORY:");
        tv_name1.setText(category_name + " ITEMS:");

    }


    /**
     * Fetches the subcategories of category_id and fills the upper grid; the result passed on is
     * the raw response body, or null on failure.
     */
    public class GetCategoryList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread; returns the body with each line followed by a newline, or null
         * when the connection fails, the status is an error or the body is empty.
         */
        @Override
        protected String doInBackground(Void... voids) {
            // Will contain the raw JSON response as a string.
            String responseJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // A malformed URL raises MalformedURLException, an IOException, so it also ends in
                // the catch and yields null.
                URL url = new URL(getCategoryUrl);
                Log.e(TAG, "getCategoryUrl : " + getCategoryUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // HttpURLConnection throws an IOException here for error statuses of 400 and
                // above, which leaves responseJsonStr null.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                // The reader uses the platform default charset, which on Android is UTF-8.
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "GetCategoryList :  " + e);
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

        /**
         * Runs on the main thread; builds the subcategory list and shows it only if at least one
         * entry was parsed.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetCategoryList response : " + res);
            // A null activity means the fragment is no longer attached, so no views or context are
            // available.
            if (getActivity() == null) {
                return;
            }

            // Null covers network errors, error statuses and empty bodies alike.
            if (res == null) {
                Utils.showSnackBar(linearLayout, "Server not respond,Please Try Again");
            } else {
                try {
                    // A fresh list per response, so a repeated request does not append to an older
                    // result.
                    categoryCallerList = new ArrayList<RootCategoryModel>();
                    categoryCallerList.clear();
                    // Expects a top-level array of objects, each with string fields category_id,
                    // categoryname, categoryimage and dateandtime; a missing field throws
                    // JSONException.
                    JSONArray jarray = new JSONArray(res);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        RootCategoryModel pcm = new RootCategoryModel();
                        pcm.setCategory_id(jo.getString("category_id"));
                        pcm.setCategoryname(jo.getString("categoryname"));
                        pcm.setCategoryimage(jo.getString("categoryimage"));
                        pcm.setDateandtime(jo.getString("dateandtime"));
                        categoryCallerList.add(pcm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Exception   " + e);
                }
                try {
                    // With an empty list the card keeps its layout visibility and no adapter is
                    // set, so an earlier grid is not replaced.
                    if (categoryCallerList.size() > 0) {
                        rootcard.setVisibility(View.VISIBLE);
                        categoryAdapter = new CategoryAdapter(getActivity(), categoryCallerList);
                        // Two columns; nested scrolling is turned off so the grid moves with its
                        // scrolling parent instead of on its own.
                        rv_categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        rv_categoryList.setAdapter(categoryAdapter);
                        rv_categoryList.scrollToPosition(categoryCallerList.size());
                        rv_categoryList.setNestedScrollingEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fetches the items of category_id and fills the lower grid; only this task shows the loading
     * dialog, so the dialog spans just this request.
     */
    public class GetCategoryItemList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts and hidden first thing in
            // onPostExecute.
            Utils.showLoadingDialog(getActivity());
        }

        /**
         * Same reading pattern as GetCategoryList: the body with a newline after each line, or
         * null on failure or an empty body.
         */
        @Override
        protected String doInBackground(Void... voids) {
            String responseJsonStr = null;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(getCategoryItemUrl);
                Log.e(TAG, "getCategoryItemUrl : " + getCategoryItemUrl);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                responseJsonStr = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "getCategoryItemUrl :  " + e);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "getCategoryItemUrl Error closing stream " + e);
                    }
                }
            }
            return responseJsonStr;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetCategoryItemList response : " + res);
            // Hidden before the activity check so the dialog is dismissed even when the fragment
            // was left.
            Utils.hideLoadingDialog();
            // The screen was left before the answer came, so there is nothing to show it on.
            if (getActivity() == null) {
                return;
            }

            if (res == null) {
                Toast.makeText(getActivity(), "Server not respond,Please Try Again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // A fresh list per response, which the new adapter below then keeps.
                    categorytemList = new ArrayList<CategotyItemModel>();
                    categorytemList.clear();
                    // Expects an object whose "items" array holds objects with the fourteen string
                    // fields read below; any missing field throws JSONException and stops the
                    // loop.
                    JSONObject jObject = new JSONObject(res);
                    JSONArray jarray = jObject.getJSONArray("items");
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jo = jarray.getJSONObject(i);
                        categotyItemModel = new CategotyItemModel();
                        categotyItemModel.setItem_id(jo.getString("item_id"));
                        categotyItemModel.setItemname(jo.getString("itemname"));
                        categotyItemModel.setItemdescription(jo.getString("itemdescription"));
                        categotyItemModel.setItemimage(jo.getString("itemimage"));
                        categotyItemModel.setItemprice(jo.getString("itemprice"));
                        categotyItemModel.setItemtaxrate(jo.getString("itemtaxrate"));
                        categotyItemModel.setBaseunit(jo.getString("baseunit"));
                        categotyItemModel.setBaseqty(jo.getString("baseqty"));
                        categotyItemModel.setPurchase_rate(jo.getString("purchase_rate"));
                        categotyItemModel.setCategory_id(jo.getString("category_id"));
                        categotyItemModel.setMrp(jo.getString("mrp"));
                        categotyItemModel.setStock(jo.getString("stock"));
                        categotyItemModel.setVariant(jo.getString("variant"));
                        categotyItemModel.setDefaultvariant(jo.getString("defaultvariant"));
                        categorytemList.add(categotyItemModel);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception....." + e);
                    e.printStackTrace();
                }
                try {
                    if (categorytemList.size() > 0) {
                        // getActivity() becomes the adapter context; the adapter later casts it to
                        // AppCompatActivity for fragment transactions and to Activity for the
                        // network check.
                        categoryItemAdapter = new CategoryItemAdapter(getActivity(), categorytemList);

                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView.setAdapter(categoryItemAdapter);
                        recyclerView.scrollToPosition(categorytemList.size());
                        recyclerView.setNestedScrollingEnabled(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Binds item rows, opens the detail fragment on a row tap and runs the add-to-cart flow on a
     * cart tap; as an inner class it reaches the fragment's tooltip views and animations.
     */
    public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHoler>
            implements Animation.AnimationListener {
        private String TAG = CategoryItemAdapter.class.getSimpleName();

        Context mContext;
        private List<CategotyItemModel> plist;
        private GcmMessageDataSource gcmMessageDataSource;
        /**
         * Reassigned to the database's cart on every duplicate check; the clear beforehand only
         * empties the previous list.
         */
        private List<BeanCartDB> listcat = new ArrayList<BeanCartDB>();
        /**
         * Overwritten on every bind, so itemid, product_price and product_qty hold the values of
         * the most recently bound row.
         */
        String cart_item, pr_id, device_Id, product_price, itemid, product_qty;
        String product_id;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        String getItemVarientUrl;
        String url1;
        String userid;

        /**
         * Keeps a reference to the caller's list; rows read it at bind time and again when tapped.
         */
        public CategoryItemAdapter(Context mContext, ArrayList<CategotyItemModel> plist) {
            this.mContext = mContext;
            this.plist = plist;
        }

        @Override
        public ViewHoler onCreateViewHolder(final ViewGroup viewGroup, int i) {
            // Inflating with a null parent means the layout_ attributes on the row's root are not
            // applied from the XML; the RecyclerView supplies default layout params.
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product_list, null);
            ViewHoler viewHolder = new ViewHoler(view);
            return viewHolder;
        }

        /**
         * Fills one row and attaches click listeners that capture this row's position.
         */
        @Override
        public void onBindViewHolder(final ViewHoler holder, final int position) {

            sharedPreferences = mContext.getSharedPreferences("LOGINPREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            // itemprice and mrp must parse as doubles, or parseDouble throws NumberFormatException
            // while binding.
            final CategotyItemModel model = plist.get(position);
            String img = model.getItemimage().toString();
            itemid = model.getItem_id().toString();
            product_price = model.getItemprice().toString();
            product_qty = model.getBaseqty().toString();
            holder.product_name.setText(model.getItemname());
            // The view named product_price shows the MRP and product_mrp shows the selling price,
            // each after the currency sign.
            holder.product_price.setText("\u20B9" + model.getMrp());
            holder.product_mrp.setText("\u20B9" + product_price);
            // returnpercentage(80, 100) gives 20 and "##.##" prints "(20%off)"; price 200 against
            // MRP 300 gives 33.333... printed "(33.33%off)"; an MRP of 0 gives "(0%off)".
            holder.off.setText("(" + new DecimalFormat("##.##")
                    .format(returnpercentage(Double.parseDouble(model.getItemprice()), Double.parseDouble(model.getMrp())))
                    + "%off)");
            // E.g. base qty "500" and unit "g" give "(500 g)".
            holder.product_qty.setText("(" + product_qty + " " + model.getBaseunit() + ")");

            // The image URL is IMG_PATH followed by the item image name; the progress bar hides
            // only when loading succeeds.
            Picasso.with(mContext).load(Constants.IMG_PATH + img).into(holder.product_image, new Callback() {
                @Override
                public void onSuccess() {

                    holder.progressBar.setVisibility(View.GONE);

                }

                // On failure the progress bar stays visible and the image view keeps what it had.
                @Override
                public void onError() {

                }

            });


            // Copies the item's fields into the arguments of a new CategoryItemDetailsFragment and
            // swaps it into R.id.container with a back-stack entry, so Back returns to this list.
            holder.relativeLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = null;
                            CategotyItemModel model = plist.get(position);
                            bundle = new Bundle();
                            bundle.putString("product_name", model.getItemname());
                            // product_price carries the selling price and itemmrp the MRP; qty
                            // below repeats baseqty.
                            bundle.putString("product_price", model.getItemprice());
                            bundle.putString("url", model.getItemimage());
                            bundle.putString("description", model.getItemdescription());
                            bundle.putString("Itemtaxrate", model.getItemtaxrate());
                            bundle.putString("baseunit", model.getBaseunit());
                            bundle.putString("baseqty", model.getBaseqty());
                            bundle.putString("categoryId", model.getCategory_id());
                            bundle.putString("qty", model.getBaseqty());
                            bundle.putString("itemid", model.getItem_id());
                            bundle.putString("itemmrp", model.getMrp());
                            bundle.putString("stock", model.getStock());
                            // variant and defaultvariant arrive Base64-encoded and are decoded
                            // here, so the detail screen gets plain text.
                            bundle.putString("variant", decodeBase64(model.getVariant()));
                            bundle.putString("defaultvariant", decodeBase64(model.getDefaultvariant()));
                            CategoryItemDetailsFragment fragment = new CategoryItemDetailsFragment();
                            fragment.setArguments(bundle);
                            // mContext must be an AppCompatActivity; the fragment passes its
                            // activity.
                            FragmentTransaction mTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                            mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                            mTransaction.replace(R.id.container, fragment);
                            // The back-stack entry is named after CategoryItemFragment, so popping
                            // by that name reaches this transaction.
                            mTransaction.addToBackStack(CategoryItemFragment.class.getName());
                            mTransaction.commit();
                            Log.e("entity_id....", String.valueOf(bundle));
                        }
                    });

            // Builds the variant URL for this item and asks the server which variants it has;
            // GetVarientList then chooses between a direct add and the variant picker.
            holder.cart.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CategotyItemModel model = plist.get(position);
                            // The URL is kept in an adapter field; each GetVarientList copies it
                            // when it is made, so a second tap cannot change the first one's.
                            getItemVarientUrl = Constants.BASE_URL + Constants.getItemVarientUrl.replace("<item_id>", model.getItem_id());
                            // When offline the tap does nothing, with no message.
                            if (Utils.isNetworkAvailable((Activity) mContext)) {
                                new GetVarientList(model).execute();
                            }

                        }
                    });

        }


        /**
         * A null list gives zero rows.
         */
        @Override
        public int getItemCount() {
            return plist != null ? plist.size() : 0;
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
         * Holds one row's views, found once when the row is created and reused on every bind.
         */
        public class ViewHoler extends RecyclerView.ViewHolder {
            ImageView product_image, cart;
            TextView product_name, product_price, off, product_mrp, product_qty;
            RelativeLayout relativeLayout;
            private ProgressBar progressBar;

            public ViewHoler(View itemView) {
                super(itemView);
                product_image = (ImageView) itemView.findViewById(R.id.imageView);
                cart = (ImageView) itemView.findViewById(R.id.wishlist);
                product_name = (TextView) itemView.findViewById(R.id.p_name);
                product_price = (TextView) itemView.findViewById(R.id.p_price);
                product_mrp = (TextView) itemView.findViewById(R.id.product_mrp);
                product_qty = (TextView) itemView.findViewById(R.id.p_qty);
                off = (TextView) itemView.findViewById(R.id.off);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
                progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);

                // Stores the tapped row's position in the static Constants.pageposfromback, which
                // lives beyond this adapter, and shows the item id.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Constants.pageposfromback = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while the row is unbound or being
                        // removed; the static still keeps that value in that case.
                        if (Constants.pageposfromback != RecyclerView.NO_POSITION) {
                            CategotyItemModel clickedDataItem = plist.get(Constants.pageposfromback);
                            Toast.makeText(v.getContext(), "You clicked " + clickedDataItem.getItem_id(), Toast.LENGTH_SHORT).show();

                        }

                    }
                });

            }

        }

        /**
         * Renders a flat JSON object as "key: value, " pairs for a radio button label; e.g.
         * {"size":"L"} becomes "size: L, ", keeping the trailing separator.
         */
        private String returnJsontoString(String job) {
            Iterator iterator;
            String key;
            final StringBuilder s = new StringBuilder();
            s.setLength(0);
            try {
                JSONObject mainJSONObj = new JSONObject(job);
                // Pairs follow the order of JSONObject.keys(), which need not match the order in
                // the source text.
                for (iterator = mainJSONObj.keys(); iterator.hasNext(); ) {
                    key = (String) iterator.next();
                    s.append(key + ": " + mainJSONObj.optString(key) + ", ");
                }
            } catch (JSONException e) {
                Log.e(TAG, "key JSONException : " + e);
                e.printStackTrace();
            }

            return s.toString();
        }

        /**
         * Decodes a Base64 string to text; coded must not be null, and malformed input makes
         * Base64.decode throw IllegalArgumentException, which is not caught here.
         */
        private String decodeBase64(String coded) {
            byte[] valueDecoded = new byte[0];
            try {
                valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException ignored) {

            }

            // new String uses the platform default charset, UTF-8 on Android; the empty array left
            // by the catch path gives "".
            return new String(valueDecoded);
        }


        /**
         * Returns how far price is below mrp as a percentage; e.g. price 90, mrp 120 gives (120 -
         * 90) / 120 * 100 = 25.0.
         */
        private double returnpercentage(double price, double mrp) {
            double Amount = 0.00;
            double Discount = 0.00;
            // An mrp of 0 skips the division and returns 0; a price above mrp gives a negative
            // value.
            if (mrp != 0) {
                Amount = mrp - price;
                Discount = Amount / (mrp);
                Discount = Discount * 100;

            }
            return Discount;

        }


        /**
         * Asks the server for one item's variants after a cart tap and, from the answer, adds the
         * item directly or opens the variant picker; model is the tapped item.
         */
        public class GetVarientList extends AsyncTask<Void, Void, String> {
            CategotyItemModel model;
            /**
             * Field initializers run as part of the constructor, so the URL is copied at the
             * moment new GetVarientList(model) is evaluated.
             */
            String getItemVarientUrl = CategoryItemAdapter.this.getItemVarientUrl;

            public GetVarientList(CategotyItemModel model) {
                this.model = model;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            /**
             * Same reading pattern as the list tasks: the body with a newline after each line, or
             * null on a failed connection, error status or empty body.
             */
            @Override
            protected String doInBackground(Void... voids) {
                String responseJsonStr = null;
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                try {
                    URL url = new URL(getItemVarientUrl);
                    Log.e(TAG, "getItemVarientUrl : " + getItemVarientUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    InputStream inputStream = urlConnection.getInputStream();
                    StringBuilder buffer = new StringBuilder();
                    if (inputStream == null) {
                        // Nothing to do.
                        return null;
                    }
                    reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    if (buffer.length() == 0) {
                        // Stream was empty.  No point in parsing.
                        return null;
                    }
                    responseJsonStr = buffer.toString();
                } catch (IOException e) {
                    Log.e(TAG, "GetCategoryList :  " + e);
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

            /**
             * A null response ends the tap with no message and no cart change.
             */
            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                Log.e(TAG, "GetCategoryList response : " + res);

                if (res != null) {
                    // Reset on every response so a failed parse leaves an empty list, which
                    // sends the tap down the direct add-to-cart path. The list is this task's
                    // own, so a later tap cannot empty the one an open tooltip reads.
                    final List<VarientModel> varientModelList = new ArrayList<VarientModel>();
                    try {
                        varientModelList.clear();
                        // Expects an array of objects with string fields itemvariantjson,
                        // vitemprice and vmrp; variants parsed before a failure stay, so a partial
                        // answer still opens the picker.
                        JSONArray jarray = new JSONArray(res);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            VarientModel varientModel = new VarientModel();
                            varientModel.setItemvariantjson(jo.getString("itemvariantjson"));
                            varientModel.setVitemprice(jo.getString("vitemprice"));
                            varientModel.setVmrp(jo.getString("vmrp"));
                            varientModelList.add(varientModel);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "Exception   " + e);
                    }

                    //when multi varient list is empty
                    if (varientModelList.size() == 0) {
                        // Direct add: the item goes into the cart once, with quantity "1" and
                        // empty variant fields, unless a row with the same item id is present.
                        try {
                            // The data source is opened on first use and kept on the adapter for
                            // later taps.
                            if (gcmMessageDataSource == null) {
                                gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                gcmMessageDataSource.open();
                            }
                            listcat.clear();
                            listcat = gcmMessageDataSource.getCart();
                            int count = 0;
                            // Ids are trimmed and compared case-insensitively, so " 12 " matches
                            // "12".
                            for (int i = 0; i < listcat.size(); i++) {
                                String cartItemId = listcat.get(i).getDbitem_id().trim();
                                if (model.getItem_id().trim().equalsIgnoreCase(cartItemId))
                                    count = count + 1;
                            }
                            if (count > 0) {
                                Toast.makeText(mContext, "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (gcmMessageDataSource == null) {
                                    gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                    gcmMessageDataSource.open();
                                }
                                // Saves the selling price, the base fields and the MRP; the
                                // variant slots are empty strings.
                                gcmMessageDataSource.saveCart(model.getItem_id().trim(), model.getItemname().trim(),
                                        model.getItemdescription().trim(), model.getItemimage().trim(), model.getItemprice().trim(), model.getItemtaxrate().trim(),
                                        model.getBaseunit().trim(), model.getBaseqty().trim(), model.getCategory_id().trim(), "1", "", "", "", "", model.getMrp());
                                Toast.makeText(mContext, "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();
                                if (gcmMessageDataSource == null) {
                                    gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                    gcmMessageDataSource.open();
                                }
                                List<BeanCartDB> cartItems = gcmMessageDataSource.getCart();
                                Log.e(TAG, "cart item===>" + cartItems.size());
                                // The badge is redrawn from a fresh read of the cart: hidden at a
                                // count of 0, otherwise showing the count, e.g. "3".
                                String c = String.valueOf(cartItems.size());
                                if (c.equalsIgnoreCase("0")) {
                                    NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.GONE);
                                } else {
                                    NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.VISIBLE);
                                    NavigationDrawerActivity.textViewToolCartItem.setText(c);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //when multi varient list is available
                    else {
                        // Variant path: opens the tooltip over the list with the tapped item's
                        // name, one radio button per variant and the first variant's price.
                        relativeTolltip.setVisibility(View.VISIBLE);
                        relativeTolltip.startAnimation(animOpenTolltip);

                        // Clears the buttons left from an earlier tap so only this item's variants
                        // show.
                        radioGroup.removeAllViews();

                        tv_Itemname.setText(model.getItemname());
                        // A new inner group per response, so its checked id and listener belong to
                        // this item alone.
                        final RadioGroup ll = new RadioGroup(getActivity());
                        ll.setOrientation(LinearLayout.VERTICAL);
                        for (int aa = 0; aa < varientModelList.size(); aa++) {
                            RadioButton rdbtn = new RadioButton(getActivity());
                            // the button id doubles as the variant index
                            rdbtn.setId(aa);
                            Log.e(TAG, "btn  " + varientModelList.get(rdbtn.getId()).getItemvariantjson());
                            rdbtn.setText(returnJsontoString(varientModelList.get(rdbtn.getId()).getItemvariantjson()));
                            rdbtn.setTextSize(10);
                            // The first button is checked before the listener is attached, so no
                            // callback fires for it; the price line below is set by hand instead.
                            if (aa == 0) {
                                rdbtn.setChecked(true);
                            }
                            ll.addView(rdbtn);
                        }
                        radioGroup.addView(ll);


                        if (varientModelList != null) {
                            // Starts with the first variant's price, matching the button checked
                            // above.
                            tv_price.setText("Item Total : \u20B9 " + varientModelList.get(0).getVitemprice());
                        }
                        // checkedId equals the variant's list index because each button's id was
                        // set to its loop index; e.g. checking the third button shows
                        // varientModelList.get(2)'s price.
                        ll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                tv_price.setText("Item Total : \u20B9 " + varientModelList.get(checkedId).getVitemprice());
                            }
                        });

                        // Replaces any earlier listener on the shared add button, so it saves the
                        // item and variants of the latest response.
                        tv_additem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checked id is the variant index, as with the price listener.
                                int index = ll.getCheckedRadioButtonId();
                                String chosenVariant = varientModelList.get(index).getItemvariantjson();
                                Log.e(TAG, "index  " + index);
                                // The panel is hidden before the cart work, so it closes whether
                                // or not the save succeeds.
                                relativeTolltip.setVisibility(View.GONE);
                                relativeTolltip.startAnimation(animCloseTooltip);
                                try {
                                    if (gcmMessageDataSource == null) {
                                        gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                        gcmMessageDataSource.open();
                                    }
                                    listcat.clear();
                                    listcat = gcmMessageDataSource.getCart();
                                    int count = 0;
                                    // For variant items the duplicate check compares the chosen
                                    // variant JSON with each cart row's extra1 field, and the item
                                    // ids, so the same item may sit in the cart once per distinct
                                    // variant and another item's same variant is not taken for it.
                                    for (int i = 0; i < listcat.size(); i++) {
                                        BeanCartDB bcdb = listcat.get(i);
                                        String cartVariant = bcdb.getDbextra1().trim();
                                        if (chosenVariant.equalsIgnoreCase(cartVariant) && model.getItem_id().trim().equalsIgnoreCase(bcdb.getDbitem_id().trim()))
                                            count = count + 1;
                                    }
                                    // A matching row leaves the cart unchanged and only shows a
                                    // toast.
                                    if (count > 0) {
                                        Toast.makeText(mContext, "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (gcmMessageDataSource == null) {
                                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                            gcmMessageDataSource.open();
                                        }

                                        // Saves the chosen variant's price in the price slot and
                                        // its JSON in the first extra slot, which the duplicate
                                        // check reads back as extra1; the MRP stays the item's
                                        // own.
                                        gcmMessageDataSource.saveCart(model.getItem_id().trim(), model.getItemname().trim(),
                                                model.getItemdescription().trim(), model.getItemimage().trim(),
                                                varientModelList.get(index).getVitemprice().trim(), model.getItemtaxrate().trim(),
                                                model.getBaseunit().trim(), model.getBaseqty().trim(), model.getCategory_id().trim(),
                                                "1", varientModelList.get(index).getItemvariantjson(), "", "", "", model.getMrp());
                                        Toast.makeText(mContext, "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();
                                        if (gcmMessageDataSource == null) {
                                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                            gcmMessageDataSource.open();
                                        }
                                        // Same badge refresh as the direct add: a fresh count,
                                        // hidden at 0.
                                        List<BeanCartDB> cartItems = gcmMessageDataSource.getCart();
                                        Log.e(TAG, "cart item===>" + cartItems.size());
                                        String c = String.valueOf(cartItems.size());
                                        if (c.equalsIgnoreCase("0")) {
                                            NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.GONE);
                                        } else {
                                            NavigationDrawerActivity.textViewToolCartItem.setVisibility(View.VISIBLE);
                                            NavigationDrawerActivity.textViewToolCartItem.setText(c);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }
        }


        /**
         * Adapter for a list or spinner of variants, one row per VarientModel showing its raw
         * variant JSON.
         */
        public class MyAdapter extends BaseAdapter {
            Context c;
            List<VarientModel> objects;

            public MyAdapter(Context context, List<VarientModel> objects) {
                this.c = context;
                this.objects = objects;
            }

            public int getCount() {
                return objects.size();
            }

            public Object getItem(int position) {
                return objects.get(position);
            }

            /**
             * Every row reports id 0.
             */
            public long getItemId(int position) {
                return 0;
            }

            /**
             * Inflates a new spinnerimage2 row on each call without reusing convertView; c must be
             * an Activity for the cast.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = ((Activity) c).getLayoutInflater().
                        inflate(R.layout.spinnerimage2, parent, false);

                VarientModel varientModel = objects.get(position);

                TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
                tv.setText(varientModel.getItemvariantjson());
                return row;
            }
        }
    }
}
