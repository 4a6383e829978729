/*
 * Each helper is a static call that keeps no state between calls; the Context they take serves
 * only to reach a system service, the assets or the toast.
 */
package com.support.photoeditor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

/**
 * Small helpers for strings, the network state, the font names and toasts
 */
public class StringUtils {

    public static boolean isNotEmpty(String text) {
        // Only null and length 0 count as empty, so a string of spaces returns true.
        return text != null && text.length() > 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which returns false rather than being
        // dereferenced.
        return network != null && network.isConnected();
    }

    /**
     * The file names of the fonts under assets/fonts
     */
    public static Collection<String> getFontNames(Context context) throws IOException {
        // Arrays.asList gives a fixed-size list backed by the returned array, so adding or
        // removing through it throws UnsupportedOperationException.
        return Arrays.asList(context.getAssets().list("fonts"));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
