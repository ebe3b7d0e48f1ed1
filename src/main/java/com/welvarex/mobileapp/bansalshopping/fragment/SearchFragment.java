/*
 * Lets the user search products by text, lists the matches in a two-column grid, and adds a tapped
 * item, or a chosen variant of it, to the local cart. A search action in the text field builds the
 * query URL and starts GetCategoryItemList. That task does the HTTP GET off the main thread, then
 * on the main thread parses the JSON array into categorytemList and hands that same list to a new
 * CategoryItemAdapter. Tapping a card opens CategoryItemDetailsFragment. Tapping its cart icon
 * starts GetVarientList, which either saves the item straight to the cart database or fills the
 * fragment's tooltip with one radio button per variant for the user to pick and add. The adapter
 * and its tasks use the fragment's views, animations and root view directly, and they update the
 * activity's static cart badge after each save.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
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
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its inner task and adapter read and write this fragment's view, list and animation fields
 * directly, so onCreateView must set those fields before either of them runs.
 */
public class SearchFragment extends BaseFragment {

    private String TAG = "SearchFragment";
    private RecyclerView recyclerView;
    /**
     * Holds the search results. The adapter is given this same list object rather than a copy, so
     * clearing it here also empties the list the grid is bound to.
     */
    private ArrayList<CategotyItemModel> categorytemList;
    /**
     * Full request URL for the current query. The editor action writes it and
     * GetCategoryItemList.doInBackground reads it when the task runs, so it has to be set before
     * execute is called.
     */
    private String getCategoryItemUrl;
    /**
     * Holds the result parsed most recently. Each loop pass creates a new object, so entries
     * already added to the list are not overwritten.
     */
    private CategotyItemModel categotyItemModel;
    private CategoryItemAdapter categoryItemAdapter;
    private EditText et_search;
    /**
     * Tooltip panel that GetVarientList shows when an item has variants; it is hidden again when
     * the add button is tapped.
     */
    private RelativeLayout relativeTolltip;

    /**
     * radioGroup is the container the variant buttons go into; tv_Itemname, tv_price and
     * tv_additem are the tooltip's item name, running total and add button.
     */
    RadioGroup radioGroup;
    TextView tv_Itemname;
    /**
     * Root view of the fragment; GetVarientList also uses it to find the radio group container.
     */
    View view;
    TextView tv_name, tv_name1;
    TextView tv_price;
    TextView tv_additem;

    /**
     * Loaded once per view creation and reused every time the tooltip opens or closes.
     */
    private Animation animOpenTolltip;
    private Animation animCloseTooltip;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host activity must be a NavigationDrawerActivity, because its toolbar title view is
        // reached through a cast.
        view = inflater.inflate(R.layout.fragment_search, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText("Search");
        Constants.POSITION = 12;
        animOpenTolltip = AnimationUtils.loadAnimation(getActivity(), R.anim.tool_tip_open);
        animCloseTooltip = AnimationUtils.loadAnimation(getActivity(), R.anim.tool_tip_close);
        // A new list is made on each view creation, so a recreated view has no results until the
        // next search.
        categorytemList = new ArrayList<>();
        initComponent(view);
        return view;
    }

