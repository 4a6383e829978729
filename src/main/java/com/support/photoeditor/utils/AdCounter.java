package com.support.photoeditor.utils;

/**
 * Counts the actions after which an interstitial advertisement may be shown
 */
public class AdCounter {
    public static int count = 0;
}
