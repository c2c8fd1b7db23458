/*
 * Pairs a setting key with its value, both held as strings.
 */
package com.synetix.chord.model.events

data class SettingsUpdate(val setting: String, val value: String)
