package com.welvarex.mobileapp.bansalshopping.permissionutils;

import android.Manifest;

/**
 * The runtime permissions the app asks for; toString() gives the manifest permission name.
 */
public enum PermissionEnum {
    WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    private final String permission;

    PermissionEnum(String permission) {
        this.permission = permission;
    }

    /**
     * Gives the manifest string, not the constant name, so toString() can go straight into a
     * permission request.
     */
    @Override
    public String toString() {
        return permission;
    }
}
