/*
 * Gives a four-string instrument's string data per mode on top of BaseViolinsHeadStockView, which
 * supplies everything else.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.YinFen

class BigViolinsHeadStockView(context: Context):BaseViolinsHeadStockView(context) {
    /**
     * MODE_RIGHT orders the strings G, C, D, A; any other mode orders them D, A, G, C. Each name
     * keeps its YinFen pitch and raw sound, and every coordinate argument is 0f.
     */
    override fun initTunChordDataArray() {
        if (currentMode == MODE.MODE_RIGHT) {
            tunChordDataArray = arrayOf(
                TunChordData("G", YinFen.G2, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_g2),
                TunChordData("C", YinFen.C2, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_c2),
                TunChordData("D", YinFen.D3, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_d3),
                TunChordData("A", YinFen.A3, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_a3)
            )
        } else {
            tunChordDataArray = arrayOf(
                TunChordData("D", YinFen.D3, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_d3),
                TunChordData("A", YinFen.A3, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_a3),
                TunChordData("G", YinFen.G2, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_g2),
                TunChordData("C", YinFen.C2, 0f, 0f, 0f, 0f,0f,0f, R.raw.big_violin_c2)
            )
        }
    }
}
