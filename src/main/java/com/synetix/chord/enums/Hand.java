/*
 * Two hand options, each carrying the lowercase name that getValue returns.
 */
package com.synetix.chord.enums;

public enum Hand {

    LEFT("left"), RIGHT("right");

    private final String value;

    Hand(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
