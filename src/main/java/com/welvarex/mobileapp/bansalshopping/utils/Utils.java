/*
 * Static helpers for UI and device tasks: a blocking progress dialog, snackbars, a connectivity
 * check, keyboard hiding and a lookup of a downloaded image by name. The dialog lives in one
 * static field shared by every caller, so showLoadingDialog must run before hideLoadingDialog, and
 * a second show replaces the reference to the first dialog.
 */
package com.welvarex.mobileapp.bansalshopping.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Null until the first showLoadingDialog call; hideLoadingDialog dereferences it, so calling
     * hide first throws NullPointerException.
     */
    public static ProgressDialog myProgressDialog;


    public static void showLoadingDialog(Activity context) {
        myProgressDialog = new ProgressDialog(context);
        // Non-cancelable, so the user cannot dismiss it with the back button; only
        // hideLoadingDialog closes it.
        myProgressDialog.setCancelable(false);
        myProgressDialog.setMessage("Please Wait...");
        myProgressDialog.show();
    }

    public static void hideLoadingDialog() {
        myProgressDialog.dismiss();
    }

    public static void showSnackBar(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    public static boolean isNetworkAvailable(Activity mContext) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when no network is active and when one exists but is not yet connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Hiding needs the window token of the focused view, so nothing happens when no view has
        // focus.
        if (inputMethodManager.isActive()
                && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

/**
 * Returns a list holding filename when a file of exactly that name exists in
 * FoodZone/DownloadImages, and an empty list otherwise or when storage is not mounted; names
 * within one directory are unique, so the list holds at most one entry.
 */
public static List<String> listValidFiles(final String filename) {
     List<String> filelis = new ArrayList<>();
     if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
          File bonrixNewFolder = new File(extStorageDirectoryMain + "/FoodZone");
          // mkdir returns false when the folder already exists, and that result is ignored, so
          // repeat calls are harmless.
          bonrixNewFolder.mkdir();
          String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + "/FoodZone";
          File myNewFolder = new File(extStorageDirectory + "/DownloadImages");
          // Created in order because mkdir does not create missing parents.
          myNewFolder.mkdir();
          // Collects matching names into the list; the listing result itself is not used
          FilenameFilter filter = new FilenameFilter() {
               @Override
               public boolean accept(File dir, String name)
               {
                    if (name.equals(filename)) {
                         filelis.add(name);
                    }
                    return false;
               }
          };
          File dir = new File(Environment.getExternalStorageDirectory().toString() + "/FoodZone/DownloadImages");
          dir.list(filter);
     }
     return filelis;
}

    /**
     * Returns a fixed string and does not read the installed package's version.
     */
    public static String getAppVersion1() {
        return "1.9";
     }
}
