/*
 * Mutable holder for one item variant: eleven String fields with plain getters and setters. There
 * is no logic, validation or default value.
 */
package com.welvarex.mobileapp.bansalshopping.model;

public class VarientModel {
    private String vitem_id;
    /**
     * item_id is a separate string from vitem_id. Nothing here checks that it is set or that it
     * matches any other record.
     */
    private String item_id;
    private String vitemcode;
    /**
     * itemvariantjson holds raw text that is neither parsed nor validated here. A malformed value
     * only surfaces where the string is read and parsed.
     */
    private String itemvariantjson;
    /**
     * vitemprice, vmrp and vitemtaxrate are text, so comparing or adding them needs parsing. For
     * example, "99.00" and "99" are unequal as strings but equal as numbers.
     */
    private String vitemprice;
    private String vmrp;
    private String vitemtaxrate;
    private String vstatus;
    private String company_id;
    private String vtype;
    /**
     * Every field reads null until its setter runs, and setters accept null or empty values.
     */
    private String dateandtime;

    public String getVitem_id() {
        return vitem_id;
    }

    public void setVitem_id(String vitem_id) {
        this.vitem_id = vitem_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getVitemcode() {
        return vitemcode;
    }

    public void setVitemcode(String vitemcode) {
        this.vitemcode = vitemcode;
    }

    public String getItemvariantjson() {
        return itemvariantjson;
    }

    public void setItemvariantjson(String itemvariantjson) {
        this.itemvariantjson = itemvariantjson;
    }

    public String getVitemprice() {
        return vitemprice;
    }

    public void setVitemprice(String vitemprice) {
        this.vitemprice = vitemprice;
    }

    public String getVmrp() {
        return vmrp;
    }

    public void setVmrp(String vmrp) {
        this.vmrp = vmrp;
    }

    public String getVitemtaxrate() {
        return vitemtaxrate;
    }

    public void setVitemtaxrate(String vitemtaxrate) {
        this.vitemtaxrate = vitemtaxrate;
    }

    public String getVstatus() {
        return vstatus;
    }

    public void setVstatus(String vstatus) {
        this.vstatus = vstatus;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }
}
