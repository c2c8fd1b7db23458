package com.belrovio.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CommonUtil {

    /**
     * The permissions of the list that are not granted yet, or null when all are granted.
     */
    public static String[] hasPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.isEmpty() ? null : missing.toArray(new String[0]);
    }
}
