package com.valbelor.guitlearn.musicapp.guitlearn;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.valbelor.guitlearn.musicapp.guitlearn.db.DB1;
import com.valbelor.guitlearn.musicapp.guitlearn.db.DB2;

import java.util.Map;

/**
 * Helpers shared by the screens of this part: settings (SharedPreferences), the configuration
 * table of DBController, the premium flag, and the chord rows of db/DB2.
 */
public class common_functions {

    private static final String SETTINGS = "guitlearn_settings";

    public common_functions() {
    }

    /** The value of a setting, "" when it was never written. */
    public String read_setting(Context context, String key) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(key, "");
    }

    public void write_setting(Context context, String key, String value) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The value of a row of the configuration table, "" when there is none. */
    public String get_configuration(Context context, String name) {
        SQLiteDatabase db = new DBController(context).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT value FROM configuration WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() && c.getString(0) != null ? c.getString(0) : "";
        } finally {
            db.close();
        }
    }

    /** Sets a configuration row (adding it if missing); uses the app's global context. */
    public void update_configuration_v2(String name, String value) {
        SQLiteDatabase db = new DBController(App_World.getGlobalAppContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("value", value);
        if (db.update("configuration", values, "name = ?", new String[]{name}) == 0) {
            values.put("name", name);
            db.insert("configuration", null, values);
        }
        db.close();
    }

    /** The text between &lt;tag&gt; and &lt;/tag&gt; in a server answer, "" when absent. */
    public String read(String tag, String xml) {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">");
        if (start < 0 || end < start) return "";
        return xml.substring(start + tag.length() + 2, end);
    }

    /** The premium flag of the configuration table: true only if it says "true". */
    public Boolean premium(Context context) {
        return "true".equals(get_configuration(context, "premium"));
    }

    /** Clears this app's notifications once the page they pointed to is shown. */
    public void fcm_notify(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static Spanned dep_fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /** Digit characters to their values ("134211" → 1,3,4,2,1,1). */
    public static int[] StringArrToIntArr(char[] chars) {
        int[] out = new int[chars.length];
        for (int i = 0; i < chars.length; i++) {
            out[i] = Character.getNumericValue(chars[i]);
        }
        return out;
    }

    /** The chord's name without its "-n" voicing suffix ("F-5" → "F"). */
    public String xname(String name) {
        int dash = name.indexOf("-");
        return dash > 0 ? name.substring(0, dash) : name;
    }

    /** The db/DB2 (F, F#, G roots) or db/DB1 (other roots) row of a chord without voicing suffix, or null. */
    public String[] xfetch_row(String name) {
        Map table = chord_table(name);
        return table == null ? null : (String[]) table.get(name);
    }

    /** The DB2 table that holds chords of this root. */
    Map chord_table(String name) {
        if (name.startsWith("F")) return DB2.chord_F;
        if (name.startsWith("G") && !name.startsWith("G#")) return DB2.chord_G;
        return DB1.chords;
    }

    /** The 12-char play code of a chord name ("X" or voicing "X-n"); SoundManager's table otherwise. */
    public String xcode(String name) {
        String[] row = xfetch_row(xname(name));
        if (row == null) return SoundManager.get_chord_values(name);
        int dash = name.indexOf("-");
        return dash > 0 ? row[Integer.parseInt(name.substring(dash + 1))] : row[2];
    }

    /** A 12-char code to six frets, low E first (code chars 10-11) to high e (chars 0-1); "xx" = -1. */
    public int[] processchar(String code) {
        int[] frets = new int[6];
        for (int i = 0; i < 6; i++) {
            String f = code.substring(10 - 2 * i, 12 - 2 * i);
            frets[i] = f.equals("xx") ? -1 : Integer.parseInt(f);
        }
        return frets;
    }
}
