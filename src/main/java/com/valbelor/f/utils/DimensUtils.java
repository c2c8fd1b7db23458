package com.valbelor.f.utils;

import android.content.Context;

/**
 * dp to pixel conversions and the status bar height.
 */
public class DimensUtils {

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, int dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
