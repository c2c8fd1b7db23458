/*
 * On API 19 and later, drops the left, top and right system-window insets so this layout pads only
 * for the bottom one. It does this on both the older fitSystemWindows path and the WindowInsets
 * path.
 */
package com.belrovio.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // The Rect is changed in place before the superclass sees it, so the object the caller
        // passed also ends up with zeros on those three sides.
        if (Build.VERSION.SDK_INT >= 19) {
            // Only the bottom inset is kept
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }

        return super.fitSystemWindows(insets);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Below API 19 the insets are returned as they came, without calling super. Otherwise
        // super gets a copy whose only nonzero system inset is the bottom, so (24, 63, 0, 48)
        // becomes (0, 0, 0, 48).
        return Build.VERSION.SDK_INT >= 19 ?
                super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom())) : insets;
    }
}
