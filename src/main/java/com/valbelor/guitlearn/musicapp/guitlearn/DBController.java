/*
 * Builds the app's local SQLite schema and seed data through Android's SQLiteOpenHelper, which
 * calls onCreate on first open and onUpgrade when the stored version is below 12. onCreate makes
 * five tables: string_playcode filled from SoundManager.chords_n_values, preset filled with
 * default songs and comma-separated chord lists, an empty custom_chords, configuration with three
 * name/value rows, and an empty custom_preset. onUpgrade drops a set of tables chosen by the old
 * version, then reruns onCreate. Its CREATE TABLE IF NOT EXISTS statements rebuild the dropped
 * tables and leave the rest in place with their rows.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;

public class DBController extends SQLiteOpenHelper {
    private static final String LOGCAT = "log";

    /**
     * Passes the file name and schema version 12 with no cursor factory. The helper compares 12
     * with the version stored in the file when the database is first opened, so raising this
     * number is what triggers onUpgrade. A bump to 13 would call onUpgrade with oldVersion 12,
     * which matches no case below, so no table would change.
     */
    public DBController(Context applicationcontext) {
        super(applicationcontext, "absolute_guitar.db", null, 12);

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Create preset playcodes table
        String query;
        // CodeId is an INTEGER PRIMARY KEY that no insert sets, so SQLite fills it from the row id
        // in insert order.
        query = "CREATE TABLE IF NOT EXISTS string_playcode ( CodeId INTEGER PRIMARY KEY, string_name TEXT, stringcode TEXT)";
        database.execSQL(query);



        // Shared by all the preset inserts below. Each song overwrites the same three keys, so
        // every insert carries only the current song's values.
        ContentValues values = new ContentValues();

        // Inserts one row per map entry, with the key as string_name and the value as stringcode.
        // The cast is unchecked, so a non-String key or value throws ClassCastException when it is
        // read into key or value. The order of CodeIds follows the map's iteration order.
        for (Map.Entry<String , String> entry : ((Map<String, String>) SoundManager.chords_n_values).entrySet() ) {
            ContentValues row = new ContentValues();
            String key = entry.getKey();
            String value = entry.getValue();

            row.put("string_name",key);
            row.put("stringcode", value);
            database.insert("string_playcode", null, row);
        }


        // Create default songs table
        query = "CREATE TABLE IF NOT EXISTS preset ( CodeId INTEGER PRIMARY KEY, song_title TEXT,song_chords TEXT,created_by TEXT)";
        database.execSQL(query);

        //inserting songs and their corresponding chords

        values.put("song_title","Hotel California(加州旅馆) - Eagles");
        // Chord names are separated by commas with no spaces. For example, "Bm,F#,A,E,G,D,Em" is
        // seven entries. The same list also holds non-chord entries such as Fret9 or open.
        values.put("song_chords", "Bm,F#,A,E,G,D,Em");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Attention - Charlie Puth");
        values.put("song_chords", "Dm,C,Am,A#");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Losing My Religion");
        values.put("song_chords", "Fret9,F,Am,G,Em,Dm");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Mad World - Gary Jules");
        values.put("song_chords", "Am,C,G,D");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Waiting for you - Ben Harper");
        values.put("song_chords", "G,Em,F,C,D");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Good Riddance - GreenDay");
        values.put("song_chords", "G,Cadd9,D,Em");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Khamoshiyan - Khamoshiyan");
        values.put("song_chords", "Dm,F-B,Am,G-B,A#,C,A");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Meri Maa - Tare Zameen Par");
        values.put("song_chords", "C,F-B,G-B");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Nothing Else Matters");
        values.put("song_chords", "Em,D,C,G,B7,C,A");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Behind Blue Eyes");
        values.put("song_chords", "Em,G,D,C,A,E,Bm");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Someone like you - Adele");
        values.put("song_chords", "Bm,F#m,C#m,Em,D,Dm7,A,E");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Fix you - Cold Play");
        values.put("song_chords", "C,Em,Am7,G,F,Gsus4");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Stairway to heaven - Led Zeppelin");
        values.put("song_chords", "Am,E,C,D,F,G");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Wake me up - GreenDay");
        values.put("song_chords", "C,Cm,G,Em,Bm,D");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Stir it up - Bob Marley");
        values.put("song_chords", "A,D,E");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Maps - Maroon 5");
        values.put("song_chords", "A,B,C#m,F#m,G#");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","May16 - Lagwagon");
        values.put("song_chords", "D,Bm,F#m,G,A");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Game of thrones Theme");
        values.put("song_chords", "Cm,Gm,A#,Fm,G#,D#,Fm7,G");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Creep Radiohead");
        values.put("song_chords", "G-B,Gsus4,B-B,Bsus4,C-B,Csus4,Cm-B");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","Perfect-EdSheeran Tabs");
        values.put("song_chords", "Fret1,Fret6");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        values.put("song_title","All Of Me-JohnLegend Tabs");
        values.put("song_chords", "Fret1,open");
        values.put("created_by", "Default");
        database.insert("preset", null, values);

        // Custom chords table
        query = "CREATE TABLE IF NOT EXISTS custom_chords ( CodeId INTEGER PRIMARY KEY, string_name TEXT, stringcode TEXT)";
        // Has the same columns as string_playcode but starts empty. Only upgrades from versions 1
        // to 8 drop it, so on later upgrade paths its rows survive the onCreate rerun.
        database.execSQL(query);

        //Configuration settings table
        query = "CREATE TABLE IF NOT EXISTS configuration ( name TEXT , value TEXT)";
        // With no primary key or unique column, nothing stops two rows from sharing a name, and
        // each insert below adds a new row.
        database.execSQL(query);

        // Reused for three rows, where only name and value change: premium is stored as the text
        // "false", and code and refer as empty strings.
        ContentValues values_currentload = new ContentValues();
        values_currentload.put("name", "premium");
        values_currentload.put("value", "false");
        database.insert("configuration", null, values_currentload);

        values_currentload.put("name", "code");
        values_currentload.put("value", "");
        database.insert("configuration", null, values_currentload);

        values_currentload.put("name", "refer");
        values_currentload.put("value", "");
        database.insert("configuration", null, values_currentload);

        //Create custom preset table
        query = "CREATE TABLE IF NOT EXISTS custom_preset ( CodeId INTEGER PRIMARY KEY, song_title TEXT,song_chords TEXT,created_by TEXT)";
        // Mirrors preset's columns, starts empty, and is not dropped by any upgrade case.
        database.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {

        // Exactly one case runs, picked by oldVersion, and each ends in break, so nothing falls
        // through. A new database goes to onCreate instead, and onUpgrade runs only for a stored
        // version below 12, so cases 1 to 11 cover every upgrade the helper can request.
        switch (oldVersion) {
            // Versions 1 to 8 all drop string_playcode, simulator_currentload, preset and
            // custom_chords, then let onCreate rebuild and reseed them. onCreate never creates
            // simulator_currentload, so that table is simply removed.
            case 1: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                // The drops must come before onCreate. Otherwise its IF NOT EXISTS checks would
                // find the old tables and keep them, while the seed inserts would still add rows
                // to them.
                onCreate(database);


                break;
            case 2: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);


                break;
            case 3: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);

                break;
            case 4: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);

                break;
            case 5: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);

                break;
            case 6: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);


                break;
            case 7: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);


                break;
            case 8: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                database.execSQL("DROP TABLE IF EXISTS custom_chords");
                onCreate(database);


                break;
            // From version 9 string_playcode is dropped and reseeded as well; custom_chords is
            // kept.
            case 9: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS simulator_currentload");
                database.execSQL("DROP TABLE IF EXISTS preset");
                onCreate(database);

                break;
            // From version 10 or 11 only string_playcode and preset are dropped and reseeded.
            // custom_chords, configuration and custom_preset keep their tables and rows through
            // onCreate's IF NOT EXISTS.
            case 10: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS preset");
                onCreate(database);

                break;
            case 11: database.execSQL("DROP TABLE IF EXISTS string_playcode");
                database.execSQL("DROP TABLE IF EXISTS preset");
                onCreate(database);

                break;
        }
    }
}
