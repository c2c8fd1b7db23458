package com.synetix.chord.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.synetix.chord.R;
import com.synetix.chord.enums.Font;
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
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{R.attr.fontFace});
        String typeFaceFileName = Font.values()[a.getInt(0, Font.DEFAULT_FONT_ORDINAL)].getValue();
        if (!isInEditMode())
            setTypeface(FontCache.getTypeface("fonts/" + typeFaceFileName + ".ttf", getContext()));
        a.recycle();
    }
}
