/*
 * Carries a single company_id, read and written directly without accessors.
 */
package com.welvarex.mobileapp.bansalshopping.model;

public class SendCategoryModel {
    public String company_id;
}
