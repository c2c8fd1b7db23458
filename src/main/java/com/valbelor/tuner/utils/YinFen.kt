package com.valbelor.tuner.utils

import com.valbelor.tuner.application.App
import com.valbelor.tuner.ui.activity.TunSettingActivity
import kotlin.math.pow

/**
 * The notes the instruments are tuned to, named by letter and octave (A4 is the reference pitch).
 */
enum class YinFen {
    B0, E1, A1, B1, C2, D2, E2, G2, A2, C3, D3, E3, G3, A3, B3, C4, D4, E4, G4, A4, B4, D5, E5;

    /** Semitones above A4, e.g. -24 for A2. */
    private val semitonesFromA4: Int
        get() = 12 * (name[1] - '4') + "C D EF G A B".indexOf(name[0]) - 9

    /** Equal-tempered frequency, with A4 at the reference pitch set in the tuner settings (default 440 Hz). */
    val hz: Float
        get() {
            val referenceHz = (App.app as App?)?.sh?.getInt(TunSettingActivity.SETTINGS_HZ, 440) ?: 440
            return (referenceHz * 2.0.pow(semitonesFromA4 / 12.0)).toFloat()
        }
}
