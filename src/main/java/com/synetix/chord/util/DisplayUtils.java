/*
 * Reads the system status bar and navigation bar heights in pixels from the framework's own dimen
 * resources, and uses them to give a root view top and bottom margins once, after its first
 * layout. Each lookup returns 0 when the resource is missing or the conditions for a bar are not
 * met.
 */
package com.synetix.chord.util;

import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.synetix.chord.App;

public class DisplayUtils {

    // these dimension constants are not exposed in the SDK,
    // so they are looked up by name in the "android" package

    private static int getInternalDimensionSize(String key) {
        int result = 0;
        // getIdentifier returns 0 when the framework has no dimen of that name, so result stays 0
        // rather than reading an invalid id.
        int resourceId = App.getInstance().getResources().getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = App.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getNavBarHeight() {
        int result = 0;
        // A device with a hardware menu key is treated as having no navigation bar; otherwise the
        // name read depends on orientation, the portrait dimen in portrait and the landscape one
        // in any other orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !ViewConfiguration.get(App.getInstance()).hasPermanentMenuKey()) {
            //noinspection ConstantConditions
            result = getInternalDimensionSize(App.getInstance()
                    .getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape");
        }
        return result;
    }

    public static int getStatusBarHeight() {
        // Below KitKat the status bar height is reported as 0, so no top margin is added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return 0;
        }
        int statusBarHeight = 0;
        //noinspection ConstantConditions
        int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = App.getInstance().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void setRootViewMargins(View rootView) {
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The cast needs the root view to sit in a RelativeLayout; other parents make it
                // throw ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                layoutParams.setMargins(0, DisplayUtils.getStatusBarHeight(), 0, DisplayUtils.getNavBarHeight());
                // The listener removes itself after the first layout change, so margins are
                // computed once and later changes such as rotation do not recompute them.
                rootView.removeOnLayoutChangeListener(this);
            }
        });
    }
}
