/*
 * Gives a four-string violin headstock view its string table for each mode, inheriting all other
 * behaviour from BaseViolinsHeadStockView.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.YinFen

class LittleViolinsHeadStockView(context: Context) : BaseViolinsHeadStockView(context) {

    /**
     * currentMode picks the order: MODE_RIGHT lists D, G, A, E and any other mode A, E, D, G. Each
     * entry carries its YinFen pitch and raw sound, so the same index means a different string in
     * each mode.
     */
    override fun initTunChordDataArray() {
        if (currentMode == MODE.MODE_RIGHT) {
            tunChordDataArray =
                arrayOf(
                    TunChordData("D", YinFen.D4, soundId = R.raw.little_violin_d4),
                    TunChordData("G", YinFen.G3, soundId = R.raw.little_violin_g3),
                    TunChordData("A", YinFen.A4, soundId = R.raw.little_violin_a4),
                    TunChordData("E", YinFen.E5, soundId = R.raw.little_violin_e5),
                )
        } else {
            tunChordDataArray =
                arrayOf(
                    TunChordData("A", YinFen.A4, soundId = R.raw.little_violin_a4),
                    TunChordData("E", YinFen.E5, soundId = R.raw.little_violin_e5),
                    TunChordData("D", YinFen.D4, soundId = R.raw.little_violin_d4),
                    TunChordData("G", YinFen.G3, soundId = R.raw.little_violin_g3),
                )
        }
    }

}
