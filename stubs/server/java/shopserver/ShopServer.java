/*
 * Stand-in for the shop's own HTTP server (Constants.BASE_URL and Constants.IMG_PATH), which
 * can't be had here. It serves the paths the app calls, and computes each answer from
 * shop-data.json (loaded fresh for every server instance) and the request; reviews sent to
 * /feedback are kept by that instance only. Images under /Store/ are the names the data knows,
 * all served from the one placeholder PNG the data maps them to.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds every answer on request from the parsed seed JSON. start reads that JSON from the
 * classpath; the constructor copies the seeded reviews into a growable list, loads each distinct
 * image file once so that names mapped to the same file share one byte array, and binds one
 * context for all paths. handle logs the raw path and query, decodes the query, serves /Store/
 * names from the image map and otherwise routes by path to builders that filter the data's lists
 * by the query's ids. A JSONException or RuntimeException becomes a 500 text reply. The request
 * log and review list are locked on themselves so that requests() and feedback can copy them.
 */
public final class ShopServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String PNG = "image/png";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JSONObject data;
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> reviews = new ArrayList<>();   // guarded by itself
    private final List<String> requests = new ArrayList<>();      // guarded by itself

    private ShopServer(JSONObject data) throws IOException {
        this.data = data;
        JSONArray seeded = data.optJSONArray("reviews");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            reviews.add(seeded.optJSONObject(i));
        }
        JSONObject names = data.optJSONObject("images");
        if (names == null) {
            throw new IOException("shop-data.json has no images map");
        }
        Map<String, byte[]> files = new HashMap<>();
        for (Iterator<String> it = names.keys(); it.hasNext(); ) {
            String name = it.next();
            String file = names.optString(name);
            if (!files.containsKey(file)) {
                files.put(file, resource("/" + file));
            }
            images.put(name, files.get(file));
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Loads the seed data afresh, binds 127.0.0.1 on a free port and starts serving. */
    public static ShopServer start() throws IOException {
        JSONObject data;
        try {
            data = new JSONObject(new String(resource("/shop-data.json"), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("shop-data.json is not valid JSON", e);
        }
        ShopServer server = new ShopServer(data);
        server.http.start();
        return server;
    }

    /** The value for Constants.BASE_URL, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The value for Constants.IMG_PATH. */
    public String imgPath() {
        return baseUrl() + "/Store/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The raw path and query of every request received so far, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String rawQuery = ex.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(rawQuery == null ? raw : raw + "?" + rawQuery);
            }
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(rawQuery);
            if (path.startsWith("/Store/")) {
                byte[] png = images.get(path.substring("/Store/".length()));
                if (png == null) {
                    send(ex, 404, TEXT, "Not Found");
                } else {
                    send(ex, 200, PNG, png);
                }
                return;
            }
            switch (path) {
                case "/category_root":
                    send(ex, 200, JSON, categories("0", q.get("company_id")).toString());
                    break;
                case "/category_root_child":
                    send(ex, 200, JSON, q.containsKey("category_id")
                            ? categories(q.get("category_id"), q.get("company_id")).toString() : "[]");
                    break;
                case "/categoryitems":
                    send(ex, 200, JSON, new JSONObject().put("items", categoryItems(q.get("category_id"))).toString());
                    break;
                case "/searchitems":
                    send(ex, 200, JSON, searchItems(q.get("company_id"), q.get("search")).toString());
                    break;
                case "/allmultiimage":
                    send(ex, 200, JSON, allImages(q.get("item_id")).toString());
                    break;
                case "/itemvariant":
                    send(ex, 200, JSON, itemVariants(q.get("item_id")).toString());
                    break;
                case "/getvariantdetails":
                    send(ex, 200, JSON, variantDetails(q.get("item_id"), q.get("uservariant")).toString());
                    break;
                case "/orderhistory":
                    send(ex, 200, JSON, orders(q.get("cust_id")).toString());
                    break;
                case "/customerledgergui":
                    send(ex, 200, JSON, ledger(q.get("cust_id")).toString());
                    break;
                case "/companyonlytopic":
                    send(ex, 200, JSON, topics(q.get("company_id")).toString());
                    break;
                case "/feedback":
                    send(ex, 200, TEXT, addFeedback(q));
                    break;
                case "/getfeedback":
                    send(ex, 200, JSON, feedback(q.get("company_id")).toString());
                    break;
                default:
                    send(ex, 404, TEXT, "Not Found");
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 500, TEXT, "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- answers ----

    private JSONArray categories(String parentId, String companyId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject c : list("categories")) {
            if (c.getString("parent_id").equals(parentId)
                    && (companyId == null || c.getString("company_id").equals(companyId))) {
                out.put(new JSONObject()
                        .put("category_id", c.getString("category_id"))
                        .put("categoryname", c.getString("categoryname"))
                        .put("categoryimage", c.getString("categoryimage"))
                        .put("dateandtime", c.getString("dateandtime")));
            }
        }
        return out;
    }

    private JSONArray categoryItems(String categoryId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : list("items")) {
            if (item.getString("category_id").equals(categoryId)) {
                out.put(itemJson(item));
            }
        }
        return out;
    }

    private JSONArray searchItems(String companyId, String search) throws JSONException {
        JSONArray out = new JSONArray();
        if (search == null) {
            return out;
        }
        String needle = search.toLowerCase();
        for (JSONObject item : list("items")) {
            JSONObject category = find("categories", "category_id", item.getString("category_id"));
            if (category != null && (companyId == null || category.getString("company_id").equals(companyId))
                    && item.getString("itemname").toLowerCase().contains(needle)) {
                out.put(itemJson(item));
            }
        }
        return out;
    }

    private JSONArray allImages(String itemId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject item = find("items", "item_id", itemId);
        if (item != null) {
            JSONArray names = item.getJSONArray("images");
            for (int i = 0; i < names.length(); i++) {
                out.put(new JSONObject().put("item_image", names.getString(i)));
            }
        }
        return out;
    }

    private JSONArray itemVariants(String itemId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject item = find("items", "item_id", itemId);
        if (item != null) {
            for (JSONObject v : variants(item)) {
                Map<String, List<String>> chosen = new LinkedHashMap<>();
                for (JSONObject option : options(item)) {
                    String name = option.getString("name");
                    chosen.put(name, List.of(v.getJSONObject("values").getString(name)));
                }
                out.put(new JSONObject()
                        .put("itemvariantjson", variantText(chosen))
                        .put("vitemprice", v.getString("itemprice"))
                        .put("vmrp", v.getString("mrp")));
            }
        }
        return out;
    }

    /** The variant of the item named by the JSON the app sends, e.g. {"Color":["Red"],"Size":["S"]}. */
    private JSONArray variantDetails(String itemId, String userVariant) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject item = find("items", "item_id", itemId);
        if (item == null || userVariant == null) {
            return out;
        }
        Map<String, String> wanted = new HashMap<>();
        try {
            JSONObject asked = new JSONObject(userVariant);
            for (Iterator<String> it = asked.keys(); it.hasNext(); ) {
                String key = it.next();
                JSONArray values = asked.optJSONArray(key);
                if (values == null) {
                    wanted.put(key, asked.getString(key));
                } else if (values.length() == 1) {
                    wanted.put(key, values.getString(0));
                } else {
                    return out;
                }
            }
        } catch (JSONException notJson) {
            return out;
        }
        for (JSONObject v : variants(item)) {
            JSONObject values = v.getJSONObject("values");
            Map<String, String> have = new HashMap<>();
            for (Iterator<String> it = values.keys(); it.hasNext(); ) {
                String key = it.next();
                have.put(key, values.getString(key));
            }
            if (have.equals(wanted)) {
                out.put(new JSONObject().put("mrp", v.getString("mrp")).put("itemprice", v.getString("itemprice")));
                break;
            }
        }
        return out;
    }

    private JSONArray orders(String custId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject o : list("orders")) {
            if (!o.getString("cust_id").equals(custId)) {
                continue;
            }
            JSONArray items = new JSONArray();
            JSONArray lines = o.getJSONArray("items");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                items.put(new JSONObject()
                        .put("itemname", line.getString("itemname"))
                        .put("itemquantity", line.getString("itemquantity"))
                        .put("itemunit", line.getString("itemunit"))
                        .put("itemtotal", line.getString("itemtotal"))
                        .put("itemimage", line.getString("itemimage")));
            }
            out.put(new JSONObject()
                    .put("devliverytype", o.getString("devliverytype"))
                    .put("dateandtime", o.getString("dateandtime"))
                    .put("scheduleddate", o.getString("scheduleddate"))
                    .put("remark", o.getString("remark"))
                    .put("orderstatus", o.getString("orderstatus"))
                    .put("grandtotal", o.getString("grandtotal"))
                    .put("items", items));
        }
        return out;
    }

    /** Ledger rows of a customer; closingbalance is the running sum of balance in data order. */
    private JSONArray ledger(String custId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONObject customer = find("customers", "cust_id", custId);
        if (customer == null) {
            return out;
        }
        long closing = 0;
        for (JSONObject row : list("ledger")) {
            if (!row.getString("cust_id").equals(custId)) {
                continue;
            }
            closing += Long.parseLong(row.getString("balance"));
            out.put(new JSONObject()
                    .put("legger_id", row.getString("legger_id"))
                    .put("cust_id", custId)
                    .put("company_id", customer.getString("company_id"))
                    .put("order_id", row.getString("order_id"))
                    .put("mobileno", customer.getString("mobileno"))
                    .put("dateandtime", row.getString("dateandtime"))
                    .put("type", row.getString("type"))
                    .put("balance", row.getString("balance"))
                    .put("closingbalance", String.valueOf(closing)));
        }
        return out;
    }

    private JSONArray topics(String companyId) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject t : list("topics")) {
            if (t.getString("company_id").equals(companyId)) {
                out.put(new JSONObject().put("topic", t.getString("topic")));
            }
        }
        return out;
    }

    private String addFeedback(Map<String, String> q) throws JSONException {
        String feedback = q.get("feedback");
        String ratings = q.get("ratings");
        String companyId = q.get("company_id");
        if (isEmpty(feedback) || isEmpty(ratings) || isEmpty(companyId)) {
            return "Not Inserted: feedback, ratings and company_id are required";
        }
        JSONObject review = new JSONObject()
                .put("company_id", companyId)
                .put("customer_name", q.getOrDefault("customer_name", ""))
                .put("email_id", q.getOrDefault("email_id", ""))
                .put("dateandtime", LocalDateTime.now().format(TIME))
                .put("feedback", feedback)
                .put("ratings", ratings);
        synchronized (reviews) {
            reviews.add(review);
        }
        return "Feedback Successfully Inserted";
    }

    private JSONArray feedback(String companyId) throws JSONException {
        JSONArray out = new JSONArray();
        List<JSONObject> all;
        synchronized (reviews) {
            all = new ArrayList<>(reviews);
        }
        for (JSONObject r : all) {
            if (r.getString("company_id").equals(companyId)) {
                out.put(new JSONObject()
                        .put("customer_name", r.getString("customer_name"))
                        .put("dateandtime", r.getString("dateandtime"))
                        .put("feedback", r.getString("feedback"))
                        .put("ratings", r.getString("ratings")));
            }
        }
        return out;
    }

    // ---- items and variants ----

    private JSONObject itemJson(JSONObject item) throws JSONException {
        Map<String, List<String>> variant = new LinkedHashMap<>();
        Map<String, List<String>> defaults = new LinkedHashMap<>();
        for (JSONObject option : options(item)) {
            List<String> values = new ArrayList<>();
            JSONArray vs = option.getJSONArray("values");
            for (int i = 0; i < vs.length(); i++) {
                values.add(vs.getString(i));
            }
            variant.put(option.getString("name"), values);
            defaults.put(option.getString("name"), List.of(option.getString("default")));
        }
        return new JSONObject()
                .put("item_id", item.getString("item_id"))
                .put("itemname", item.getString("itemname"))
                .put("itemdescription", item.getString("itemdescription"))
                .put("itemimage", item.getJSONArray("images").getString(0))
                .put("itemprice", item.getString("itemprice"))
                .put("itemtaxrate", item.getString("itemtaxrate"))
                .put("baseunit", item.getString("baseunit"))
                .put("baseqty", item.getString("baseqty"))
                .put("purchase_rate", item.getString("purchase_rate"))
                .put("category_id", item.getString("category_id"))
                .put("mrp", item.getString("mrp"))
                .put("stock", item.getString("stock"))
                .put("variant", base64(variantText(variant)))
                .put("defaultvariant", base64(variantText(defaults)));
    }

    /**
     * Writes {"Color":["Red","Blue"],"Size":["S"]} with keys in the given order and no spaces:
     * the app takes these texts apart by position and compares them as strings.
     */
    private static String variantText(Map<String, List<String>> options) {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<String, List<String>> e : options.entrySet()) {
            if (s.length() > 1) {
                s.append(',');
            }
            s.append(JSONObject.quote(e.getKey())).append(":[");
            for (int i = 0; i < e.getValue().size(); i++) {
                s.append(i > 0 ? "," : "").append(JSONObject.quote(e.getValue().get(i)));
            }
            s.append(']');
        }
        return s.append('}').toString();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static List<JSONObject> options(JSONObject item) throws JSONException {
        return objects(item.optJSONArray("options"));
    }

    private static List<JSONObject> variants(JSONObject item) throws JSONException {
        return objects(item.optJSONArray("variants"));
    }

    // ---- data access ----

    private List<JSONObject> list(String name) throws JSONException {
        return objects(data.optJSONArray(name));
    }

    private JSONObject find(String listName, String key, String value) throws JSONException {
        for (JSONObject o : list(listName)) {
            if (o.getString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JSONObject> objects(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    // ---- HTTP plumbing ----

    /** Parses a raw query string; empty pairs (as in "?&category_id=4") are skipped, first value wins. */
    private static Map<String, String> query(String rawQuery) {
        Map<String, String> out = new HashMap<>();
        if (rawQuery == null) {
            return out;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException(name + " is not on the classpath");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
