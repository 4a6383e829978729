/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this project
 * calls. The size of a banner in dp.
 */
package com.google.android.gms.ads;

public class AdSize {
    /** The smart banner, which this placeholder draws at 320 by 50 dp. */
    public static final AdSize SMART_BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
