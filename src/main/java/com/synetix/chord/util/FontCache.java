/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by its asset
 * path, so every view asking for the same font shares one Typeface. applyFontFace reads a view's
 * fontFace XML attribute, turns it into a "fonts/<name>.ttf" path and sets the typeface through
 * that cache.
 */
package com.synetix.chord.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.enums.Font;

import java.util.HashMap;

public class FontCache {

    private static final HashMap<String, Typeface> fontCache = new HashMap<>();

    public static Typeface getTypeface(String fontName, Context context) {

        Typeface typeface = fontCache.get(fontName);

        // Only successful loads are cached; a failure returns null and is not stored, so the next
        // call for that name tries the asset again.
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

    /**
     * Gives the view the typeface its fontFace attribute names, as CustomButton does; the custom
     * text views share it.
     */
    public static void applyFontFace(TextView view, AttributeSet attrs) {
        TypedArray attributes = view.getContext().obtainStyledAttributes(attrs, new int[]{R.attr.fontFace});
        // The attribute holds an index into Font.values(), with DEFAULT_FONT_ORDINAL when it is
        // absent; an index beyond the enum's size throws ArrayIndexOutOfBoundsException.
        String typeFaceFileName = Font.values()[attributes.getInt(0, Font.DEFAULT_FONT_ORDINAL)].getValue();
        // In the layout editor preview no asset is loaded and the view keeps its default typeface.
        if (!view.isInEditMode())
            view.setTypeface(getTypeface("fonts/" + typeFaceFileName + ".ttf", view.getContext()));
        attributes.recycle();
    }
}
