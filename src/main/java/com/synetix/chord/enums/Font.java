/*
 * Maps three font choices to Roboto font names; DEFAULT_FONT_ORDINAL 2 picks REGULAR, the third
 * constant.
 */
package com.synetix.chord.enums;

public enum Font {
    BOLD("Roboto-Bold"), LIGHT("Roboto-Light"), REGULAR("Roboto-Regular");

    public static final int DEFAULT_FONT_ORDINAL = 2;

    private final String value;

    Font(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
