/*
 * Supplies the mandolin data and bitmaps for a head-stock view: eight string slots whose order
 * depends on currentMode, their drawing coordinates, which slots use the left highlight, and the
 * asset sizes that scaling starts from. initViewDatas sets the original image, highlight, tip and
 * circle-radius sizes. initBitmaps combines those sizes with selfWidth and selfHeight to fit the
 * head-stock image and derive calScaleX and calScaleY, and those two scales then size every other
 * bitmap. tunChordDataArray() and initTunChordDataArray() read currentMode when called, so each
 * result follows the mode at that moment.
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
 * Inherits currentMode, the size and scale fields and the bitmap fields from
 * AdapterBaseHeadStockView, and overrides only the hooks below.
 */
class MandolinHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {

    /**
     * Builds the per-slot layout by parsing a fixed JSON array with Gson into eight TunChordData
     * entries in the order D, D, G, G, A, A, E, E; every call parses a fresh array. The two
     * branches differ only in tipIconX, which is equal or larger in MODE_RIGHT (for example 459.52
     * against 455.52 for the first slot).
     */
    override fun tunChordDataArray(): Array<BaseHeadStockView.TunChordData> {
        val tunChordDatas: Array<BaseHeadStockView.TunChordData>
        if (currentMode === BaseHeadStockView.MODE.MODE_RIGHT) {

            // In every entry soundId is 0, and only the last entry has isCheck true. The first
            // four entries share x 138.795 and the last four share x 941.205, and y grows by
            // 168.015 from one row to the next.
            val nextStr = """
            [
                {"hightLightX":280.59,"hightLightY":132.5325,"isCheck":false,"name":"D","soundId":0,"tipIconX":459.52206,"tipIconY":800.36,"x":138.795,"y":160.71},
                {"hightLightX":267.98,"hightLightY":280.3275,"isCheck":false,"name":"D","soundId":0,"tipIconX":445.71066,"tipIconY":800.36,"x":138.795,"y":328.725},
                {"hightLightX":253.37,"hightLightY":425.775,"isCheck":false,"name":"G","soundId":0,"tipIconX":402.3239,"tipIconY":800.36,"x":138.795,"y":496.74},
                {"hightLightX":238.1075,"hightLightY":570.22253,"isCheck":false,"name":"G","soundId":0,"tipIconX":388.5125,"tipIconY":800.36,"x":138.795,"y":664.755},
                
                {"hightLightX":707.14,"hightLightY":131.880005,"isCheck":false,"name":"A","soundId":0,"tipIconX":502.9088,"tipIconY":800.36,"x":941.205,"y":160.71},
                {"hightLightX":716.09753,"hightLightY":280.98,"isCheck":false,"name":"A","soundId":0,"tipIconX":515.04007,"tipIconY":800.36,"x":941.205,"y":328.725},
                {"hightLightX":732.7075,"hightLightY":428.1225,"isCheck":false,"name":"E","soundId":0,"tipIconX":561.23535,"tipIconY":800.36,"x":941.205,"y":496.74},
                {"hightLightX":750.3175,"hightLightY":574.22253,"isCheck":true,"name":"E","soundId":0,"tipIconX":575.00134,"tipIconY":800.36,"x":941.205,"y":664.755}
            ]
        """
            // The anonymous TypeToken subclass keeps Array<TunChordData> as a runtime Type, so
            // Gson knows which element type to build.
            tunChordDatas = Gson().fromJson(nextStr,object : TypeToken<Array<BaseHeadStockView.TunChordData>>() {}.type)

        } else {

            // Same entries as the MODE_RIGHT list apart from tipIconX.
            val nextStr = """
            [
                {"hightLightX":280.59,"hightLightY":132.5325,"isCheck":false,"name":"D","soundId":0,"tipIconX":455.52206,"tipIconY":800.36,"x":138.795,"y":160.71},
                {"hightLightX":267.98,"hightLightY":280.3275,"isCheck":false,"name":"D","soundId":0,"tipIconX":442.71066,"tipIconY":800.36,"x":138.795,"y":328.725},
                {"hightLightX":253.37,"hightLightY":425.775,"isCheck":false,"name":"G","soundId":0,"tipIconX":397.3239,"tipIconY":800.36,"x":138.795,"y":496.74},
                {"hightLightX":238.1075,"hightLightY":570.22253,"isCheck":false,"name":"G","soundId":0,"tipIconX":384.5125,"tipIconY":800.36,"x":138.795,"y":664.755},
                
                {"hightLightX":707.14,"hightLightY":131.880005,"isCheck":false,"name":"A","soundId":0,"tipIconX":500.9088,"tipIconY":800.36,"x":941.205,"y":160.71},
                {"hightLightX":716.09753,"hightLightY":280.98,"isCheck":false,"name":"A","soundId":0,"tipIconX":515.04007,"tipIconY":800.36,"x":941.205,"y":328.725},
                {"hightLightX":732.7075,"hightLightY":428.1225,"isCheck":false,"name":"E","soundId":0,"tipIconX":558.23535,"tipIconY":800.36,"x":941.205,"y":496.74},
                {"hightLightX":750.3175,"hightLightY":574.22253,"isCheck":true,"name":"E","soundId":0,"tipIconX":572.00134,"tipIconY":800.36,"x":941.205,"y":664.755}
            ]
        """
            tunChordDatas = Gson().fromJson(nextStr,object : TypeToken<Array<BaseHeadStockView.TunChordData>>() {}.type)
        }
        return tunChordDatas
    }

