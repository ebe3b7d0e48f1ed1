package com.welvarex.mobileapp.bansalshopping.permissionutils;

/**
 * Interface is used to Return the Permission Result on ask again the permission
 */
public interface AskagainCallback {
    /**
     * Implementations receive a UserResponse and report the user's choice through result().
     */
    void showRequestPermission(UserResponse response);

    interface UserResponse {
        void result(boolean request);
    }
}
