/*
 * Sets up a five-string bass head stock view on top of AdapterBaseHeadStockView, with one layout
 * for MODE_RIGHT and another for any other mode. initTunChordDataArray gives each string's name,
 * YinFen pitch and raw sound resource. tunChordDataArray gives the matching screen positions in
 * the 1080x1158 source image. The two arrays list the same names in the same order for each mode,
 * so index i means the same string in both. initViewDatas must set the source sizes before
 * initBitmaps scales the bitmaps to fit the view.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class Bass5ChordHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {
    /**
     * True only for the strings drawn on the left side of the image (small x in
     * tunChordDataArray). In right mode these are indices 0-2 (A, E, B at x 94-169); in any other
     * mode, indices 0-1 (D, G at x 108-135). For example, right-mode index 3 (D at x 951) returns
     * false.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        if (currentMode == MODE.MODE_RIGHT) {
            if (index == 0 || index == 1 || index == 2) {
                return true
            }
        } else {
            if (index == 0 || index == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Each call parses a JSON literal with Gson and returns a new array. All coordinates are
     * source-image pixels that initBitmaps' scale factors map to the view. Every entry has soundId
     * 0 and isCheck false, and all tip icons sit on one row at y 820.1428.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        if (currentMode == MODE.MODE_RIGHT) {
            val str = """
            [
                {"hightLightX":287.63394,"hightLightY":230.10715,"isCheck":false,"name":"A","soundId":0,"tipIconX":480.98215,"tipIconY":820.1428,"x":169.19644,"y":304.5536},
                {"hightLightX":243.64288,"hightLightY":446.37503,"isCheck":false,"name":"E","soundId":0,"tipIconX":429.60715,"tipIconY":820.1428,"x":135.35716,"y":487.28574},
                {"hightLightX":196.26788,"hightLightY":647.2286,"isCheck":false,"name":"B","soundId":0,"tipIconX":382.23215,"tipIconY":820.1428,"x":94.750015,"y":670.0179},
                {"hightLightX":703.1821,"hightLightY":340.625,"isCheck":false,"name":"D","soundId":0,"tipIconX":530.3572,"tipIconY":820.1428,"x":951.4107,"y":399.3036},
                {"hightLightX":746.4423,"hightLightY":540.8929,"isCheck":false,"name":"G","soundId":0,"tipIconX":580.7322,"tipIconY":820.1428,"x":975.1959,"y":582.03577}
            ]
        """
            return Gson().fromJson(
                str,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        } else {
            val str = """
            [
                {"hightLightX":245.41074,"hightLightY":341.625,"isCheck":false,"name":"D","soundId":0,"tipIconX":430.9911,"tipIconY":820.1428,"x":135.35715,"y":406.07144},
                {"hightLightX":203.03572,"hightLightY":541.125,"isCheck":false,"name":"G","soundId":0,"tipIconX":382.6161,"tipIconY":820.1428,"x":108.28572,"y":588.8036},
                {"hightLightX":653.9286,"hightLightY":237.72324,"isCheck":false,"name":"A","soundId":0,"tipIconX":482.3661,"tipIconY":820.1428,"x":937.875,"y":304.5536},
                {"hightLightX":695.7679,"hightLightY":448.75894,"isCheck":false,"name":"E","soundId":0,"tipIconX":530.7411,"tipIconY":820.1428,"x":958.1786,"y":487.28574},
                {"hightLightX":748.37946,"hightLightY":645.6429,"isCheck":false,"name":"B","soundId":0,"tipIconX":580.1161,"tipIconY":820.1428,"x":982.13306,"y":670.0179}
            ]
        """
            return Gson().fromJson(
                str,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        }
    }

    /**
     * Every coordinate argument here is 0f; positions come only from tunChordDataArray, in the
     * same index order.
     */
    override fun initTunChordDataArray() {
        if (currentMode == MODE.MODE_RIGHT) {
            tunChordDataArray = arrayOf(
                TunChordData("A", YinFen.A1, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_a1),
                TunChordData("E", YinFen.E1, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_e1),
                TunChordData("B", YinFen.B0, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_b0),
                TunChordData("D", YinFen.D2, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_d2),
                TunChordData("G", YinFen.G2, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_g2)
            )
        } else {
            tunChordDataArray = arrayOf(
                TunChordData("D", YinFen.D2, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_d2),
                TunChordData("G", YinFen.G2, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_g2),
                TunChordData("A", YinFen.A1, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_a1),
                TunChordData("E", YinFen.E1, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_e1),
                TunChordData("B", YinFen.B0, 0f, 0f, 0f, 0f,0f,0f, R.raw.bass_5_chord_b0)
            )
        }
    }

    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 137f
        hightLightImgHeight = 137f
        tipWidth = 121f
        tipHeight = 148f
        originCirTextR = 67.67857f
    }

    /**
     * Fits the source image inside the view while keeping its aspect ratio. For example, with a
     * 540x500 view, actualHeight = 1158/1080*540 = 579, which exceeds 500. It is clamped to 500,
     * giving actualWidth ≈ 466.3, so calScaleX ≈ calScaleY ≈ 0.432 and cirTextR ≈ 29.2.
     */
    override fun initBitmaps() {
        var actualWidth = selfWidth
        var actualHeight = imgOriginHeight / imgOriginWidth * actualWidth
        if (actualHeight > selfHeight) {
            actualHeight = selfHeight
            actualWidth = imgOriginWidth / imgOriginHeight * actualHeight
        }
        calScaleX = actualWidth / imgOriginWidth
        calScaleY = actualHeight / imgOriginHeight
        cirTextR = originCirTextR * calScaleX

        hightLightLeftBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.bass_4_chord_hight_light,
            (hightLightImgWidth * calScaleX).toInt(),
            (hightLightImgHeight * calScaleY).toInt()
        )
        // The right highlight is a mirror image of the left one, so its size follows the scaled
        // left bitmap; the !! requires scaleBitmap to have returned a bitmap.
        hightLightRightBitmap = BitmapUtil.flipHorizontalBitmap(hightLightLeftBitmap!!)
        chordTipPaoBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.chord_tip_pao,
            (tipWidth * calScaleX).toInt(),
            (tipHeight * calScaleY).toInt()
        )
        // Sizes are truncated by toInt, so the scaled image can be up to one pixel smaller than
        // actualWidth x actualHeight.
        rightModeHeaderStockImg = BitmapUtil.scaleBitmap(
            context,
            R.drawable.final_head_stock_bass_5_chord,
            actualWidth.toInt(),
            actualHeight.toInt()
        )
        // Shift the head stock image by the translate action height
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }
}