    /**
     * Sets the tuning model for the eight slots as pairs of identical entries, each with the same
     * name, YinFen pitch and raw sound resource. MODE_RIGHT lists D, D, G, G, A, A, E, E, which
     * matches the JSON order in tunChordDataArray(). The other mode swaps the two groups of four,
     * giving A, A, E, E, D, D, G, G.
     */
    override fun initTunChordDataArray() {
        if (currentMode === BaseHeadStockView.MODE.MODE_RIGHT) {
            tunChordDataArray = arrayOf(
                BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.mandolin_chord_d4),
                BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.mandolin_chord_d4),
                BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.mandolin_chord_g3),
                BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.mandolin_chord_g3),

                BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.mandolin_chord_a4),
                BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.mandolin_chord_a4),
                BaseHeadStockView.TunChordData("E", YinFen.E5, soundId = R.raw.mandolin_chord_e5),
                BaseHeadStockView.TunChordData("E", YinFen.E5, soundId = R.raw.mandolin_chord_e5)
            )
        } else {
            tunChordDataArray = arrayOf(
                BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.mandolin_chord_a4),
                BaseHeadStockView.TunChordData("A", YinFen.A4, soundId = R.raw.mandolin_chord_a4),
                BaseHeadStockView.TunChordData("E", YinFen.E5, soundId = R.raw.mandolin_chord_e5),
                BaseHeadStockView.TunChordData("E", YinFen.E5, soundId = R.raw.mandolin_chord_e5),

                BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.mandolin_chord_d4),
                BaseHeadStockView.TunChordData("D", YinFen.D4, soundId = R.raw.mandolin_chord_d4),
                BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.mandolin_chord_g3),
                BaseHeadStockView.TunChordData("G", YinFen.G3, soundId = R.raw.mandolin_chord_g3)
            )
        }
    }

    /**
     * Returns true only for indices 0 to 3, the first group of four. Indices 4 to 7 and any
     * out-of-range index return false.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return index == 0 || index == 1 || index == 2 || index == 3
    }

    /**
     * Fits the head-stock image inside selfWidth by selfHeight and keeps the original aspect
     * ratio: it tries the full width first and fits to height if that overflows. With the 1080 by
     * 1158 original, a 540 by 1000 view gives height 579, so the width stays 540. A 1080 by 1000
     * view gives 1158, which is more than 1000, so the height becomes 1000 and the width about
     * 932.6.
     */
    override fun initBitmaps() {
        var newWidth: Float
        var newHeight = imgOriginHeight / imgOriginWidth * selfWidth
        if (newHeight > selfHeight) {
            newHeight = selfHeight
            newWidth = imgOriginWidth / imgOriginHeight * newHeight
        } else {
            newWidth = selfWidth
        }

        // Because the aspect ratio is kept, calScaleX and calScaleY come out equal apart from
        // rounding: 0.5 and about 0.8636 in the two examples above. Every bitmap below is sized as
        // its original asset size times these scales.
        calScaleX = newWidth / imgOriginWidth
        calScaleY = newHeight / imgOriginHeight
        // The circle radius follows only the horizontal scale, so 69.82857 times 0.5 gives about
        // 34.9.
        cirTextR = originCirTextR * calScaleX
        // toInt truncates, so 93.5 times 0.5, which is 46.75, gives a highlight 46 pixels wide.
        hightLightLeftBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.icon_hight_light_left,
            (hightLightImgWidth * calScaleX).toInt(),
            (hightLightImgHeight * calScaleY).toInt()
        )
        hightLightRightBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.icon_hight_light_right,
            (hightLightImgWidth * calScaleX).toInt(),
            (hightLightImgHeight * calScaleY).toInt()
        )
        chordTipPaoBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.chord_tip_pao,
            (tipWidth * calScaleX).toInt(),
            (tipHeight * calScaleY).toInt()
        )
        rightModeHeaderStockImg =
            BitmapUtil.scaleBitmap(context, R.drawable.final_head_stock_mandolin_chord, newWidth.toInt(), newHeight.toInt())
        // The field is overwritten with the result of BitmapUtil.translateBgInBitmap, which gets
        // the scaled image and translateActionHeiht; the !! throws if the scaled bitmap is null.
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }

    /**
     * Sets the original asset sizes that initBitmaps divides and multiplies by. imgOriginWidth and
     * imgOriginHeight both act as divisors there, so they must be set to non-zero values before
     * initBitmaps runs.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 93.5f
        hightLightImgHeight = 125.8f
        tipWidth = 121.0f
        tipHeight = 148.0f
        originCirTextR = 69.82857f
    }
}
