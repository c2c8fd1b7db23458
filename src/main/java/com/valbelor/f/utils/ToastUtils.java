package com.valbelor.f.utils;

import android.widget.Toast;

import com.valbelor.f.application.MyApplication;

/**
 * Uses the application context, so a toast never holds a reference to an activity.
 */
public class ToastUtils {

    public static void showToastShort(String text) {
        Toast mToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT);
        mToast.show();
    }


    public static void showToastLong(String text) {
        Toast mToast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG);
        mToast.show();
    }
}
