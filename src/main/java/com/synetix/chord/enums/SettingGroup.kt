/*
 * Two setting groups: one for the app, one for instruments.
 */
package com.synetix.chord.enums

enum class SettingGroup {
    APP, INSTRUMENT
}
