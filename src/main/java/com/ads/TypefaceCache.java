/*
 * Loads Typefaces from app assets and caches them by asset name in a process-wide static map, so
 * each font file is read once. A failed load returns null and is not cached, so a later call with
 * the same name tries again.
 */
package com.ads;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    public static HashMap<String, Typeface> typefaces = new HashMap<>();

    public static Typeface loadTypeface(String assetName, Context context) {
        Typeface typeface = typefaces.get(assetName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
            } catch (Exception e) {
                return null;
            }
            typefaces.put(assetName, typeface);
        }
        return typeface;
    }
}
