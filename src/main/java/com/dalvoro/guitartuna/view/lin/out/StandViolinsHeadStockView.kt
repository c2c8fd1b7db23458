/*
 * Defines the standard violin's four strings, G3, D4, A4 and E5, each with its pitch and recorded
 * sound, in an order set by the display mode. All layout and drawing come from
 * BaseViolinsHeadStockView.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context

import com.valbelor.tuner.R
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

class StandViolinsHeadStockView(context: Context) :
    BaseViolinsHeadStockView(context) {
    /**
     * MODE_RIGHT puts D4 and G3 at indices 0 and 1, then A4 and E5. The other mode swaps the
     * pairs, so A4 and E5 come first.
     */
    override fun initTunChordDataArray() {
        when (currentMode) {
            BaseHeadStockView.MODE.MODE_RIGHT -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("D", YinFen.D4, soundId = R.raw.stand_violin_d4),
                        TunChordData("G", YinFen.G3, soundId = R.raw.stand_violin_g3),
                        TunChordData("A", YinFen.A4, soundId = R.raw.stand_violin_a4),
                        TunChordData("E", YinFen.E5, soundId = R.raw.stand_violin_e5),
                    )
                )
            }
            else -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("A", YinFen.A4, soundId = R.raw.stand_violin_a4),
                        TunChordData("E", YinFen.E5, soundId = R.raw.stand_violin_e5),
                        TunChordData("D", YinFen.D4, soundId = R.raw.stand_violin_d4),
                        TunChordData("G", YinFen.G3, soundId = R.raw.stand_violin_g3),
                    )
                )
            }
        }
    }

}
