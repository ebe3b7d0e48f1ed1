/*
 * Holds one ordered item's details as plain strings behind getters and setters, with no parsing or
 * checks.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Ordered item bean shown in the order's detail dialog.
 */
public class BeanMyOrderItems {
    private String no;
    private String name;
    private String qty;
    /**
     * Stored as text exactly as given, so any sum or numeric formatting must parse it first.
     */
    private String subtotal;
    private String imagename;
    private String base;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public void setBase(String base) {
        this.base = base;
    }
}
