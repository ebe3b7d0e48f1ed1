/*
 * Shows one product's detail screen. It fills labels from the fragment arguments, loads the item's
 * image list from the server into an auto-advancing pager, builds a row of choice buttons for each
 * variant attribute, and lets the user add the item to a local cart store. Each variant choice
 * updates the selected-values list, which makeJSon turns into a JSON string and sends to the
 * server; the reply sets price and MRP and enables or disables the add-to-cart button. The varient
 * and price fields carry these results into the cart save, so the cart gets whatever the last
 * lookup left there.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welvarex.mobileapp.bansalshopping.CustomViews.CirclePageIndicator;
import com.welvarex.mobileapp.bansalshopping.R;
import com.welvarex.mobileapp.bansalshopping.activity.NavigationDrawerActivity;
import com.welvarex.mobileapp.bansalshopping.database.GcmMessageDataSource;
import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;
import com.welvarex.mobileapp.bansalshopping.utils.Constants;
import com.welvarex.mobileapp.bansalshopping.utils.Utils;
import com.bumptech.glide.Glide;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product detail fragment that is also the click listener for its add-to-cart button. The
 * lifecycle methods, the variant builder and the two AsyncTasks all share the instance fields
 * below, and the nested classes read them directly.
 */
public class CategoryItemDetailsFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = CategoryItemDetailsFragment.class.getSimpleName();
    /**
     * Item fields copied from the arguments Bundle in onCreateView; they stay null if no arguments
     * were passed. onClick trims and stores them in the cart.
     */
    private String itemname, qty, description, url, stock, itemId, Itemtaxrate, baseunit, baseqty, categoryId;
    /**
     * Image-list endpoint for this item, built once itemId is known by putting it in place of the
     * <item_id> placeholder; GetAllImages reads it.
     */
    String all_imgs;
    ProgressBar progressbar;
    LinearLayout linevariant;
    ImageView imageView;
    TextView tv_description, tv_itemname, tv_qty, tv_price, tv_mrp, tv_stock;
    Button btn_cart;
    private GcmMessageDataSource gcmMessageDataSource;
    /**
     * Cart rows read back from the store on each add-to-cart tap; they are used only for the
     * duplicate check.
     */
    private List<BeanCartDB> listcat = new ArrayList<>();
    /**
     * Raw JSON of all variant values per attribute and of the default value per attribute, as
     * received in the arguments; returnJsontoString parses both.
     */
    private String varientjson, defaultvariantjson;
    private ArrayList<String> ImagesArray = new ArrayList<>();
    /**
     * One "key:value" entry per variant attribute, in the order the attributes were built.
     * Clicking a button replaces the entry at that attribute's index, and makeJSon rebuilds the
     * request from the whole list.
     */
    ArrayList<String> variaArrayList = new ArrayList<>();
    /**
     * Static, so the pager reference and the two counters below are shared by every instance of
     * this fragment and kept across views. The timer task reads them.
     */
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Page count of the current image list; the auto-advance runnable wraps currentPage back to 0
     * when it reaches this value.
     */
    private static int NUM_PAGES = 0;
    CirclePageIndicator indicator;
    /**
     * Image names parsed from the last image-list response; this list is what the pager adapter
     * shows.
     */
    ArrayList<String> item_slider_images;
    /**
     * varient holds the JSON sent in the last variant lookup, or "" when the item has no variants,
     * and it is stored with the cart row. getcheckVariantUrl is the lookup URL that
     * GetVarientDeatils fetches. mrp and price start from the arguments and are replaced by a
     * successful lookup.
     */
    private String varient = "", getcheckVariantUrl, mrp = "", price = "";
    boolean colorflag;
    /**
     * Created on each successful image load and cancelled in onDestroyView so the timer does not
     * keep posting page changes after the view is gone.
     */
    private Timer swipeTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of steps matters here: views must be bound before listeners are attached and
        // before the texts below are set, and the arguments must be read before all_imgs is built,
        // because that URL needs itemId.
        View view = inflater.inflate(R.layout.fragment_subcategory1, container, false);
        ((NavigationDrawerActivity) getActivity()).textViewToolBarTitle.setText(R.string.app_name);
        Constants.POSITION = 9;
        initComponent(view);
        addComponent();
        Bundle b = getArguments();
        if (b != null) {
            itemname = b.getString("product_name");
            qty = b.getString("qty");
            price = b.getString("product_price");
            description = b.getString("description");
            url = b.getString("url");
            itemId = b.getString("itemid");
            Itemtaxrate = b.getString("Itemtaxrate");
            baseunit = b.getString("baseunit");
            baseqty = b.getString("baseqty");
            categoryId = b.getString("categoryId");
            mrp = b.getString("itemmrp");
            stock = b.getString("stock");
            varientjson = b.getString("variant");
            defaultvariantjson = b.getString("defaultvariant");
        }
        all_imgs = Constants.BASE_URL + Constants.getAllImagesUrl.replace("<item_id>", itemId);
        // Without a network the image request is never started, so the pager stays empty and no
        // timer is created.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), Constants.Error, Toast.LENGTH_SHORT).show();
        } else {
            new GetAllImages().execute();
        }
        tv_description.setText(description);
        tv_itemname.setText(itemname);
        tv_qty.setText(qty);
        // Prices are shown with a rupee sign prefix; values from a later variant lookup replace
        // these texts without that prefix.
        tv_price.setText("\u20b9" + price);
        tv_mrp.setText("\u20b9" + mrp);
        // An item whose variant JSON is exactly "{}" gets no variant rows and no lookup, so
        // varient stays "" and the cart button keeps its layout state.
        if (!varientjson.equalsIgnoreCase("{}")) {
            returnJsontoString(varientjson, defaultvariantjson);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page timer and the cart store belong to this view; the next view starts its own.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        if (gcmMessageDataSource != null) {
            gcmMessageDataSource.close();
            gcmMessageDataSource = null;
        }
    }


    /**
     * Only the cart button uses the fragment as its listener; variant buttons get their own
     * listeners in returnJsontoString.
     */
    private void addComponent() {
        btn_cart.setOnClickListener(this);
    }

    /**
     * Builds one block per variant attribute, with a label and a horizontal row of buttons, and
     * seeds variaArrayList with the default value of each attribute. Keys of the two objects are
     * paired by iteration position, not by name. Each variant value is expected to look like
     * ["Red","Blue"]: the outer brackets are cut, the rest is split on commas, and each piece
     * loses its quotes, giving Red and Blue. A default like ["Red"] loses two characters at each
     * end, giving Red.
     */
    private void returnJsontoString(String json, String defaultvariantjson) {
        // Clears earlier blocks so a repeated call does not stack duplicate rows.
        linevariant.removeAllViews();
        StringBuilder s = new StringBuilder();
        StringBuilder sdefault = new StringBuilder();
        s.setLength(0);
        Iterator iterator;
        try {
            JSONObject mainJSONObj = new JSONObject(json);
            JSONObject mainJSONObjdefault = new JSONObject(defaultvariantjson);
            iterator = mainJSONObj.keys();
            Iterator iteratordefault = mainJSONObjdefault.keys();

            int count = 0;
            variaArrayList.clear();
            while (iterator.hasNext()) {
                // count is 1-based per attribute; the button listeners use count - 1 as this
                // attribute's index in variaArrayList.
                count++;
                final String key = (String) iterator.next();
                final String keydefault = (String) iteratordefault.next();
                s.append(key + ": " + mainJSONObj.optString(key) + ", ");
                sdefault.append(keydefault + ": " + mainJSONObjdefault.optString(keydefault) + ", ");

                final LinearLayout lLayout = new LinearLayout(getActivity());
                lLayout.setOrientation(LinearLayout.VERTICAL);
                final TextView tv_key = new TextView(getActivity());
                tv_key.setTextColor(getResources().getColor(R.color.colorPrimary));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                tv_key.setLayoutParams(params);
                tv_key.setTextSize(18);
                final String value = mainJSONObjdefault.optString(keydefault).substring(2, (mainJSONObjdefault.optString(keydefault).length() - 2));
                tv_key.setText(key + " : " + value);
                variaArrayList.add(key + ":" + value);

                lLayout.addView(tv_key);

                final LinearLayout lLayout_inner = new LinearLayout(getActivity());
                LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                innerParams.setMargins(20, 10, 10, 10);
                lLayout_inner.setOrientation(LinearLayout.HORIZONTAL);
                lLayout_inner.setLayoutParams(innerParams);

                final String[] items = mainJSONObj.optString(key).substring(1, (mainJSONObj.optString(key).length() - 1)).split(",");
                final Button[] btn_value = new Button[items.length];

                for (int i = 0; i < items.length; i++) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.child_view, lLayout_inner, false);
                    btn_value[i] = (Button) view.findViewById(R.id.child_name);
                    final String itemname = items[i].substring(1, items[i].length() - 1);
                    btn_value[i].setText(itemname);

                    // The button whose text equals the default value, ignoring case, gets the red
                    // border, marking it as the starting choice.
                    if (itemname.equalsIgnoreCase(value)) {
                        btn_value[i].setBackgroundResource(R.drawable.border_red);
                    } else {
                        btn_value[i].setBackgroundResource(R.drawable.border_black);
                    }

                    btn_value[i].setId(i);
                    btn_value[i].setTag(String.valueOf(i));
                    lLayout_inner.addView(view);
                    final int finalI = i;
                    final int finalCount = count;
                    // On click, this button turns red and the others in the same row turn black.
                    // The label and the list entry are updated, and makeJSon then issues a new
                    // lookup for the whole combination.
                    btn_value[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int j = 0; j < items.length; j++) {
                                if (j == finalI) {
                                    tv_key.setText(key + " : " + itemname);
                                    btn_value[j].setBackgroundResource(R.drawable.border_red);
                                    Log.e(TAG, "Count  " + finalCount);
                                    variaArrayList.set(finalCount - 1, key + ":" + itemname);
                                    makeJSon();
                                } else {
                                    btn_value[j].setBackgroundResource(R.drawable.border_black);
                                }
                            }
                        }
                    });
                }
                lLayout.addView(lLayout_inner);
                linevariant.addView(lLayout);
            }
        } catch (JSONException e) {
            Log.e(TAG, "key JSONException : " + e);
            e.printStackTrace();
        }

        // Runs once after all rows are built, even if parsing stopped partway, so the defaults are
        // looked up on the server and price, MRP and button state reflect them.
        makeJSon();
    }

    /**
     * Turns the selected values into the variant JSON and starts a server lookup for it. Example:
     * the entry "Color:Red" is put as "Color" -> "[Red]", giving {"Color":"[Red]"}; the two
     * replace calls move the quotes inside the brackets to produce {"Color":["Red"]}. Each entry
     * is split on ':', and only the text between the first and second colon becomes the value.
     */
    private void makeJSon() {
        try {
            JSONObject object = new JSONObject();
            for (int x = 0; x < variaArrayList.size(); x++) {
                String str = variaArrayList.get(x);
                String separated[] = str.split(":");
                String val = separated[1].toString().trim();
                object.put(separated[0], "[" + val + "]");
            }
            String tempnew = object.toString().replace(("\"["), ("[\"")).replace(("]\""), ("\"]"));
            Log.e(TAG, "tempnew.... " + tempnew);
            // Saved before the request so that onClick stores exactly the combination that was
            // last sent for lookup.
            varient = tempnew;

            getcheckVariantUrl = Constants.BASE_URL + Constants.getVarientDeatilsUrl.replace("<uservariant>", URLEncoder.encode(tempnew)).replace("<item_id>", itemId);
            // When offline no lookup runs, so the price and button state from the previous lookup,
            // or from the layout, remain.
            if (Utils.isNetworkAvailable(getActivity())) {
                new GetVarientDeatils().execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initComponent(View view) {
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        linevariant = (LinearLayout) view.findViewById(R.id.linevariant);
        tv_description = (TextView) view.findViewById(R.id.tv_description1);
        tv_itemname = (TextView) view.findViewById(R.id.tv_fvp);
        tv_qty = (TextView) view.findViewById(R.id.et_qty);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_mrp = (TextView) view.findViewById(R.id.tv_mrp);
        tv_stock = (TextView) view.findViewById(R.id.tv_stock);
        btn_cart = (Button) view.findViewById(R.id.btn_addtocart);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
    }

    @Override
    public void onClick(View v) {
        // A tap checks the stored cart for the same item and variant. If none is found, it saves a
        // new row and refreshes the toolbar cart count.
        if (v == btn_cart) {
            try {
                // The data source is opened lazily on first use and kept open until onDestroyView
                // closes it.
                if (gcmMessageDataSource == null) {
                    gcmMessageDataSource = new GcmMessageDataSource(getActivity());
                    gcmMessageDataSource.open();
                }
                listcat.clear();
                listcat = gcmMessageDataSource.getCart();
                int count = 0;
                for (int i = 0; i < listcat.size(); i++) {
                    BeanCartDB bcdb = listcat.get(i);
                    String cartVariant = bcdb.getDbextra1().trim();
                    // A cart row counts as a duplicate when it holds the same item and its stored
                    // variant string equals the current one, ignoring case; an item with no
                    // variants stores the empty string.
                    if (itemId.trim().equalsIgnoreCase(bcdb.getDbitem_id().trim()) && varient.equalsIgnoreCase(cartVariant)) {
                        count++;
                    }
                }
                if (count > 0) {
                    Toast.makeText(getActivity(), "Item allready in the Cart.", Toast.LENGTH_SHORT).show();
                } else {
                    if (gcmMessageDataSource == null) {
                        gcmMessageDataSource = new GcmMessageDataSource(getActivity());
                        gcmMessageDataSource.open();
                    }
                    // Saves the trimmed argument fields with the current varient and price, which
                    // a variant lookup may have replaced. varient and mrp are passed untrimmed.
                    gcmMessageDataSource.saveCart(itemId.trim(), itemname.trim(), description.trim(), url.trim(), price.trim(), Itemtaxrate.trim(), baseunit.trim(), baseqty.trim(), categoryId.trim(), "1", varient, "", "", "", mrp);
                    Toast.makeText(getActivity(), "Item added in the Cart successfully.", Toast.LENGTH_SHORT).show();

                    if (gcmMessageDataSource == null) {
                        gcmMessageDataSource = new GcmMessageDataSource(getActivity());
                        gcmMessageDataSource.open();
                    }
                    // The cart is read again after saving so the toolbar badge shows the new row
                    // count; it is hidden when the count is "0".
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
    }

    /**
     * Pager adapter that shows one image per name and opens ZoonSliderFragment for this item when
     * an image is tapped.
     */
    public class SlidingImage_Adapter extends PagerAdapter {

        private ArrayList<String> IMAGES;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_Adapter(Context context, ArrayList<String> IMAGES) {
            this.context = context;
            this.IMAGES = IMAGES;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return IMAGES.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each page is inflated fresh, and the image is loaded from Constants.IMG_PATH plus
            // the stored name.
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
            assert imageLayout != null;
            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            String img = IMAGES.get(position);
            Glide.with(getActivity()).load(Constants.IMG_PATH + img).into(imageView);
            // The page view is added to the container and also returned as the page key, which
            // isViewFromObject relies on.
            view.addView(imageLayout, 0);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only itemId is passed; the zoom screen is given no page position.
                    Bundle bundle = new Bundle();
                    bundle.putString("itemId", itemId);
                    ZoonSliderFragment fragment = new ZoonSliderFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction mTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
                    // The detail fragment in R.id.container is replaced, and the transaction is
                    // put on the back stack so Back returns here.
                    mTransaction.replace(R.id.container, fragment);
                    mTransaction.addToBackStack(HomeFragment.class.getName());
                    mTransaction.commit();
                }
            });

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves no state of its own.
            return null;
        }
    }


    /**
     * Fetches the item's image list with a plain GET while a loading dialog is shown. On success
     * it fills the pager and starts the auto-advance timer.
     */
    public class GetAllImages extends AsyncTask<Void, Void, String> {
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
                // IOException is caught and returned as null; other runtime exceptions are not
                // caught here.
                URL url = new URL(all_imgs);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // Network failures, empty bodies and read errors all end up as a null result, and
                // onPostExecute shows the server error toast for that.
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
                Log.e(TAG, "Register :  " + e);
                return null;
            } finally {
                // The connection and the reader are released on every path, including the early
                // returns.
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
            // The dialog is hidden before the activity check, so it is dismissed even if the
            // screen has been left.
            Utils.hideLoadingDialog();
            // The screen was left before the answer came, so there is nothing to show it on.
            if (getActivity() == null) {
                return;
            }
            if (res == null) {
                Toast.makeText(getActivity(), Constants.Error_SERVER, Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The list is created before parsing, so if parsing fails partway the images
                    // read so far are still shown.
                    item_slider_images = new ArrayList<>();
                    item_slider_images.clear();

                    // The body must be a JSON array of objects, each with an "item_image" string.
                    JSONArray jsonArray = new JSONArray(res.trim());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String item_image = jsonObject.getString("item_image");
                        item_slider_images.add(item_image);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "EXCEPTION===>" + e);
                    Toast.makeText(getActivity(), Constants.Error_SERVER, Toast.LENGTH_SHORT).show();
                }

                // ImagesArray gains a copy on every load. The pager itself is given
                // item_slider_images.
                for (int i = 0; i < item_slider_images.size(); i++) ImagesArray.add(item_slider_images.get(i));
                mPager.setAdapter(new SlidingImage_Adapter(getActivity(), item_slider_images));
                indicator.setViewPager(mPager);
                final float density = getResources().getDisplayMetrics().density;
                indicator.setViewPager(mPager);
                // Indicator dot radius of 5 dp, converted to pixels with the screen density.
                indicator.setRadius(5 * density);
                NUM_PAGES = item_slider_images.size();
                // Auto start of viewpager
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    public void run() {
                        // Wrap-around: with 3 images, ticks show pages 0, 1 and 2 while
                        // currentPage counts up to 3; the next tick sees 3 == 3 and shows page 0
                        // again. With no images the check resets to 0 on every tick.
                        if (currentPage == NUM_PAGES) {
                            currentPage = 0;
                        }
                        mPager.setCurrentItem(currentPage++, true);
                    }
                };
                swipeTimer = new Timer();
                // Auto-advances one page every 3000 ms. The timer task runs on a background
                // thread, so it posts to a handler created on the main thread to touch the pager.
                // The timer is cancelled when the view is destroyed.
                swipeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(Update);
                    }
                }, 3000, 3000);

                // Pager listener over indicator
                indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The selected position is stored in currentPage, which the timer reads,
                        // so automatic paging continues from the page the user moved to.
                        currentPage = position;

                    }

                    @Override
                    public void onPageScrolled(int pos, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int pos) {

                    }
                });

            }
        }
    }

    /**
     * Asks the server for price and MRP of the selected variant combination while the progress bar
     * is shown. The reply decides whether the cart button is enabled.
     */
    public class GetVarientDeatils extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressbar.setVisibility(View.VISIBLE);
        }


        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String responseJsonStr = null;

            try {
                URL url = new URL(getcheckVariantUrl);
                // The URL already has the variant JSON URL-encoded into the <uservariant>
                // placeholder by makeJSon.
                Log.e(TAG, "getcheckVariantUrl : " + getcheckVariantUrl);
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
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            Log.e(TAG, " response : " + res);
            // The progress bar is hidden before the activity check; a null result leaves price,
            // MRP and the button as they were.
            progressbar.setVisibility(View.GONE);
            if (getActivity() == null) {
                return;
            }
            if (res != null) {
                try {
                    JSONArray jsonArray = new JSONArray(res);
                    // Only the first object of the reply is used, and it must have "mrp" and
                    // "itemprice".
                    JSONObject jsonmydata = jsonArray.getJSONObject(0);
                    tv_mrp.setText(jsonmydata.getString("mrp"));
                    // The chosen variant's price is the one added to the cart, as the item lists add it.
                    price = jsonmydata.getString("itemprice");
                    tv_price.setText(price);
                    btn_cart.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    btn_cart.setEnabled(true);

                } catch (Exception e) {
                    // Any parse failure, such as an empty array or a missing field, is treated as
                    // an unavailable combination: the button turns gray and is disabled until a
                    // later lookup succeeds.
                    Toast.makeText(getActivity(), "Varient not available", Toast.LENGTH_SHORT).show();
                    btn_cart.setBackgroundColor(getResources().getColor(R.color.gray));
                    btn_cart.setEnabled(false);
                }
            }
        }
    }
}
