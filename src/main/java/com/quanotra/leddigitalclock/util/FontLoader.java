package com.quanotra.leddigitalclock.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads fonts from the app's assets once and keeps them, since the wallpaper asks on every frame.
 */
public class FontLoader {

    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String fileName) {
        Typeface typeface = typefaces.get(fileName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fileName);
            typefaces.put(fileName, typeface);
        }
        return typeface;
    }
}
