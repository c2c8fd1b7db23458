/*
 * Static helpers over one private SharedPreferences file named "prefs". The load methods return
 * false, 0 or the empty string for a missing key. The save methods write with apply and then post
 * a SettingsUpdate with the key and the value as text on the default EventBus, so subscribers hear
 * of every change. Overloads without a Context use App.getInstance().
 */
package com.synetix.chord.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.synetix.chord.App;
import com.synetix.chord.model.events.SettingsUpdate;

import org.greenrobot.eventbus.EventBus;

public class StorageUtils {
    public static final String EMPTY_STRING = "";
    private static final String SHARED_PREFERENCES_KEY = "prefs";

    /**
     * Reads the public static int field named pVariableName from the given R class, such as R.raw;
     * getInt takes null because the field is static. Any failure, such as no field of that name,
     * is logged and returns 0, which callers test for.
     */
    public static int getResourceId(String pVariableName, Class<?> pResourceClass) {
        try {
            return pResourceClass.getField(pVariableName).getInt(null);
        } catch (Exception e) {
            Log.e(EMPTY_STRING, "Failure to retrieve resource " + pVariableName);
            return 0;
        }
    }

    public static boolean loadBoolPref(Context context, String key) {
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static boolean loadBoolPref(String key) {
        return loadBoolPref(App.getInstance(), key);
    }

    public static int loadIntPref(Context context, String key) {
        return context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static int loadIntPref(String key) {
        return loadIntPref(App.getInstance(), key);
    }

    public static String loadStringPref(Context context, String key) {
        // An absent key yields the empty-string default, so callers get "" rather than null for
        // it.
        String value = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).getString(key, EMPTY_STRING);
        if (value.equalsIgnoreCase(EMPTY_STRING) || value == null)
            return EMPTY_STRING;
        return value;
    }

    public static String loadStringPref(String key) {
        return loadStringPref(App.getInstance(), key);
    }

    public static void saveBoolPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory values at once and writes to disk in the background. So a
        // load right after this call, including one made by an event subscriber, already sees the
        // new value.
        editor.apply();
        Log.d("persistance", "saved '" + key + "': " + value);
        // Subscribers get every value as text, so true arrives as "true" and 5 as "5".
        SettingsUpdate event = new SettingsUpdate(key, String.valueOf(value));
        EventBus.getDefault().post(event);
    }

    public static void saveBoolPref(String key, boolean value) {
        saveBoolPref(App.getInstance(), key, value);
    }

    public static void saveIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
        Log.d("persistance", "saved '" + key + "': " + value);
        SettingsUpdate event = new SettingsUpdate(key, String.valueOf(value));
        EventBus.getDefault().post(event);
    }

    public static void saveIntPref(String key, int value) {
        saveIntPref(App.getInstance(), key, value);
    }

    public static void saveStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
        Log.d("persistance", "saved '" + key + "': " + value);
        SettingsUpdate event = new SettingsUpdate(key, value);
        EventBus.getDefault().post(event);
    }

    public static void saveStringPref(String key, String value) {
        saveStringPref(App.getInstance(), key, value);
    }
}
