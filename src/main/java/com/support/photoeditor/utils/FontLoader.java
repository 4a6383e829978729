/*
 * Turns a font's file name into a Typeface by loading the asset at fonts/ plus that name, so a.ttf
 * comes from fonts/a.ttf.
 */
package com.support.photoeditor.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads the fonts shipped under assets/fonts
 */
public class FontLoader {

    public static Typeface getTypeface(Context context, String name) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
    }
}
