package com.welvarex.mobileapp.bansalshopping.permissionutils;

/**
 * Class is use to keep the constants like
 * <ul>
 * <li>KEY_PERMISSION</li>
 * </ul>
 */
public class PermissionConstant {
    /**
     * Fixed value 100. Every request and its result check must use this same constant.
     */
    public static final int KEY_PERMISSION = 100;
}
