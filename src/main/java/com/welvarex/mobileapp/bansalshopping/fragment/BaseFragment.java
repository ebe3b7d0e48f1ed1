/*
 * Gives the app's fragments one shared, blocking HTTP GET helper that returns the whole response
 * body as a string.
 */
package com.welvarex.mobileapp.bansalshopping.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The support Fragment that every screen of the app extends.
 */
public class BaseFragment extends Fragment {

    /**
     * GETs the url, as the screens' tasks do in doInBackground; null on an I/O error or an empty
     * body.
     */
    protected String getResponse(String TAG, String url) {
        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        try {
            Log.e(TAG, "url : " + url);
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // getInputStream throws an IOException on an HTTP error status, which the catch turns
            // into a null result.
            reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line gets a newline appended, so even a one-line body ends with one;
                // callers trim before parsing.
                buffer.append(line).append("\n");
            }
            return buffer.length() == 0 ? null : buffer.toString();
        } catch (IOException e) {
            Log.e(TAG, "getResponse :  " + e);
            return null;
        } finally {
            // Runs on success and failure alike, after the return value has already been computed.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e(TAG, "Error closing stream " + e);
                }
            }
        }
    }
}
