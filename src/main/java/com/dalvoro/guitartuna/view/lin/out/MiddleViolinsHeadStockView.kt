/*
 * Supplies the four-string tuning order for one violin-family head-stock and leaves everything
 * else to BaseViolinsHeadStockView.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context

import com.valbelor.tuner.R
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

class MiddleViolinsHeadStockView : BaseViolinsHeadStockView {

    constructor(context: Context) : super(context)

    /**
     * MODE_RIGHT lists G, C, D, A. The other mode lists D, A, G, C, which swaps the two pairs.
     * Each entry pairs a name with a YinFen pitch and a raw sound resource, and the array is
     * rebuilt on every call from the current currentMode.
     */
    override fun initTunChordDataArray() {

        if (currentMode === BaseHeadStockView.MODE.MODE_RIGHT) {
            tunChordDataArray =
                arrayOf(
                    BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.middle_violin_g3),
                    BaseHeadStockView.TunChordData("C", YinFen.C3, soundId = R.raw.middle_violin_c3),
                    BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.middle_violin_d3),
                    BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.middle_violin_a4)
                )
        } else {
            tunChordDataArray =
                arrayOf(
                    BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.middle_violin_d3),
                    BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.middle_violin_a4),
                    BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.middle_violin_g3),
                    BaseHeadStockView.TunChordData("C", YinFen.C3, soundId = R.raw.middle_violin_c3)
                )
        }
    }

}
