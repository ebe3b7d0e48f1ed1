/*
 * Carries one catalog item's fields as plain strings through getters and setters, with no parsing,
 * validation or defaults.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Item bean filled from the item lists; variant and defaultvariant hold the server's Base64 text.
 */
public class CategotyItemModel {
    private String item_id;
    private String itemname;
    private String itemdescription;
    private String itemimage;
    /**
     * Price, tax rate and mrp are text; callers must parse them before arithmetic, and a null or
     * non-numeric value fails at that point.
     */
    private String itemprice;
    private String itemtaxrate;
    private String baseunit;
    private String baseqty;
    private String purchase_rate;
    /**
     * Links the item to a category by id as text, the same kind of id a category cell passes on
     * when tapped.
     */
    private String category_id;
    private String mrp;
    /**
     * Stock also arrives as text, so any in-stock check must parse it first.
     */
    private String stock;
    /**
     * Stored exactly as received, so decoding is left to whoever reads it.
     */
    private String variant;
    private String defaultvariant;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getItemdescription() {
        return itemdescription;
    }

    public void setItemdescription(String itemdescription) {
        this.itemdescription = itemdescription;
    }

    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getItemtaxrate() {
        return itemtaxrate;
    }

    public void setItemtaxrate(String itemtaxrate) {
        this.itemtaxrate = itemtaxrate;
    }

    public String getBaseunit() {
        return baseunit;
    }

    public void setBaseunit(String baseunit) {
        this.baseunit = baseunit;
    }

    public String getBaseqty() {
        return baseqty;
    }

    public void setBaseqty(String baseqty) {
        this.baseqty = baseqty;
    }

    public void setPurchase_rate(String purchase_rate) {
        this.purchase_rate = purchase_rate;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getDefaultvariant() {
        return defaultvariant;
    }

    public void setDefaultvariant(String defaultvariant) {
        this.defaultvariant = defaultvariant;
    }
}
