/*
 * Plain mutable holder for one cart row: sixteen private fields, each with a getter and a setter.
 * It has no logic, no validation and no equality override. Every value except dbautoid is a
 * String, so nothing here parses or checks prices, quantities or ids. Each setter stores exactly
 * what it is given, and each getter returns it unchanged.
 */
package com.welvarex.mobileapp.bansalshopping.model;

public class BeanCartDB {
    /**
     * The only int field. It reads 0 until setDbautoid is called, while every String field reads
     * null until it is set.
     */
    private int dbautoid;
    private String dbextra1;
    private String dbextra2;
    private String dbextra3;
    private String dbextra4;
    /**
     * dbitem_id and dbcategory_id are strings, so matching rows by id needs equals rather than ==,
     * and null must be handled by the caller.
     */
    private String dbitem_id;
    private String dbitemname;
    private String dbitemdescription;
    private String dbitemimage;
    /**
     * Price, tax rate, quantities and dbitemmrp are text, so any arithmetic means the caller must
     * parse them and cope with null or non-numeric values. For example, "12.50" stays the string
     * "12.50" here.
     */
    private String dbitemprice;
    private String dbitemtaxrate;
    private String dbbaseunit;
    private String dbbaseqty;
    private String dbcategory_id;
    /**
     * No setter checks its argument, so a cart quantity of "0", "" or null is stored as is.
     */
    private String dbcartqty;
    private String dbitemmrp;

    /**
     * The dbitemmrp accessors come first although the field is declared last. Member order has no
     * effect on behaviour.
     */
    public String getDbitemmrp() {
        return dbitemmrp;
    }

    public void setDbitemmrp(String dbitemmrp) {
        this.dbitemmrp = dbitemmrp;
    }

    public int getDbautoid() {
        return dbautoid;
    }

    public void setDbautoid(int dbautoid) {
        this.dbautoid = dbautoid;
    }

    public String getDbextra1() {
        return dbextra1;
    }

    public void setDbextra1(String dbextra1) {
        this.dbextra1 = dbextra1;
    }

    public String getDbextra2() {
        return dbextra2;
    }

    public void setDbextra2(String dbextra2) {
        this.dbextra2 = dbextra2;
    }

    public String getDbextra3() {
        return dbextra3;
    }

    public void setDbextra3(String dbextra3) {
        this.dbextra3 = dbextra3;
    }

    public String getDbextra4() {
        return dbextra4;
    }

    public void setDbextra4(String dbextra4) {
        this.dbextra4 = dbextra4;
    }

    public String getDbitem_id() {
        return dbitem_id;
    }

    public void setDbitem_id(String dbitem_id) {
        this.dbitem_id = dbitem_id;
    }

    public String getDbitemname() {
        return dbitemname;
    }

    public void setDbitemname(String dbitemname) {
        this.dbitemname = dbitemname;
    }

    public String getDbitemdescription() {
        return dbitemdescription;
    }

    public void setDbitemdescription(String dbitemdescription) {
        this.dbitemdescription = dbitemdescription;
    }

    public String getDbitemimage() {
        return dbitemimage;
    }

    public void setDbitemimage(String dbitemimage) {
        this.dbitemimage = dbitemimage;
    }

    public String getDbitemprice() {
        return dbitemprice;
    }

    public void setDbitemprice(String dbitemprice) {
        this.dbitemprice = dbitemprice;
    }

    public String getDbitemtaxrate() {
        return dbitemtaxrate;
    }

    public void setDbitemtaxrate(String dbitemtaxrate) {
        this.dbitemtaxrate = dbitemtaxrate;
    }

    public String getDbbaseunit() {
        return dbbaseunit;
    }

    public void setDbbaseunit(String dbbaseunit) {
        this.dbbaseunit = dbbaseunit;
    }

    public String getDbbaseqty() {
        return dbbaseqty;
    }

    public void setDbbaseqty(String dbbaseqty) {
        this.dbbaseqty = dbbaseqty;
    }

    public String getDbcategory_id() {
        return dbcategory_id;
    }

    public void setDbcategory_id(String dbcategory_id) {
        this.dbcategory_id = dbcategory_id;
    }

    public String getDbcartqty() {
        return dbcartqty;
    }

    public void setDbcartqty(String dbcartqty) {
        this.dbcartqty = dbcartqty;
    }
}
