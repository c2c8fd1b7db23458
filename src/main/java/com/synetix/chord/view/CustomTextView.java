package com.synetix.chord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synetix.chord.util.FontCache;

/**
 * A TextView whose typeface comes from the fontFace attribute, as in CustomButton.
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        FontCache.applyFontFace(this, attrs);
    }
}
