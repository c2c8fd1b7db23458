package com.synetix.chord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synetix.chord.R;
import com.synetix.chord.enums.Font;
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
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.fontFace});
        String typeFaceFileName = Font.values()[a.getInt(0, Font.DEFAULT_FONT_ORDINAL)].getValue();
        if (!isInEditMode())
            setTypeface(FontCache.getTypeface("fonts/" + typeFaceFileName + ".ttf", getContext()));
        a.recycle();
    }
}
