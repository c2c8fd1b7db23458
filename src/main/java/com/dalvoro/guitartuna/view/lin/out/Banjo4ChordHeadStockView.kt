/*
 * Supplies the four-string banjo headstock layout to a shared headstock view base: the string list
 * with notes and sounds, highlight and tip positions, source image sizes, and scaled bitmaps. All
 * positions and sizes are pixels in a 1080×1158 source image. initBitmaps turns them into view
 * pixels through calScaleX and calScaleY. currentMode picks between the two string orderings and
 * the two coordinate sets. initViewDatas must run before initBitmaps, because initBitmaps reads
 * the source sizes it sets.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class Banjo4ChordHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {

    /**
     * Each call parses a literal JSON array with Gson and returns a new array. Every entry has
     * soundId 0 and isCheck false. x is 104 or 976, so the first two entries sit on the image's
     * left edge and the last two on its right.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        return if (currentMode == MODE.MODE_RIGHT) {
            Gson().fromJson(
                """
             [
                {"hightLightX":203.0,"hightLightY":138.7143,"isCheck":false,"name":"G","soundId":0,"tipIconX":449.2857,"tipIconY":793.4286,"x":104.0,"y":215.42857},
                {"hightLightX":242.71428,"hightLightY":550.0,"isCheck":false,"name":"C","soundId":0,"tipIconX":390.2857,"tipIconY":793.4286,"x":104.0,"y":609.1429},
                {"hightLightX":754.2857,"hightLightY":133.7143,"isCheck":false,"name":"D","soundId":0,"tipIconX":505.0,"tipIconY":793.4286,"x":976.0,"y":215.42857},
                {"hightLightX":718.0,"hightLightY":550.4286,"isCheck":false,"name":"A","soundId":0,"tipIconX":560.7143,"tipIconY":793.4286,"x":976.0,"y":609.1429}
             ]
        """,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        } else {
            // Compared with the right-mode set, only hightLightX and tipIconX move, by about 4 to
            // 12 source pixels. D's hightLightY is 138.7143 here and 133.7143 there.
            Gson().fromJson(
                """
            [
                {"hightLightX":213.0,"hightLightY":138.7143,"isCheck":false,"name":"G","soundId":0,"tipIconX":453.2857,"tipIconY":793.4286,"x":104.0,"y":215.42857},
                {"hightLightX":252.71428,"hightLightY":550.0,"isCheck":false,"name":"C","soundId":0,"tipIconX":395.2857,"tipIconY":793.4286,"x":104.0,"y":609.1429},
                {"hightLightX":766.2857,"hightLightY":138.7143,"isCheck":false,"name":"D","soundId":0,"tipIconX":512.0,"tipIconY":793.4286,"x":976.0,"y":215.42857},
                {"hightLightX":728.0,"hightLightY":550.4286,"isCheck":false,"name":"A","soundId":0,"tipIconX":568.7143,"tipIconY":793.4286,"x":976.0,"y":609.1429}
            ]
        """,
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        }
    }

    /**
     * Indices 0 and 1 have x = 104 in tunChordDataArray, so they take the left highlight bitmap.
     * Indices 2 and 3 take the right one.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return index == 0 || index == 1
    }

    /**
     * Right mode lists G3, C3, D4, A4. Left mode moves D4 and A4 to the front.
     */
    override fun initTunChordDataArray() {
        tunChordDataArray = if (currentMode == MODE.MODE_RIGHT) arrayOf(
            TunChordData(
                "G",
                YinFen.G3,
                soundId = R.raw.banjo_4_chord_g3
            ),
            TunChordData(
                "C",
                YinFen.C3,
                soundId = R.raw.banjo_4_chord_c3
            ),
            TunChordData(
                "D",
                YinFen.D4,
                soundId = R.raw.banjo_4_chord_d4
            ),
            TunChordData(
                "A",
                YinFen.A4,
                soundId = R.raw.banjo_4_chord_a4
            )
        ) else arrayOf(
            TunChordData(
                "D",
                YinFen.D4,
                soundId = R.raw.banjo_4_chord_d4
            ),
            TunChordData(
                "A",
                YinFen.A4,
                soundId = R.raw.banjo_4_chord_a4
            ),
            TunChordData(
                "G",
                YinFen.G3,
                soundId = R.raw.banjo_4_chord_g3
            ),
            TunChordData(
                "C",
                YinFen.C3,
                soundId = R.raw.banjo_4_chord_c3
            )
        )
    }

    /**
     * These are source-image pixels. initBitmaps multiplies them by the computed scales.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 110f
        hightLightImgHeight = 148f
        tipWidth = 121f
        tipHeight = 148f
        originCirTextR = 74.28571f
    }

    override fun initBitmaps() {
        // 这个是锚定比例居于中间
        var newWidth = selfWidth
        // Fits the image inside the view while keeping its aspect ratio. With selfWidth 540 and
        // selfHeight 500, newHeight = 540 × 1158 / 1080 = 579. That exceeds 500, so newHeight
        // becomes 500 and newWidth = 500 × 1080 / 1158 ≈ 466.3.
        var newHeight = newWidth * (imgOriginHeight / imgOriginWidth)
        if (newHeight > selfHeight) {
            newHeight = selfHeight
            newWidth = newHeight * (imgOriginWidth / imgOriginHeight)
        }

        // The aspect ratio is kept, so both scales come out equal; in the example both are ≈
        // 0.4318.
        calScaleX = newWidth / imgOriginWidth
        calScaleY = newHeight / imgOriginHeight
        cirTextR = originCirTextR * calScaleX

        // toInt truncates: 110 × 0.4318 ≈ 47.5 gives a 47-pixel-wide highlight.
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

        rightModeHeaderStockImg = BitmapUtil.scaleBitmap(
            context,
            R.drawable.final_head_stock_banjo_4chord,
            newWidth.toInt(),
            newHeight.toInt()
        )
        // The scaled headstock is passed through translateBgInBitmap with translateActionHeiht,
        // and the result replaces the stored bitmap.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }

}
