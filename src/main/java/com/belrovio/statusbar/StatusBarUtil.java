package com.belrovio.statusbar;

import android.content.Context;

public class StatusBarUtil {

    /**
     * The height of the system status bar in pixels, 0 if the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
