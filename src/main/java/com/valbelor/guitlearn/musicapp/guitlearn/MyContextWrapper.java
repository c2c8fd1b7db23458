/*
 * Builds a context whose configuration uses a requested language, for use as an activity's base
 * context. wrap reads the current language through API-specific getters and rewrites the locale,
 * including the JVM default, only when the language differs. It then derives a context from that
 * configuration and wraps it. The static helpers split locale access between the API 24+ locale
 * list and the older single field.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

public class MyContextWrapper extends ContextWrapper {

    public MyContextWrapper(Context base) {
        super(base);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ObsoleteSdkInt")
    public static ContextWrapper wrap(Context context, String language) {

        Configuration config = context.getResources().getConfiguration();
        String sysLocaleLanguage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getSystemLocale(config).getLanguage()
                : getSystemLocaleLegacy(config).getLanguage();

        // An empty language, or one that already matches, leaves the configuration as it is; for
        // example, "zh" on a device already in zh skips this block. Locale.setDefault changes the
        // default for the whole process.
        if (!language.equals("") && !sysLocaleLanguage.equals(language)) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setSystemLocale(config, locale);
            } else {
                setSystemLocaleLegacy(config, locale);
            }
        }

        // From API 17 a new context is built from config; older versions update the existing
        // resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context = context.createConfigurationContext(config);
        } else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new MyContextWrapper(context);
    }

    @SuppressWarnings("deprecation")
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        // Takes the first, highest-priority entry of the locale list.
        return config.getLocales().get(0);
    }

    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        config.locale = locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }
}
