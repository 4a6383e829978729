/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this project
 * calls. The events of an ad, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public class AdListener {

    /** The ad has loaded. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad opened over the screen. */
    public void b() {
    }

    /** The ad was closed. */
    public void c() {
    }

    /** The ad left the application. */
    public void d() {
    }
}
