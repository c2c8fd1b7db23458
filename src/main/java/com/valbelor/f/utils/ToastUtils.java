/*
 * Shows short or long toasts with the application context, so callers need no Activity.
 */
package com.valbelor.f.utils;

import android.widget.Toast;

import com.valbelor.f.application.MyApplication;

public class ToastUtils {

    public static void showToastShort(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }


    public static void showToastLong(String text) {
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG).show();
    }
}
