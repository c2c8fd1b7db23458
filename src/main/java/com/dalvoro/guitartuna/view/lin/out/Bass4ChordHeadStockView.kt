/*
 * Draws a four-string bass headstock with strings G, D, A and E. Every size and coordinate is
 * given in pixels of the 1080×1158 source image, and `initBitmaps` scales it all to the view
 * through `calScaleX` and `calScaleY`. `tunChordDataArray` returns the string positions for
 * `MODE_RIGHT` or for the mirrored layout. `initTunChordDataArray` supplies each string's note and
 * sound. `initBitmaps` reads the fields that `initViewDatas` sets, so those must be assigned
 * first.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

class Bass4ChordHeadStockView : AdapterBaseHeadStockView{

    constructor(context: Context) : super(context)

    /**
     * Returns true only in `MODE_RIGHT`. In any other mode it first creates the left highlight by
     * flipping the right one if the left is missing, which needs `hightLightRightBitmap` to be
     * non-null or `!!` throws, and then returns false.
     */
    override fun isUseLeftHightLight(index: Int): Boolean = when (currentMode) {
        BaseHeadStockView.MODE.MODE_RIGHT -> true
        else -> {
            if (hightLightLeftBitmap == null)
                hightLightLeftBitmap = BitmapUtil.flipHorizontalBitmap(hightLightRightBitmap!!)
            false
        }
    }

    override fun initViewDatas() {
        // These values are in source-image pixels and are multiplied by the scale factors in
        // `initBitmaps`.
        imgOriginWidth = 1080.0f
        imgOriginHeight = 1158.0f
        hightLightImgWidth = 137.0f
        hightLightImgHeight = 137.0f
        tipWidth = 121.0f
        tipHeight = 148.0f
        originCirTextR = 67.67857f
    }

    /**
     * Gson parses the fixed JSON on every call, so each call returns a fresh array. Both layouts
     * list G, D, A, E in the same order, and every entry has `soundId` 0 and `isCheck` false.
     */
    override fun tunChordDataArray(): Array<BaseHeadStockView.TunChordData> {
        return when (currentMode) {
            BaseHeadStockView.MODE.MODE_RIGHT -> Gson().fromJson(
                """
            [
                {"hightLightX":444.67032,"hightLightY":35.989002,"isCheck":false,"name":"G","soundId":0,"tipIconX":658.87195,"tipIconY":920.86816,"x":215.93405,"y":93.57142},
                {"hightLightX":389.2857,"hightLightY":245.32967,"isCheck":false,"name":"D","soundId":0,"tipIconX":600.8884,"tipIconY":920.86816,"x":194.34064,"y":273.51648},
                {"hightLightX":318.8626,"hightLightY":450.6703,"isCheck":false,"name":"A","soundId":0,"tipIconX":540.9049,"tipIconY":920.86816,"x":174.90657,"y":467.85712},
                {"hightLightX":262.18512,"hightLightY":659.0109,"isCheck":false,"name":"E","soundId":0,"tipIconX":486.9214,"tipIconY":920.86816,"x":157.41591,"y":662.19775}
            ]
        """, object : TypeToken<Array<BaseHeadStockView.TunChordData>>() {}.type
            )
            else -> Gson().fromJson(
                """
            [
                {"hightLightX":500.7692,"hightLightY":35.3901,"isCheck":false,"name":"G","soundId":0,"tipIconX":302.78925,"tipIconY":920.86816,"x":828.0769,"y":93.57142},
                {"hightLightX":561.5686,"hightLightY":245.32965,"isCheck":false,"name":"D","soundId":0,"tipIconX":360.77277,"tipIconY":920.86816,"x":869.4807,"y":280.71426},
                {"hightLightX":625.83936,"hightLightY":450.67032,"isCheck":false,"name":"A","soundId":0,"tipIconX":420.7563,"tipIconY":920.86816,"x":912.9547,"y":475.05493},
                {"hightLightX":680.6848,"hightLightY":655.011,"isCheck":false,"name":"E","soundId":0,"tipIconX":474.7398,"tipIconY":920.86816,"x":958.6024,"y":669.39557}
            ]
        """, object : TypeToken<Array<BaseHeadStockView.TunChordData>>() {}.type
            )
        }
    }

    override fun initTunChordDataArray() {
        // The order G, D, A, E matches the entries of both layouts in `tunChordDataArray`.
        tunChordDataArray = arrayOf(
            BaseHeadStockView.TunChordData("G", YinFen.G2, soundId = R.raw.bass_4_chord_g2),
            BaseHeadStockView.TunChordData("D", YinFen.D2, soundId = R.raw.bass_4_chord_d2),
            BaseHeadStockView.TunChordData("A", YinFen.A1, soundId = R.raw.bass_4_chord_a1),
            BaseHeadStockView.TunChordData("E", YinFen.E1, soundId = R.raw.bass_4_chord_e1)
        )
    }

    override fun initBitmaps() {
        // 按自身宽度等比缩放，超出自身高度时改按高度缩放
        var picDestWidth = selfWidth
        // For example, with a 540×500 view the height is 1158/1080×540 = 579, which exceeds 500.
        // So the height becomes 500 and the width 1080/1158×500 ≈ 466.3, which keeps the aspect
        // ratio.
        var picDestHeight = imgOriginHeight / imgOriginWidth * picDestWidth
        if (picDestHeight > selfHeight) {
            picDestHeight = selfHeight
            picDestWidth = imgOriginWidth / imgOriginHeight * picDestHeight
        }

        // Because the aspect ratio is preserved, `calScaleX` and `calScaleY` match up to float
        // rounding, about 0.4318 in the example above.
        calScaleX = picDestWidth / imgOriginWidth
        calScaleY = picDestHeight / imgOriginHeight

        // Only the X scale is used, which is acceptable because both scales agree; at a scale of
        // 0.5 the radius is about 33.84.
        cirTextR = originCirTextR * calScaleX

        // 高亮
        hightLightLeftBitmap = BitmapUtil.scaleBitmap(context, R.drawable.bass_4_chord_hight_light, (hightLightImgWidth * calScaleX).toInt(), (hightLightImgHeight * calScaleY).toInt())
        // The right highlight is a mirror of the left one. The scaled sizes are truncated by
        // `toInt`, so 137×0.5 = 68.5 becomes 68.
        hightLightRightBitmap = BitmapUtil.flipHorizontalBitmap(hightLightLeftBitmap!!)
        // 提示箭头
        chordTipPaoBitmap = BitmapUtil.scaleBitmap(context, R.drawable.chord_tip_pao, (tipWidth * calScaleX).toInt(), (tipHeight * calScaleY).toInt())
        // 底图
        rightModeHeaderStockImg = BitmapUtil.scaleBitmap(context, R.drawable.final_head_stock_bass_4_chord, picDestWidth.toInt(), picDestHeight.toInt())
        // The scaled base image is replaced by the result of shifting its background by
        // `translateActionHeiht`. Only the right-mode base image is built here.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }
}
