package com.synetix.chord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.synetix.chord.util.FontCache;

/**
 * A CheckBox whose typeface comes from the fontFace attribute, as in CustomButton.
 */
public class CustomCheckBox extends CheckBox {
    public CustomCheckBox(Context context) {
        super(context);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        FontCache.applyFontFace(this, attrs);
    }
}
