/*
 * Holds one string's part of a chord shape: the constructor parses the string's text code into a
 * fret number, while finger and tone are filled in later by setters.
 */
package com.synetix.chord.model;

public class FingerMark {

    String code;

    int string;
    int fret;
    int finger;
    String tone;

    public FingerMark(String code, int string) {
        this.code = code;
        this.string = string;

        // "x" gives fret -1; any other code must parse as an integer, e.g. "3" gives 3 and "0"
        // gives 0, while null or non-numeric text throws NumberFormatException. setCode later
        // changes only the text, not fret.
        if("x".equals(code))
            fret = -1;
        else
            fret = Integer.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    public int getFinger() {
        return finger;
    }

    public int getFret() {
        return fret;
    }

    public int getString() {
        return string;
    }

    public String getTone() {
        return tone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFinger(int finger) {
        this.finger = finger;
    }

    public void setFret(int fret) {
        this.fret = fret;
    }

    public void setString(int string) {
        this.string = string;
    }

    public void setTone(String tone) {
        this.tone = tone;
    }
}
