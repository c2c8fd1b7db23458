/*
 * Instrument kinds, each paired with a fixed lowercase string value.
 */
package com.synetix.chord.enums

enum class Instrument(val value: String) {
    ACOUSTIC("acoustic"),
    ELECTRIC("electric"),
}
