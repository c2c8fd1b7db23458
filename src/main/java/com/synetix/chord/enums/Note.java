package com.synetix.chord.enums;

/**
 * The twelve notes in pitch order, so that a note's ordinal plus a number of frets, modulo twelve,
 * gives the sounding note.
 */
public enum Note {
    C("C"), C_SHARP("C#"), D("D"), D_SHARP("D#"), E("E"), F("F"), F_SHARP("F#"), G("G"),
    G_SHARP("G#"), A("A"), A_SHARP("A#"), B("B");

    private final String name;

    Note(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
