package com.support.photoeditor.utils;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Holds the ad request shared by the banner and the interstitial advertisements
 */
public class AdHelper {
    public static AdRequest adRequest;

    public static void init(Context context) {
        if (adRequest == null) {
            adRequest = new AdRequest();
        }
    }
}
