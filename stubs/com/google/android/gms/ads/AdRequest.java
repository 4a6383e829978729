/*
 * Stand-in for the Google Mobile Ads SDK, which can't be had here: only the members this project
 * calls. An ad request, which the banner and the interstitial take to load an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
