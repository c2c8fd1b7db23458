/*
 * Options for a chord click; toString looks up each option's string resource through the App
 * instance.
 */
package com.synetix.chord.enums

import com.synetix.chord.App
import com.synetix.chord.R

enum class ChordClickAction(val text: Int) {
    PLAY_SOUND(R.string.play_sound),
    SHOW_VARIANTS(R.string.show_variants),
    SHOW_OPTIONS(R.string.show_options);

    override fun toString(): String {
        return App.getInstance().getString(text)
    }
}
