package com.valbelor.f.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialogs shared by the screens.
 */
public class DialogUtils {

    /**
     * For a permission that the system will not ask for again: explains it and offers this app's
     * page in the system settings, where it can be granted.
     */
    public static void showMissingPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("缺少必要权限")
                .setMessage("当前应用缺少录音权限，无法正常使用。\n请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                .setData(Uri.parse("package:" + activity.getPackageName()))))
                .show();
    }
}
