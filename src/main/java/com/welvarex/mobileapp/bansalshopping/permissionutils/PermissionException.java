/*
 * Checked exception that carries only a message, passed unchanged to Exception.
 */
package com.welvarex.mobileapp.bansalshopping.permissionutils;

public class PermissionException extends Exception {
    public PermissionException(String msg) {
        super(msg);
    }
}
