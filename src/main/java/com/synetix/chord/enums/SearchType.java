package com.synetix.chord.enums;

/**
 * The two modes of the search page: by chord name, or by a shape drawn on the guitar image.
 */
public enum SearchType {
    NAME, SHAPE
}
