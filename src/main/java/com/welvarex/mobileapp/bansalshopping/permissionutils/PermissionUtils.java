package com.welvarex.mobileapp.bansalshopping.permissionutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    /**
     * To check whether a permission is granted or not
     *
     * @param context to check permission
     * @param permission to be checked
     * @return <b>true</b> if permission granted Else <b>false</b>
     */
    public static boolean isGranted(Context context, PermissionEnum permission) {
        // Below API 23 this short-circuits to true without a runtime check. permission.toString()
        // must yield the exact manifest permission name.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission.toString())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * To check multiple permission at a time
     *
     * @param context    to check permission
     * @param permission to be checked
     * @return <b>true</b> if permissions are granted Else <b>false</b>
     */
    public static boolean isGranted(Context context, PermissionEnum... permission) {
        // Starts as true, so an empty argument list reports granted.
        boolean granted = true;
        for (PermissionEnum perm : permission) {
            granted = isGranted(context, perm);
            // The flag is overwritten on every pass, so breaking at the first denial keeps false
            // as the result.
            if (!granted) break;
        }
        return granted;
    }

    /**
     * Open Application Setting in Android
     *
     * @param packageName use context.getPackageName()
     * @return Launches Android Application Settings
     */
    public static Intent openApplicationSettings(String packageName) {
        Intent appDetailsIntent;
        // Below API 9 the result is a bare Intent with no action or data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            appDetailsIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI picks which app's details page opens. For example, "package:" +
            // "a.b" gives "package:a.b".
            appDetailsIntent.setData(Uri.parse("package:" + packageName));
        } else {
            appDetailsIntent = new Intent();
        }
        return appDetailsIntent;
    }

    /**
     * Launches Open Application Settings in Android<br></br>
     *
     * @param context    use Activity/Fragment Context
     * @param packageName use context.getPackageName()
     */
    public static void openApplicationSettings(Context context, String packageName) {
        // Below API 9 nothing is launched, so the bare Intent is never started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Intent intentSetting = PermissionUtils.openApplicationSettings(packageName);
            // No FLAG_ACTIVITY_NEW_TASK is set, and Android requires that flag for starts from a
            // non-Activity context.
            context.startActivity(intentSetting);
        }
    }
}
