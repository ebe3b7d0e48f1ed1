/*
 * Mutable holder for one category record: eight String fields with plain getters and setters and
 * no logic.
 */
package com.welvarex.mobileapp.bansalshopping.model;

public class RootCategoryModel {
    private String category_id;
    private String categoryname;
    private String categoryimage;
    private String dateandtime;
    private String b_idss;
    /**
     * cateorder is a String, so sorting on it compares text: "10" comes before "9" unless the
     * caller parses it to a number first.
     */
    private String cateorder;
    /**
     * parent is stored as given. Nothing here checks that it names another category_id or guards
     * against a category being its own parent.
     */
    private String parent;

    public String getItemslist() {
        return itemslist;
    }

    public void setItemslist(String itemslist) {
        this.itemslist = itemslist;
    }

    /**
     * itemslist is declared between accessors and is a single String, not a list. Any splitting or
     * parsing of it is up to the caller.
     */
    private String itemslist;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getCategoryimage() {
        return categoryimage;
    }

    public void setCategoryimage(String categoryimage) {
        this.categoryimage = categoryimage;
    }

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getB_idss() {
        return b_idss;
    }

    public void setB_idss(String b_idss) {
        this.b_idss = b_idss;
    }

    public String getCateorder() {
        return cateorder;
    }

    public void setCateorder(String cateorder) {
        this.cateorder = cateorder;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
