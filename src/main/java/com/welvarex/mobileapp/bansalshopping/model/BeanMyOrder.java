/*
 * Mutable holder for one order: five String fields plus a list of BeanMyOrderItems, each with a
 * plain getter and setter and no logic.
 */
package com.welvarex.mobileapp.bansalshopping.model;

import java.util.List;

public class BeanMyOrder {
    private String odgttl;
    /**
     * setItemdetails keeps the caller's list reference. Later changes to that list, or to the list
     * getItemdetails returns, show through this object. The field is null until set.
     */
    private List<BeanMyOrderItems> itemdetails;
    private String odtype;
    private String schdldt;
    private String rmk;

    public String getOdgttl() {
        return odgttl;
    }

    public void setOdgttl(String odgttl) {
        this.odgttl = odgttl;
    }

    public List<BeanMyOrderItems> getItemdetails() {
        return itemdetails;
    }

    public void setItemdetails(List<BeanMyOrderItems> itemdetails) {
        this.itemdetails = itemdetails;
    }

    public String getOdtype() {
        return odtype;
    }

    public void setOdtype(String odtype) {
        this.odtype = odtype;
    }

    public String getSchdldt() {
        return schdldt;
    }

    public void setSchdldt(String schdldt) {
        this.schdldt = schdldt;
    }

    public String getRmk() {
        return rmk;
    }

    public void setRmk(String rmk) {
        this.rmk = rmk;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOdrdt() {
        return odrdt;
    }

    public void setOdrdt(String odrdt) {
        this.odrdt = odrdt;
    }

    /**
     * status and odrdt are declared after their accessors, which Java allows. Like the other
     * fields, they read null until set.
     */
    private String status;
    private String odrdt;
}
