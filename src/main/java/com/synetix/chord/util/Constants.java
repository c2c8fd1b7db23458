/*
 * Holds the preference keys and their defaults, plus fixed facts about the fretboard and a helper
 * for naming sharp chords. Keys are the strings passed to StorageUtils, as SearchByShapeHelper
 * does with SETTING_HAND. Defaults taken from enums are stored in two forms: Hand and Instrument
 * through getValue(), ChordClickAction and RightPageSetting through name(), so code reading a
 * setting must compare against the same form.
 */
package com.synetix.chord.util;

import com.synetix.chord.enums.ChordClickAction;
import com.synetix.chord.enums.Hand;
import com.synetix.chord.enums.Instrument;
import com.synetix.chord.enums.Note;
import com.synetix.chord.enums.RightPageSetting;

public class Constants {

    public static final String WEBPAGE = "http://chordapp.example/index.html";
    public static final String QUICK_START_SHOWN = "quick_start_shown";
    // Settings
    public static final String SETTING_INITIALIZED = "settings_initialized";
    public static final String SETTING_INSTRUMENT_TYPE = "settings_instrument_type";
    public static final String SETTING_HAND = "setting_hand";
    public static final String SETTING_GROUP = "setting_group";
    public static final int SETTING_GROUP_DEFAULT = 1;
    public static final String SETTING_SPEED = "setting_speed";
    public static final int SETTING_SPEED_DEFAULT = 200;
    /**
     * A chord code in the dash-separated format getChordCode builds: one fret code per string, six
     * in total.
     */
    public static final String SETTING_SPEED_PLAY_CHORD = "3-2-0-0-0-3";
    public static final String SETTING_SHOW_STRUM_TONES = "settings_show_strum_tone";
    public static final String SETTING_SHOW_FINGER_NUMBERS = "settings_show_finger_num";
    public static final String SETTING_KEEP_SCREEN_ON = "settings_keep_screen_on";
    public static final boolean SETTING_KEEP_SCREEN_ON_DEFAULT = true;
    // Settings Options
    public static final String SETTING_HAND_DEFAULT = Hand.RIGHT.getValue();
    public static final String SETTING_INSTRUMENT_TYPE_DEFAULT = Instrument.ACOUSTIC.getValue();
    public static final String SETTING_OVERVIEW_CLICK = "settings_overview_click";
    public static final String SETTING_OVERVIEW_CLICK_DEFAULT = ChordClickAction.SHOW_OPTIONS.name();
    public static final String SETTING_OVERVIEW_HOLD = "settings_overview_hold";
    public static final String SETTING_OVERVIEW_HOLD_DEFAULT = ChordClickAction.PLAY_SOUND.name();
    // -----> right page options
    public static final String SETTING_OVERVIEW_RIGHT_PAGE = "settings_right_page";
    public static final String SETTING_OVERVIEW_RIGHT_PAGE_DEFAULT = RightPageSetting.FAVS.name();

    // Fragments
    public static final String PAGE_KIND_KEY = "pageKind";

    // Global
    public static final int FRETS_COUNT = 5;
    /**
     * STRING_COUNT sizes every per-string array; TUNING and STRINGS each hold one entry per
     * string, in the same order, six entries each.
     */
    public static final int STRING_COUNT = 6;
    public static final Note[] TUNING = {Note.E, Note.A, Note.D, Note.G, Note.B, Note.E};
    public static final String[] STRINGS = {"le", "a", "d", "g", "b", "he"};

    /**
     * Sharp names get their flat equivalent appended: "C#" gives "C# / Db" with addSpace true and
     * "C#/Db" with false. Names without "#" return at once; a name with "#" that is not one of the
     * five bare sharps, such as "C#m", also comes back unchanged. A null chord throws on contains.
     */
    public static String getSharpChordWithFlat(String chord, boolean addSpace){
        if (!chord.contains("#")){
            return chord;
        }
        String space = addSpace ? " " : "";
        switch (chord){
            case "A#": return  "A#"+space+"/"+space+"Bb";
            case "C#": return  "C#"+space+"/"+space+"Db";
            case "D#": return  "D#"+space+"/"+space+"Eb";
            case "F#": return  "F#"+space+"/"+space+"Gb";
            case "G#": return  "G#"+space+"/"+space+"Ab";
        }
        return chord;
    }
}
