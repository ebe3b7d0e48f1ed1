package com.welvarex.mobileapp.bansalshopping.permissionutils;

import java.util.ArrayList;

/**
 * Interface is used to return the PermissionEnum Lists <br></br>
 * <b><i>It is easy to handle the 4 Callback using this Interface </i></b>
 */
public interface FullCallback {
    /**
     * Receives four lists, one each for granted, denied, ask-again and denied-forever permissions.
     */
    void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied,
                ArrayList<PermissionEnum> permissionsAskAgain, ArrayList<PermissionEnum> permissionsDeniedForever);
}