    /**
     * Binds the view fields that the tasks and adapter use later and installs the search trigger.
     * The tooltip fields must be bound here before any variant list can be shown.
     */
    private void initComponent(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_price = (TextView) view.findViewById(R.id.ttBaterrys);
        tv_Itemname = (TextView) view.findViewById(R.id.tv_name123);
        tv_additem = (TextView) view.findViewById(R.id.ttOdometerLable);
        radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        tv_Itemname = (TextView) view.findViewById(R.id.tv_name123);

        relativeTolltip = (RelativeLayout) view.findViewById(R.id.rLoyoutTolltip);
        et_search = (EditText) view.findViewById(R.id.et_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_category);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // This handles the Search and Done IME actions and a hardware Enter press. Some
                // keyboards pass a null event, which is no Enter press.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // An empty query is consumed without a request. Otherwise the old results are
                    // cleared and the query is URL-encoded into the template with the platform
                    // default charset, so "red apple" goes out as red+apple.
                    if (et_search.getText().length() != 0) {
                        categorytemList.clear();
                        getCategoryItemUrl = Constants.BASE_URL + Constants.getCategoryItemUrlForSearch
                                .replace("<company_id>", Constants.COMPANY_ID)
                                .replace("<search>", URLEncoder.encode(et_search.getText().toString()));
                        Log.e(TAG, "URL  " + getCategoryItemUrl);
                        new GetCategoryItemList().execute();
                    }
                    // Returning true marks the action as handled, empty text included, so no other
                    // handler acts on it.
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Runs one search request: it shows the loading dialog, fetches the response body in the
     * background and fills the grid on the main thread.
     */
    public class GetCategoryItemList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoadingDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String responseJsonStr = null;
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
                    return null;
                }
                responseJsonStr = buffer.toString();
                return responseJsonStr;
            } catch (IOException e) {
                Log.e(TAG, "getCategoryItemUrl :  " + e);
                return null;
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
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, "GetCategoryItemList response : " + res);
            // The hide call comes before the activity check, so it runs on every path, including
            // when the screen has been left.
            Utils.hideLoadingDialog();
            // The screen was left before the answer came, so there is nothing to show it on.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), "Server not respond,Please Try Again", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Parsing replaces the list. Every listed key must be present in each object,
                    // and the first missing key throws, which keeps only the items parsed before
                    // it.
                    categorytemList.clear();
                    JSONArray jsonArray = new JSONArray(res.trim());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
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

                        categotyItemModel.setVariant(jo.getString("variant"));
                        categotyItemModel.setDefaultvariant(jo.getString("defaultvariant"));

                        categorytemList.add(categotyItemModel);
                    }
                } catch (Exception c) {
                    Log.e(TAG, "Exception search" + c);
                    c.printStackTrace();
                }
                try {
                    // An empty list after parsing, from an empty array or from a failed parse,
                    // shows Data not Found and sets no new adapter.
                    if (categorytemList.size() <= 0) {
                        categorytemList.clear();
                        Utils.hideSoftKeyboard(getActivity());
                        Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        Utils.hideSoftKeyboard(getActivity());
                        // A fresh adapter and a two-column grid are set for every non-empty
                        // result, so the state of any earlier adapter is dropped, including its
                        // opened cart data source.
                        categoryItemAdapter = new CategoryItemAdapter(getActivity(), categorytemList);
                        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                        recyclerView.setAdapter(categoryItemAdapter);
                        recyclerView.scrollToPosition(categorytemList.size());
                    }
                } catch (Exception exe) {
                    exe.printStackTrace();
                    Toast.makeText(getActivity(), "Data not Found", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Binds each result to a product card and handles its two taps: the card opens the detail
     * screen, and the cart icon fetches variants and adds the item to the cart. It also holds the
     * lazily opened cart data source and the fields shared with its GetVarientList tasks.
     */
    public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.ViewHoler> implements Animation.AnimationListener {
        private List<CategotyItemModel> plist;
        Context mContext;
        private String TAG = CategoryItemAdapter.class.getSimpleName();
        private GcmMessageDataSource gcmMessageDataSource;
        private List<BeanCartDB> listcat = new ArrayList<BeanCartDB>();


        /**
         * Keeps the passed list by reference, so it sees any later changes the fragment makes to
         * it.
         */
        public CategoryItemAdapter(Context mContext, ArrayList<CategotyItemModel> plist) {
            this.mContext = mContext;
            this.plist = plist;
        }

        @Override
        public ViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_product_list, null);
            ViewHoler viewHolder = new ViewHoler(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHoler holder, final int position) {
            // Preferences and editor are fetched into adapter fields on every bind. itemid,
            // product_price and product_qty are also overwritten on each bind, so after scrolling
            // they hold the values of the row bound last; the click handlers read their row from
            // plist instead.
            sharedPreferences = mContext.getSharedPreferences("LOGINPREF", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
            final CategotyItemModel model = plist.get(position);
            final String img = model.getItemimage().toString();
            itemid = model.getItem_id().toString();
            product_price = model.getItemprice().toString();
            product_qty = model.getBaseqty().toString();
            holder.product_name.setText(model.getItemname());
            // The view named product_price shows the MRP, and product_mrp shows the item price.
            holder.product_price.setText("₹" + model.getMrp());
            holder.product_mrp.setText("₹" + product_price);
            // The discount is (mrp - price) / mrp * 100, shown with at most two decimals. A price
            // of 200 with an MRP of 300 gives 33.333… and the label (33.33%off); a price of 80
            // with an MRP of 100 gives (20%off). Both strings must parse as numbers.
            holder.off.setText("(" + new DecimalFormat("##.##").format(returnpercentage(Double.parseDouble(model.getItemprice()), Double.parseDouble(model.getMrp()))) + "%off)");

            holder.product_qty.setText("(" + product_qty + " " + model.getBaseunit() + ")");
            // The progress bar is hidden only when the image loads; on error it stays visible.
            Picasso.with(mContext).load(Constants.IMG_PATH + img).into(holder.product_image, new Callback() {
                @Override
                public void onSuccess() {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onError() {

                }
            });

            // Builds the arguments for CategoryItemDetailsFragment from the row's model. The
            // variant fields are Base64-decoded here, so the detail screen receives plain text.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategotyItemModel model = plist.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("product_name", model.getItemname());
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
                    bundle.putString("variant", decodeBase64(model.getVariant()));
                    bundle.putString("defaultvariant", decodeBase64(model.getDefaultvariant()));
                    CategoryItemDetailsFragment fragment = new CategoryItemDetailsFragment();
                    fragment.setArguments(bundle);
                    // The adapter's context must be an AppCompatActivity for this cast. The
                    // transaction is put on the back stack, so Back returns to the search results.
                    FragmentTransaction mTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    mTransaction.replace(R.id.container, fragment);
                    mTransaction.addToBackStack(CategoryItemFragment.class.getName());
                    mTransaction.commit();
                    Log.e("entity_id....", String.valueOf(bundle));
                }
            });
            // The variant request runs only when the network check passes; otherwise the tap does
            // nothing.
            holder.cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategotyItemModel model1 = plist.get(position);
                    // This URL is stored in a shared adapter field, and each GetVarientList copies
                    // it when it is made, so two quick taps on different items fetch their own.
                    getItemVarientUrl = Constants.BASE_URL + Constants.getItemVarientUrl.replace("<item_id>", model1.getItem_id());
                    if (Utils.isNetworkAvailable((Activity) mContext)) {
                        new GetVarientList(model).execute();
                    }
                }
            });
        }

        /**
         * Flattens a JSON object into "key: value, " pairs for a radio button label, so
         * {"size":"L"} becomes "size: L, " with the trailing separator kept. Keys come in the
         * order keys() yields them. Text that is not a JSON object is logged and yields an empty
         * string.
         */
        private String returnJsontoString(String json) {

            StringBuilder s = new StringBuilder();
            s.setLength(0);
            try {
                // Parse the json into JSONObject
                JSONObject mainJSONObj = new JSONObject(json);


                // list every "name: value" pair of mainJSONObj
                Iterator<String> iterator = mainJSONObj.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    s.append(key + ": " + mainJSONObj.optString(key) + ", ");
                }

            } catch (JSONException e) {
                Log.e(TAG, "key JSONException : " + e);
                e.printStackTrace();
            }

            return s.toString();
        }


        /**
         * Decodes standard Base64 into a string using the platform default charset. A null
         * argument, or input that Base64.decode rejects, throws out of this method to the click
         * handler.
         */
        private String decodeBase64(String coded) {
            byte[] valueDecoded = new byte[0];
            try {
                valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {

            }
            return new String(valueDecoded);
        }



        /**
         * Returns the discount as a percentage of the MRP, or 0 when the MRP is zero, which avoids
         * dividing by zero. A price above the MRP gives a negative value: 110 against 100 gives
         * -10.
         */
        private double returnpercentage(double price, double mrp) {
            double Amount, Discount;
            if (mrp == 0) {
                Discount = 0;
                return Discount;
            } else {
                Amount = mrp - price;
                Discount = (Amount /mrp) * 100;
            }
            return Discount;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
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
         * Holds the card's views. A tap on the whole item stores its adapter position in
         * Constants.pageposfromback and shows a toast with the item id.
         */
        public class ViewHoler extends RecyclerView.ViewHolder {
            ImageView product_image, cart;
            TextView product_name, product_price, product_qty, off, product_mrp;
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
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constants.pageposfromback = getAdapterPosition();
                        // NO_POSITION occurs when the holder is no longer bound to a row, for
                        // example during removal, so the list is never indexed with -1.
                        if (Constants.pageposfromback != RecyclerView.NO_POSITION) {
                            CategotyItemModel clickedDataItem = plist.get(Constants.pageposfromback);
                            Toast.makeText(v.getContext(), "You clicked " + clickedDataItem.getItem_id(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        /**
         * getItemVarientUrl is written by each cart tap just before a GetVarientList is created.
         */
        String getItemVarientUrl, cart_item, product_id, product_price, itemid;
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor editor;
        String url1, product_qty;
        String pr_id;
        String userid, device_Id;

        /**
         * Fetches the variants of one item, then either saves the plain item to the cart or opens
         * the tooltip so a variant can be chosen. The model is the row's item, captured at tap
         * time.
         */
        public class GetVarientList extends AsyncTask<Void, Void, String> {
            CategotyItemModel model;
            /**
             * This field hides the adapter field of the same name, so doInBackground reads only
             * this copy.
             */
            String getItemVarientUrl = CategoryItemAdapter.this.getItemVarientUrl;

            public GetVarientList(CategotyItemModel model) {
                this.model = model;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection urlConnection = null;
                BufferedReader reader = null;
                String responseJsonStr = null;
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
                        } catch (final IOException e) {
                            Log.e(TAG, "Error closing stream " + e);
                        }
                    }
                }
            }

            @Override
            protected void onPostExecute(String res) {
                super.onPostExecute(res);
                Log.e(TAG, "GetCategoryList response : " + res);
                // A null response ends the task with no message and no change to the cart.
                if (res == null) {
                } else {
                    // A fresh list is built on every call, so the size checks below never see
                    // variants from an earlier item; it is this task's own, so a later tap cannot
                    // empty the one an open tooltip reads.
                    final List<VarientModel> varientModelList = new ArrayList<VarientModel>();
                    try {
                        varientModelList.clear();
                        // Each variant object must carry itemvariantjson, vitemprice and vmrp. A
                        // response that is not a JSON array, or whose first object lacks one of
                        // them, leaves the list empty, and the item then takes the no-variant path
                        // below.
                        JSONArray jarray = new JSONArray(res);
                        for (int i = 0; i < jarray.length(); i++) {
                            JSONObject jo = jarray.getJSONObject(i);
                            VarientModel varientModel = new VarientModel();
                            varientModel.setItemvariantjson(jo.getString("itemvariantjson"));
                            varientModel.setVitemprice(jo.getString("vitemprice"));
                            varientModel.setVmrp(jo.getString("vmrp"));
                            varientModelList.add(varientModel);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e(TAG, "Exception   " + ex);
                    }

                    // An item without variants is added directly, unless a cart row already has
                    // the same trimmed item id, compared ignoring case, whatever variant that row
                    // holds.
                    if (varientModelList.size() == 0) {
                        try {
                            // The data source is opened once per adapter and kept for later taps.
                            if (gcmMessageDataSource == null) {
                                gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                gcmMessageDataSource.open();
                            }
                            listcat.clear();
                            listcat = gcmMessageDataSource.getCart();
                            int count = 0;
                            for (int i = 0; i < listcat.size(); i++) {
                                String cartItemId = listcat.get(i).getDbitem_id().trim();
                                if (model.getItem_id().trim().equalsIgnoreCase(cartItemId)) {
                                    count++;
                                }
                            }
                            if (count > 0) {
                                Toast.makeText(mContext, "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                            } else {
                                if (gcmMessageDataSource == null) {
                                    gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                    gcmMessageDataSource.open();
                                }
                                // The price saved is the item price. The slot that the variant
                                // path fills with the variant JSON is left empty here, along with
                                // the three slots after it.
                                gcmMessageDataSource.saveCart(model.getItem_id().trim(), model.getItemname().trim(), model.getItemdescription().trim(), model.getItemimage().trim(), model.getItemprice().trim(), model.getItemtaxrate().trim(), model.getBaseunit().trim(), model.getBaseqty().trim(), model.getCategory_id().trim(), "1", "", "", "", "", model.getMrp());
                                Toast.makeText(mContext, "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();
                                if (gcmMessageDataSource == null) {
                                    gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                    gcmMessageDataSource.open();
                                }
                                // The cart is re-read after the save to get the badge count. A
                                // count of 0 hides the activity's static badge; any other count is
                                // shown as its text.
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
                        } catch (Exception exe) {
                            exe.printStackTrace();
                        }
                    } else {
                        // The tooltip is reused across items. The radio group container is emptied
                        // first, so buttons from an earlier item are removed before this item's
                        // group is added.
                        relativeTolltip.setVisibility(View.VISIBLE);
                        relativeTolltip.startAnimation(animOpenTolltip);
                        radioGroup.removeAllViews();

                        tv_Itemname.setText(model.getItemname());

                        final RadioGroup ll = new RadioGroup(getActivity());
                        ll.setOrientation(LinearLayout.VERTICAL);

                        for (int i = 0; i < varientModelList.size(); i++) {
                            RadioButton rdbtn = new RadioButton(getActivity());
                            // Ids run from 0 to n-1, matching list positions, so the checked id
                            // can index varientModelList directly. The first button starts
                            // checked, and the total starts at the first variant's price.
                            rdbtn.setId(i);
                            Log.e(TAG, "btn  " + varientModelList.get(rdbtn.getId()).getItemvariantjson());
                            // The label is the variant JSON flattened by returnJsontoString.
                            rdbtn.setText(returnJsontoString(varientModelList.get(rdbtn.getId()).getItemvariantjson()));
                            rdbtn.setTextSize(10);
                            if (i == 0) {
                                rdbtn.setChecked(true);
                            }
                            ll.addView(rdbtn);
                        }

                        ((ViewGroup) view.findViewById(R.id.radiogroup)).addView(ll);
                        if (varientModelList != null) {
                            tv_price.setText("Item Total : ₹ " + varientModelList.get(0).getVitemprice());
                        }
                        // Keeps the shown total in step with the selected variant.
                        ll.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                // button ids are the variant indexes
                                tv_price.setText("Item Total : ₹ " + varientModelList.get(i).getVitemprice());
                            }
                        });

                        // setOnClickListener replaces the button's earlier listener, so the add
                        // button always acts on the tooltip opened last, using that task's model
                        // and variant list.
                        tv_additem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The checked id is the variant's list position, because the ids
                                // were set from the loop index.
                                int index = ll.getCheckedRadioButtonId();
                                String chosenVariant = varientModelList.get(index).getItemvariantjson();

                                Log.e(TAG, "index  " + index);
                                // The tooltip is hidden before the cart check, so it closes
                                // whether or not the variant is added.
                                relativeTolltip.setVisibility(View.GONE);
                                relativeTolltip.startAnimation(animCloseTooltip);
                                try {
                                    if (gcmMessageDataSource == null) {
                                        gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                        gcmMessageDataSource.open();
                                    }
                                    listcat.clear();
                                    // The cart is re-read on each add, so entries saved by earlier
                                    // taps are counted.
                                    listcat = gcmMessageDataSource.getCart();
                                    int count = 0;
                                    for (int i = 0; i < listcat.size(); i++) {
                                        BeanCartDB bcdb = listcat.get(i);
                                        // Variant entries are matched on the extra1 column holding
                                        // the variant JSON and on the item id, so the same item can
                                        // sit in the cart once per distinct variant.
                                        String cartVariant = bcdb.getDbextra1().trim();
                                        if (chosenVariant.equalsIgnoreCase(cartVariant) && model.getItem_id().trim().equalsIgnoreCase(bcdb.getDbitem_id().trim())) {
                                            count++;
                                        }
                                    }
                                    if (count > 0) {
                                        Toast.makeText(mContext, "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (gcmMessageDataSource == null) {
                                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                            gcmMessageDataSource.open();
                                        }
                                        // Saves the chosen variant's price, and puts its JSON in
                                        // the slot matched above. The MRP passed is the item's,
                                        // not the variant's vmrp.
                                        gcmMessageDataSource.saveCart(model.getItem_id().trim(), model.getItemname().trim(), model.getItemdescription().trim(), model.getItemimage().trim(), varientModelList.get(index).getVitemprice().trim(), model.getItemtaxrate().trim(), model.getBaseunit().trim(), model.getBaseqty().trim(), model.getCategory_id().trim(), "1", varientModelList.get(index).getItemvariantjson(), "", "", "", model.getMrp());

                                        Toast.makeText(mContext, "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();
                                        if (gcmMessageDataSource == null) {
                                            gcmMessageDataSource = new GcmMessageDataSource(mContext);
                                            gcmMessageDataSource.open();
                                        }
                                        // Refreshes the badge the same way as the no-variant path.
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
                                } catch (Exception exe) {
                                    exe.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }

        /**
         * List adapter that shows each variant's raw JSON in a row of R.layout.spinnerimage2. Its
         * context must be an Activity for the inflater cast.
         */
        public class MyAdapter extends BaseAdapter {
            Context c;
            List<VarientModel> objects;

            public MyAdapter(Context context, List<VarientModel> objects) {
                c = context;
                this.objects = objects;
            }

            @Override
            public int getCount() {
                return objects.size();
            }

            @Override
            public Object getItem(int i) {
                return objects.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Every row reports the id 0.
                return 0;
            }


            @Override
            public View getView(int i, View v, ViewGroup viewGroup) {
                LayoutInflater inflater = ((Activity) c).getLayoutInflater();
                View row = inflater.inflate(R.layout.spinnerimage2, viewGroup, false);
                VarientModel varientModel = objects.get(i);
                TextView tv = (TextView) row.findViewById(R.id.spinnerTarget1);
                tv.setText(varientModel.getItemvariantjson());
                return row;
            }
        }

    }


}
