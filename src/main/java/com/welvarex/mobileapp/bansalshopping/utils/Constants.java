/*
 * Holds the shared settings for the app's backend calls: server addresses, endpoint paths,
 * user-facing status messages, preference key names and a few mutable fields that screens share.
 * The endpoint fields are query-string templates in which angle-bracket tokens such as <mobileno>
 * stand for values that callers must substitute, since nothing here replaces them. Every field is
 * static, so all code in the process reads and writes one copy.
 */
package com.welvarex.mobileapp.bansalshopping.utils;

public class Constants {

    /**
     * Every endpoint template below except placeOrderUrl is a bare path with no host.
     */
    public static String BASE_URL = "https://backend.example:8089";

    /**
     * User-facing status and error texts, in contrast to the key names further down.
     */
    public static String Error = "Internet Connection Not Available";
    public static String Error_OTP = "Otp not sent, please try again";
    public static String Exist_OTP = "User already exist, please try again";
    public static String ExistNOt_OTP = "User not exist, please try again";
    public static String SENT_OTP = "Otp sent successfully";
    public static String VERIFY_OTP = "Otp verify successfully";
    public static String INVALID_OTP = "Invalid Otp, Please try again";
    public static String Error_SERVER = "Server Not Respond,Please try again";
    public static String VALID_OTP = "Please enter valid otp";


    /**
     * Images come from a different scheme and port than BASE_URL, so this host is configured
     * separately.
     */
    public static String IMG_PATH = "http://backend.example:8088/Store/";

    /**
     * The templates that concatenate COMPANY_ID copy its value when the class initialises, so
     * reassigning this field later leaves them unchanged; other templates carry a <company_id>
     * token instead.
     */
    public static String COMPANY_ID = "17";

    public static String PREF_NAME = "foodzone_pref";

    /**
     * Key names for stored customer fields; CUSTOMER_NUMBER and CUSTOMER_CITY share their strings
     * with MOBILE_PREFERENCE and CITY_PREFERENCE, so within one preference store they name the
     * same entry.
     */
    public static String CUSTOMER_ID = "cust_id";
    public static String CUSTOMER_NAME = "customer_name";
    public static String CUSTOMER_NUMBER = "mobileno";
    public static String CUSTOMER_SHIPPINGADDRESS = "shippingaddress";
    public static String CUSTOMER_PASSWORD = "password";
    public static String CUSTOMER_COMPANY_ID = "company_id";
    public static String CUSTOMER_EMAIL = "email";
    public static String CUSTOMER_CITY = "city";
    public static String TOPIC = "Offers";

    public static String CUSTOMER_LOGINSTATUS = "loginstatus";
    public static String CUSTOMER_APIKEY = "apikey";

    /**
     * Mutable process-wide state that any screen can read or overwrite; it resets to these values
     * whenever the process restarts.
     */
    public static boolean LOGINSTATUS = false;
    public static int POSITION = 0;
    public static int pageposfromback = 0;

    /**
     * Empty until code elsewhere records the chosen category.
     */
    public static String CATID = "";
    public static String CATNAME = "";
    public static String CATIMG = "";


    // Shared Preferences
    public static final String NAME_PREFERENCE = "fullname";
    public static final String MOBILE_PREFERENCE = "mobileno";
    public static final String EMAIL_PREFERENCE = "emailid";
    public static final String ADDRESS_PREFERENCE = "addressfull";
    public static final String PINCODE_PREFERENCE = "pincode";
    public static final String CITY_PREFERENCE = "city";

    public static final String ORDEREMAILID_PREFERENCE = "emailidorder";
    public static final String ORDEREMAILPASSWORD_PREFERENCE = "emailpwdorder";
    public static final String CATEGORYID_PREFERENCE = "categoryid";
    public static final String CATEGORYNAME_PREFERENCE = "categoryname";

    public static final String ITEMID_PREFERENCE = "itemid";
    public static final String NewMsg_PREFERENCE = "newmsg";

    /**
     * Static initialisers run in textual order, so COMPANY_ID is already "17" when this string is
     * built.
     */
    public static String getLoginUrl = "/customerlogin?mobileno=<mobileno>&password=<password>&company_id="+COMPANY_ID+"&customertoken=<customertoken>";
    public static String getRegisterUrl = "/registercustomer?customer_name=<customer_name>&mobileno=<mobileno>&email=<email>&password=<password>&shipping_address=<shipping_address>&city=<city>&zipcode=<zipcode>&company_id=<company_id>";
    public static String getRootCategoryUrl = "/category_root?company_id=" + COMPANY_ID;
    public static String getCategoryUrlNew = "/category_root_child?&category_id=<category_id>&company_id=" + COMPANY_ID;
    public static String getCategoryUrl = "/viewallcategory?company_id=" + COMPANY_ID;
    public static String getCategoryItemUrl = "/categoryitems?status=open&category_id=<category_id>";
    public static String getCategoryItemUrlForSearch = "/searchitems?company_id=<company_id>&search=<search>";
    public static String getAllImagesUrl = "/allmultiimage?item_id=<item_id>";
    public static String getOrderUrl = "/orderhistory?cust_id=<cust_id>";
    public static String getSubscribeUrl = "/companyonlytopic?company_id=" + COMPANY_ID;
    public static String changePasswordUrl = "/updatecustpassword?mobileno=<mobileno>&company_id=" + COMPANY_ID + "&password=<newpassword>";
    public static String getLedgerUrl = "/customerledgergui?cust_id=<cust_id>";
    public static String getForgotUrl = "/forgetpassword?mobileno=<mobileno>&company_id=<company_id>";
    public static String getOTPUrl = "/otpgenrate?company_id=<company_id>&mobileno=<mobileno>";
    public static String getRESENDOTPUrl = "/otpresend?company_id=<company_id>&mobileno=<mobileno>";
    public static String getVERIFYOTPUrl = "/verifyotp?company_id=<company_id>&mobileno=<mobileno>&otp=<otp>";
    public static String getVERIFYOTPUrlFORGOT = "/setnewpassword2?mobileno=<mobileno>&company_id=<company_id>&newpassword=<newpassword>&otp=<otp>";

    public static String sendReviewUrl = "/feedback?customer_name=<customer_name>&email_id=<email_id>&feedback=<feedback>&ratings=<ratings>&company_id=<company_id>";
    public static String getReviewUrl = "/getfeedback?company_id=<company_id>";
    public static String getNewsUrl = "/getnews?company_id=<company_id>";

    /**
     * A full URL with its own host and port, unlike the relative templates around it.
     */
    public static String placeOrderUrl ="https://backend.example:8089/retrivejson3?company_id="+COMPANY_ID;

    public static String homeSliderUrl="/companybanner?company_id="+COMPANY_ID+"&medium=android";

    /**
     * The uservariant token in the next template is filled by the caller.
     */
    public static String getItemVarientUrl = "/itemvariant?item_id=<item_id>";
    public static String getVarientDeatilsUrl = "/getvariantdetails?uservariant=<uservariant>&item_id=<item_id>";

}
