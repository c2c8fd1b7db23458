package com.synetix.chord.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * Typefaces are cached by fontName for the life of the process. A failed load returns null and
     * is not cached, so the next call retries.
     */
    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = fontCache.get(fontName);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                fontCache.put(fontName, typeface);
            } catch (Exception e) {
                // TODO error handling
                return null;
            }
        }

        return typeface;
    }
}
