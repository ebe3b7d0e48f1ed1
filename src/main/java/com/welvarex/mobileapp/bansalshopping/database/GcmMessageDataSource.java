/*
 * Wraps one SQLite database with two tables, one for push messages and one for cart rows. open
 * must be called before any save or query, since every method uses the database obtained there.
 * The cart columns are defined once in CART_COLUMNS, which drives table creation, inserts and
 * reads. The order of that array therefore fixes the cursor indexes used by getCart. Every value,
 * prices and quantities included, is stored as text except the auto-increment ids.
 */
package com.welvarex.mobileapp.bansalshopping.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvarex.mobileapp.bansalshopping.model.BeanCartDB;
import com.welvarex.mobileapp.bansalshopping.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store of the received push messages and of the cart rows.
 */
public class GcmMessageDataSource {

    private static final String DATABASE_NAME = "bansalshopping.db";
    /**
     * Raising this runs onUpgrade on existing databases, and onUpgrade makes no changes.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MESSAGE = "message";
    private static final String TABLE_CART = "cart";
    /**
     * Index 0 is the auto-increment key; indexes 1 to 15 are the text columns, in the same order
     * saveCart takes its parameters and getCart reads them.
     */
    private static final String[] CART_COLUMNS = {"dbautoid", "item_id", "itemname", "itemdescription", "itemimage",
            "itemprice", "itemtaxrate", "baseunit", "baseqty", "category_id", "cartqty",
            "extra1", "extra2", "extra3", "extra4", "mrp"};

    private final DbHelper dbHelper;
    private SQLiteDatabase database;

    public GcmMessageDataSource(Context context) {
        dbHelper = new DbHelper(context);
    }

    public void open() {
        // The first call creates both tables through DbHelper.onCreate.
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        // After closing, open must be called again before any further save or query.
        dbHelper.close();
    }

    public void save(String dateTime, String message, String sender, String title, String icon) {
        ContentValues values = new ContentValues();
        values.put("dateTime", dateTime);
        values.put("message", message);
        values.put("sender", sender);
        values.put("title", title);
        values.put("icon", icon);
        // The row's _id is assigned by the table's autoincrement key.
        database.insert(TABLE_MESSAGE, null, values);
    }

    /**
     * Returns at most limit messages, oldest first, so the newest is at the end of the list.
     */
    public List<FcmMessage> get(String limit) {
        List<FcmMessage> messages = new ArrayList<FcmMessage>();
        // limit is passed as SQL LIMIT text, and null returns every row; ordering by _id ascending
        // keeps insertion order.
        Cursor cursor = database.query(TABLE_MESSAGE, new String[]{"dateTime", "message", "sender", "title", "icon"},
                null, null, null, null, "_id ASC", limit);
        while (cursor.moveToNext()) {
            FcmMessage fcmMessage = new FcmMessage();
            fcmMessage.setDateTime(cursor.getString(0));
            fcmMessage.setMessage(cursor.getString(1));
            fcmMessage.setSender(cursor.getString(2));
            fcmMessage.setTitle(cursor.getString(3));
            fcmMessage.setIcon(cursor.getString(4));
            messages.add(fcmMessage);
        }
        cursor.close();
        return messages;
    }

    public void saveCart(String item_id, String itemname, String itemdescription, String itemimage, String itemprice,
                         String itemtaxrate, String baseunit, String baseqty, String category_id, String cartqty,
                         String extra1, String extra2, String extra3, String extra4, String mrp) {
        String[] row = {item_id, itemname, itemdescription, itemimage, itemprice, itemtaxrate, baseunit, baseqty,
                category_id, cartqty, extra1, extra2, extra3, extra4, mrp};
        ContentValues values = new ContentValues();
        for (int i = 0; i < row.length; i++) {
            // Offset by one to skip the key column: row[0], item_id, goes to CART_COLUMNS[1], and
            // row[14], mrp, goes to CART_COLUMNS[15].
            values.put(CART_COLUMNS[i + 1], row[i]);
        }
        // Each call adds a new row, so saving the same item twice yields two rows rather than
        // updating one.
        database.insert(TABLE_CART, null, values);
    }

    public List<BeanCartDB> getCart() {
        List<BeanCartDB> cart = new ArrayList<BeanCartDB>();
        // Selecting CART_COLUMNS in order makes cursor index n the column CART_COLUMNS[n], which
        // the setters below rely on.
        Cursor cursor = database.query(TABLE_CART, CART_COLUMNS, null, null, null, null, "dbautoid ASC");
        while (cursor.moveToNext()) {
            BeanCartDB bean = new BeanCartDB();
            bean.setDbautoid(cursor.getInt(0));
            bean.setDbitem_id(cursor.getString(1));
            bean.setDbitemname(cursor.getString(2));
            bean.setDbitemdescription(cursor.getString(3));
            bean.setDbitemimage(cursor.getString(4));
            bean.setDbitemprice(cursor.getString(5));
            bean.setDbitemtaxrate(cursor.getString(6));
            bean.setDbbaseunit(cursor.getString(7));
            bean.setDbbaseqty(cursor.getString(8));
            bean.setDbcategory_id(cursor.getString(9));
            bean.setDbcartqty(cursor.getString(10));
            bean.setDbextra1(cursor.getString(11));
            bean.setDbextra2(cursor.getString(12));
            bean.setDbextra3(cursor.getString(13));
            bean.setDbextra4(cursor.getString(14));
            bean.setDbitemmrp(cursor.getString(15));
            cart.add(bean);
        }
        cursor.close();
        return cart;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, dateTime TEXT, "
                    + "message TEXT, sender TEXT, title TEXT, icon TEXT)");
            // Builds the cart table from CART_COLUMNS; its 16 names give the integer key plus 15
            // TEXT columns.
            StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE_CART + " (dbautoid INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < CART_COLUMNS.length; i++) {
                sql.append(", ").append(CART_COLUMNS[i]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
