/*
 * A Button whose typeface comes from the custom fontFace attribute, an index into Font.values(),
 * loaded through FontCache from "fonts/<name>.ttf". A button built in code without attributes
 * keeps its default typeface until setTypeFace is called.
 */
package com.synetix.chord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.synetix.chord.R;
import com.synetix.chord.enums.Font;
import com.synetix.chord.util.FontCache;

public class CustomButton extends Button {
    public CustomButton(Context context) {
        super(context);
        init(null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, new int[]{
                    R.attr.fontFace,
            });
            // A missing attribute falls back to Font.DEFAULT_FONT_ORDINAL, and a value outside
            // Font.values() throws.
            String typeFaceFileName = Font.values()[attributes.getInt(0, Font.DEFAULT_FONT_ORDINAL)].getValue();
            // The layout editor preview skips font loading.
            if (!isInEditMode())
                setTypeface(FontCache.getTypeface("fonts/" + typeFaceFileName + ".ttf", getContext()));
            // Recycled after the single read, since a TypedArray must be returned once it is no
            // longer needed.
            attributes.recycle();
        }
    }

    public void setTypeFace(Font font) {
        setTypeface(FontCache.getTypeface("fonts/" + font.getValue() + ".ttf", getContext()));
    }
}
