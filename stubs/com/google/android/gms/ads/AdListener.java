/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this project
 * calls. The events of an ad, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    /** The ad has loaded. */
    public void onAdLoaded() {
    }

    /** The ad failed to load. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad opened over the screen. */
    public void onAdOpened() {
    }

    /** The ad was closed. */
    public void onAdClosed() {
    }

    /** The ad left the application. */
    public void onAdLeftApplication() {
    }
}
