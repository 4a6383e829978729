package com.support.photoeditor.utils;

import android.util.Log;

/**
 * Debug logging of the editor
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
