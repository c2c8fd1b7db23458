/*
 * Lays out a twelve-string head stock picture for this tuner view and supplies the per-peg data
 * that the base class works from. initViewDatas sets the design-space sizes, and initBitmaps reads
 * them to fit the picture into the view's width or height. It then derives scale factors and
 * applies them to the highlight, tip and head stock bitmaps. tunChordDataArray parses fixed JSON
 * positions for twelve pegs, while initTunChordDataArray builds the matching note names, pitches
 * and sound resources, and both pick their order from currentMode. isUseLeftHightLight marks the
 * first six indices as using the left-hand highlight bitmap.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

/**
 * Only overrides hooks of AdapterBaseHeadStockView; the sizes, bitmaps and arrays it assigns are
 * fields read by that base class.
 */
class Guitar12ChordStockView(context: Context) : AdapterBaseHeadStockView(context){

    /**
     * Reads the sizes assigned in initViewDatas, so that method has to run first for the scales to
     * match this picture.
     */
    override fun initBitmaps() {
        //一般来说是适配屏幕宽,所以按照宽缩放
        var finalW = selfWidth
        // Height follows from the picture's 1080:1158 ratio; for example selfWidth 540 gives
        // finalH = 1158 / 1080 * 540 = 579.
        var finalH = (imgOriginHeight / imgOriginWidth) * finalW

        // Falls back to fitting the height when the width-fitted picture would overflow; with
        // selfWidth 540 and selfHeight 500, finalH becomes 500 and finalW = 1080 / 1158 * 500 ≈
        // 466.3, so the picture stays within both sides.
        if (finalH > selfHeight) {
            finalH = selfHeight
            finalW = (imgOriginWidth / imgOriginHeight) * finalH
        }

        // Both branches keep the aspect ratio, so calScaleX and calScaleY come out equal apart
        // from float rounding; in the example above both are about 0.4318.
        calScaleX = (finalW) / imgOriginWidth
        calScaleY = (finalH) / imgOriginHeight

        // The circle text radius is scaled by the horizontal factor only, which is enough because
        // the two factors match.
        cirTextR = originCirTextR * calScaleX

        // Highlight and tip bitmaps are scaled from their design sizes by the same factors, so at
        // 0.4318 the 76.5 × 108.8 highlight becomes 33 × 46 pixels after toInt truncation.
        hightLightLeftBitmap  = BitmapUtil.scaleBitmap(context, R.drawable.icon_hight_light_left, (hightLightImgWidth * calScaleX).toInt(), (hightLightImgHeight * calScaleY).toInt())
        hightLightRightBitmap = BitmapUtil.scaleBitmap(context, R.drawable.icon_hight_light_right, (hightLightImgWidth * calScaleX).toInt(), (hightLightImgHeight * calScaleY).toInt())
        chordTipPaoBitmap = BitmapUtil.scaleBitmap(context, R.drawable.chord_tip_pao, (tipWidth *  calScaleX).toInt(), (tipHeight * calScaleY).toInt())

        // The head stock is scaled to finalW × finalH, truncated to whole pixels.
        rightModeHeaderStockImg =  BitmapUtil.scaleBitmap(context, R.drawable.final_head_stock_guitar_12_chord, finalW.toInt(), finalH.toInt())
        // The scaled image is passed on with translateActionHeiht; the !! throws
        // NullPointerException if the previous call yielded null.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }

    /**
     * These are the reference sizes for every scale in initBitmaps; all positions in
     * tunChordDataArray lie inside this 1080 × 1158 range.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080.0f
        imgOriginHeight = 1158.0f
        hightLightImgWidth = 76.5f
        hightLightImgHeight = 108.8f
        tipWidth = 121.0f
        tipHeight = 148.0f
        originCirTextR = 62.738094f
    }

    /**
     * Twelve entries come back in both modes. The first six sit at x 144.2976 and the last six at
     * 935.7024, two columns whose x values add up to 1080 and so mirror each other about the
     * middle of the design width. Each call builds a new Gson and a fresh array, so isCheck starts
     * false every time.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        if (currentMode == BaseHeadStockView.MODE.MODE_RIGHT) {
            val json = """
            [
                {"hightLightX":260.67856,"hightLightY":112.83333,"isCheck":false,"name":"D","soundId":0,"tipIconX":449.38065,"tipIconY":890.5,"x":144.2976,"y":112.928566},
                {"hightLightX":264.67856,"hightLightY":238.17259,"isCheck":false,"name":"D","soundId":0,"tipIconX":450.12677,"tipIconY":890.5,"x":144.2976,"y":257.22617},
                {"hightLightX":268.81546,"hightLightY":360.23807,"isCheck":false,"name":"A","soundId":0,"tipIconX":407.77856,"tipIconY":890.5,"x":144.2976,"y":401.52377},
                {"hightLightX":267.81546,"hightLightY":480.44046,"isCheck":false,"name":"A","soundId":0,"tipIconX":398.5247,"tipIconY":890.5,"x":144.2976,"y":545.8214},
                {"hightLightX":270.95236,"hightLightY":602.7797,"isCheck":false,"name":"E","soundId":0,"tipIconX":354.17648,"tipIconY":890.5,"x":144.2976,"y":690.119},
                {"hightLightX":270.95236,"hightLightY":723.8452,"isCheck":false,"name":"E","soundId":0,"tipIconX":344.9226,"tipIconY":890.5,"x":144.2976,"y":834.4166},
                
                {"hightLightX":743.6667,"hightLightY":117.83333,"isCheck":false,"name":"G","soundId":0,"tipIconX":502.72885,"tipIconY":890.5,"x":935.7024,"y":112.928566},
                {"hightLightX":738.6667,"hightLightY":237.03569,"isCheck":false,"name":"G","soundId":0,"tipIconX":512.98273,"tipIconY":890.5,"x":935.7024,"y":257.22617},
                {"hightLightX":738.6667,"hightLightY":362.37497,"isCheck":false,"name":"B","soundId":0,"tipIconX":555.33093,"tipIconY":890.5,"x":935.7024,"y":401.52377},
                {"hightLightX":735.6667,"hightLightY":480.44046,"isCheck":false,"name":"B","soundId":0,"tipIconX":567.5848,"tipIconY":890.5,"x":935.7024,"y":545.8214},
                {"hightLightX":735.3929,"hightLightY":600.6428,"isCheck":false,"name":"E","soundId":0,"tipIconX":607.933,"tipIconY":890.5,"x":935.7024,"y":690.119},
                {"hightLightX":735.3929,"hightLightY":720.5714,"isCheck":false,"name":"E","soundId":0,"tipIconX":619.1868,"tipIconY":890.5,"x":935.7024,"y":834.4166}
            ]
        """
            // The TypeToken gives Gson the array type, and fields are filled by matching the JSON
            // keys; soundId arrives as 0 from the text.
            return Gson().fromJson<Array<TunChordData>>(
                json,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        } else {
            // Differs from the right-mode list only in tipIconX, each shifted a few units
            // (449.38065 becomes 457.38065, 450.12677 becomes 445.12677); names, peg and highlight
            // positions stay the same.
            val json = """
            [
                {"hightLightX":260.67856,"hightLightY":112.83333,"isCheck":false,"name":"D","soundId":0,"tipIconX":457.38065,"tipIconY":890.5,"x":144.2976,"y":112.928566},
                {"hightLightX":264.67856,"hightLightY":238.17259,"isCheck":false,"name":"D","soundId":0,"tipIconX":445.12677,"tipIconY":890.5,"x":144.2976,"y":257.22617},
                {"hightLightX":268.81546,"hightLightY":360.23807,"isCheck":false,"name":"A","soundId":0,"tipIconX":405.77856,"tipIconY":890.5,"x":144.2976,"y":401.52377},
                {"hightLightX":267.81546,"hightLightY":480.44046,"isCheck":false,"name":"A","soundId":0,"tipIconX":392.5247,"tipIconY":890.5,"x":144.2976,"y":545.8214},
                {"hightLightX":270.95236,"hightLightY":602.7797,"isCheck":false,"name":"E","soundId":0,"tipIconX":349.17648,"tipIconY":890.5,"x":144.2976,"y":690.119},
                {"hightLightX":270.95236,"hightLightY":723.8452,"isCheck":false,"name":"E","soundId":0,"tipIconX":339.9226,"tipIconY":890.5,"x":144.2976,"y":834.4166},
                
                {"hightLightX":743.6667,"hightLightY":117.83333,"isCheck":false,"name":"G","soundId":0,"tipIconX":497.72885,"tipIconY":890.5,"x":935.7024,"y":112.928566},
                {"hightLightX":738.6667,"hightLightY":237.03569,"isCheck":false,"name":"G","soundId":0,"tipIconX":508.98273,"tipIconY":890.5,"x":935.7024,"y":257.22617},
                {"hightLightX":738.6667,"hightLightY":362.37497,"isCheck":false,"name":"B","soundId":0,"tipIconX":550.33093,"tipIconY":890.5,"x":935.7024,"y":401.52377},
                {"hightLightX":735.6667,"hightLightY":480.44046,"isCheck":false,"name":"B","soundId":0,"tipIconX":560.5848,"tipIconY":890.5,"x":935.7024,"y":545.8214},
                {"hightLightX":735.3929,"hightLightY":600.6428,"isCheck":false,"name":"E","soundId":0,"tipIconX":602.933,"tipIconY":890.5,"x":935.7024,"y":690.119},
                {"hightLightX":735.3929,"hightLightY":720.5714,"isCheck":false,"name":"E","soundId":0,"tipIconX":615.1868,"tipIconY":890.5,"x":935.7024,"y":834.4166}
            ]
        """
            return Gson().fromJson<Array<TunChordData>>(
                json,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        }
    }

    /**
     * True exactly for indices 0 through 5, the first half of the twelve entries, which in
     * tunChordDataArray form the column at x 144.2976; negative indices or 6 and above give false.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return index == 0 || index == 1 || index == 2 || index == 3 || index == 4 || index == 5
    }

    /**
     * Fills tunChordDataArray with names, YinFen pitches and raw sound resources, twelve entries
     * in each mode.
     */
    override fun initTunChordDataArray() {
        // In right mode the order D, D, A, A, E, E then G, G, B, B, E, E follows the names in the
        // JSON list, so index i in both arrays names the same peg.
        if (currentMode == BaseHeadStockView.MODE.MODE_RIGHT) {
            this.tunChordDataArray = arrayOf(
                TunChordData("D", YinFen.D3, soundId = R.raw.guitar_12_chord_d3),
                TunChordData("D", YinFen.D4, soundId = R.raw.guitar_12_chord_d4),
                TunChordData("A", YinFen.A2, soundId = R.raw.guitar_12_chord_a2),
                TunChordData("A", YinFen.A3, soundId = R.raw.guitar_12_chord_a3),
                TunChordData("E", YinFen.E2, soundId = R.raw.guitar_12_chord_e2),
                TunChordData("E", YinFen.E3, soundId = R.raw.guitar_12_chord_e3),

                TunChordData("G", YinFen.G4, soundId = R.raw.guitar_12_chord_g4),
                TunChordData("G", YinFen.G3, soundId = R.raw.guitar_12_chord_g3),
                TunChordData("B", YinFen.B3, soundId = R.raw.guitar_12_chord_b3),
                TunChordData("B", YinFen.B3, soundId = R.raw.guitar_12_chord_b3),
                TunChordData("E", YinFen.E4, soundId = R.raw.guitar_12_chord_e4),
                TunChordData("E", YinFen.E4, soundId = R.raw.guitar_12_chord_e4)

            )
        } else {
            // This mode puts the G, B, E group first and the D, A, E group second, so index 0 maps
            // to YinFen.G4 here but to YinFen.D3 in right mode.
            this.tunChordDataArray = arrayOf(
                TunChordData("G", YinFen.G4, soundId = R.raw.guitar_12_chord_g4),
                TunChordData("G", YinFen.G3, soundId = R.raw.guitar_12_chord_g3),
                TunChordData("B", YinFen.B3, soundId = R.raw.guitar_12_chord_b3),
                TunChordData("B", YinFen.B3, soundId = R.raw.guitar_12_chord_b3),
                TunChordData("E", YinFen.E4, soundId = R.raw.guitar_12_chord_e4),
                TunChordData("E", YinFen.E4, soundId = R.raw.guitar_12_chord_e4),

                TunChordData("D", YinFen.D3, soundId = R.raw.guitar_12_chord_d3),
                TunChordData("D", YinFen.D4, soundId = R.raw.guitar_12_chord_d4),
                TunChordData("A", YinFen.A2, soundId = R.raw.guitar_12_chord_a2),
                TunChordData("A", YinFen.A3, soundId = R.raw.guitar_12_chord_a3),
                TunChordData("E", YinFen.E2, soundId = R.raw.guitar_12_chord_e2),
                TunChordData("E", YinFen.E3, soundId = R.raw.guitar_12_chord_e3)
            )
        }
    }
}
