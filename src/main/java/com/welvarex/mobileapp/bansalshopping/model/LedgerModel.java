/*
 * Mutable holder for one ledger row, filled through setters. Only dateandtime, type, balance and
 * closingbalance can be read back; the id, customer, company, order and mobile number fields have
 * setters only. Every field is text and nothing is parsed or checked, so a balance such as "-250"
 * stays a string, and any sign or number handling happens in the code that reads it.
 */
package com.welvarex.mobileapp.bansalshopping.model;

/**
 * Ledger row bean; balance is a whole number as text, negative for a debit.
 */
public class LedgerModel {
    private String legger_id;
    private String cust_id;
    private String company_id;
    private String order_id;
    private String mobileno;
    private String dateandtime;
    private String type;
    private String balance;
    private String closingbalance;

    public void setLegger_id(String legger_id) {
        this.legger_id = legger_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getDateandtime() {
        return dateandtime;
    }

    public void setDateandtime(String dateandtime) {
        this.dateandtime = dateandtime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getClosingbalance() {
        return closingbalance;
    }

    public void setClosingbalance(String closingbalance) {
        this.closingbalance = closingbalance;
    }
}
