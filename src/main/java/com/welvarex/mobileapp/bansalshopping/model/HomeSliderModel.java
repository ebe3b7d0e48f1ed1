/*
 * Mutable holder for one banner entry: twelve String fields, each with a plain getter and setter.
 * There is no validation, parsing or default value, so every field reads null until its setter
 * runs.
 */
package com.welvarex.mobileapp.bansalshopping.model;

public class HomeSliderModel {
    private String banner_id;
    private String company_id;
    private String bannername;
    /**
     * jumpto, jumptoid and jumpurl are independent strings. Nothing here requires one to be set
     * when another is, or checks that they agree.
     */
    private String jumpto;
    private String jumptoid;
    /**
     * bannerimage is kept exactly as given. No path or address is built or checked here.
     */
    private String bannerimage;
    /**
     * bannerstatus and dateandtime are text. Comparing a status, or ordering banners by time,
     * needs the caller to parse or normalise them first.
     */
    private String bannerstatus;
    private String dateandtime;
    private String jumpurl;
    private String location;
    private String medium;
    /**
     * Setters accept null, empty or duplicate values without complaint, and nothing checks
     * supplier_id or company_id against any other record.
     */
    private String supplier_id;

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBannername() {
        return bannername;
    }

    public void setBannername(String bannername) {
        this.bannername = bannername;
    }

    public String getJumpto() {
        return jumpto;
    }

    public void setJumpto(String jumpto) {
        this.jumpto = jumpto;
    }

    public String getJumptoid() {
        return jumptoid;
    }

    public void setJumptoid(String jumptoid) {
        this.jumptoid = jumptoid;
    }

    public String getBannerimage() {
        return bannerimage;
    }

    public void setBannerimage(String bannerimage) {
        this.bannerimage = bannerimage;
    }

    public String getBannerstatus() {
        return bannerstatus;
    }

    public void setBannerstatus(String bannerstatus) {
        this.bannerstatus = bannerstatus;
    }

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMedium() {
        return medium;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }


}
