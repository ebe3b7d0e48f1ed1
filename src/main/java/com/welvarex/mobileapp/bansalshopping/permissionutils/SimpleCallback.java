package com.welvarex.mobileapp.bansalshopping.permissionutils;

/**
 * Interface is used to Return the Permission Result on ask the Permission
 */
public interface SimpleCallback {
    /**
     * A single flag that is true when all requested permissions were granted.
     */
    void result(boolean allPermissionsGranted);
}
