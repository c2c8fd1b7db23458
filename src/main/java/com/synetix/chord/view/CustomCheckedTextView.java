package com.synetix.chord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.synetix.chord.util.FontCache;

/**
 * A CheckedTextView whose typeface comes from the fontFace attribute, as in CustomButton.
 */
public class CustomCheckedTextView extends CheckedTextView {
    public CustomCheckedTextView(Context context) {
        super(context);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        FontCache.applyFontFace(this, attrs);
    }
}
