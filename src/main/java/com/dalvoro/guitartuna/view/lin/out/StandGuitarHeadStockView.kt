/*
 * Draws the six-string standard guitar headstock from data it supplies to
 * AdapterBaseHeadStockView. initTunChordDataArray gives string names, pitches and sample sounds in
 * an order that depends on the mode, and tunChordDataArray parses on-image positions measured in a
 * 1080 by 1158 source image. initBitmaps reads the sizes set by initViewDatas, so those must be
 * set before it derives calScaleX, calScaleY and the scaled bitmaps.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

class StandGuitarHeadStockView(context: Context) :
    AdapterBaseHeadStockView(context) {

    /**
     *  前三根弦使用左侧高亮图
     */
    override fun isUseLeftHightLight(index: Int): Boolean =
        index == 0 || index == 1 || index == 2

    /**
     * In MODE_RIGHT, indices 0 to 2 hold D, A and E, the same order as the left-column JSON
     * entries (x about 96), which isUseLeftHightLight marks for the left image. The other mode
     * puts G, B and E first.
     */
    override fun initTunChordDataArray() {
        when (currentMode) {
            BaseHeadStockView.MODE.MODE_RIGHT -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("D", YinFen.D3, soundId = R.raw.stand_guitar_d3),
                        TunChordData("A", YinFen.A2, soundId = R.raw.stand_guitar_a2),
                        TunChordData("E", YinFen.E2, soundId = R.raw.stand_guitar_e2),
                        TunChordData("G", YinFen.G3, soundId = R.raw.stand_guitar_g3),
                        TunChordData("B", YinFen.B3, soundId = R.raw.stand_guitar_b3),
                        TunChordData("E", YinFen.E4, soundId = R.raw.stand_guitar_e4),
                    )
                )
            }
            else -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("G", YinFen.G3, soundId = R.raw.stand_guitar_g3),
                        TunChordData("B", YinFen.B3, soundId = R.raw.stand_guitar_b3),
                        TunChordData("E", YinFen.E4, soundId = R.raw.stand_guitar_e4),
                        TunChordData("D", YinFen.D3, soundId = R.raw.stand_guitar_d3),
                        TunChordData("A", YinFen.A2, soundId = R.raw.stand_guitar_a2),
                        TunChordData("E", YinFen.E2, soundId = R.raw.stand_guitar_e2),
                    )
                )
            }
        }
    }

    /**
     * Returns layout only: every entry has soundId 0 and no pitch, so sounds come from
     * initTunChordDataArray. All coordinates are source-image pixels, the space that calScaleX and
     * calScaleY scale from.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        val standGuitarChordJsonStr = """
            [
                {"hightLightX":187.46286,"hightLightY":147.97144,"isCheck":false,"name":"D","soundId":0,"tipIconX":456.30286,"tipIconY":905.2572,"x":96.685715,"y":235.25714},
                {"hightLightX":201.42856,"hightLightY":360.94858,"isCheck":false,"name":"A","soundId":0,"tipIconX":407.42285,"tipIconY":905.2572,"x":96.685715,"y":444.74286},
                {"hightLightX":194.44571,"hightLightY":591.3828,"isCheck":false,"name":"E","soundId":0,"tipIconX":358.54285,"tipIconY":905.2572,"x":96.685715,"y":654.2285},
                {"hightLightX":780.8114,"hightLightY":144.48001,"isCheck":false,"name":"G","soundId":0,"tipIconX":505.18286,"tipIconY":905.2572,"x":983.3143,"y":235.25714},
                {"hightLightX":763.35425,"hightLightY":360.94858,"isCheck":false,"name":"B","soundId":0,"tipIconX":547.08,"tipIconY":905.2572,"x":983.3143,"y":444.74286},
                {"hightLightX":773.82855,"hightLightY":584.39996,"isCheck":false,"name":"E","soundId":0,"tipIconX":592.46857,"tipIconY":905.2572,"x":983.3143,"y":654.2285}
            ]
        """

        return Gson().fromJson(standGuitarChordJsonStr, object : TypeToken<Array<TunChordData>>() {}.type)
    }

    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 110f
        hightLightImgHeight = 148f
        tipWidth = 121f
        tipHeight = 148f
        originCirTextR = 69.82857f
    }

    /**
     * Fits the image inside the view at its 1080:1158 ratio. With selfWidth 540 and selfHeight
     * 800, the height is 1158/1080*540 = 579, which fits, so both scales are 0.5. With selfHeight
     * 500, the height clamps to 500 and the width becomes about 466.3, so both scales are about
     * 0.432.
     */
    override fun initBitmaps() {
        var selfRealWidth: Float = selfWidth
        var selfRealHeight = imgOriginHeight / imgOriginWidth * selfRealWidth

        if (selfRealHeight > selfHeight) {
            selfRealHeight = selfHeight
            selfRealWidth = imgOriginWidth / imgOriginHeight * selfRealHeight
        }
        // 计算显示时候缩放的比例
        calScaleX = selfRealWidth / imgOriginWidth
        calScaleY = selfRealHeight / imgOriginHeight

        // The preserved ratio makes calScaleX equal calScaleY, so one factor serves the radius:
        // 69.82857 * 0.5 ≈ 34.9.
        cirTextR = originCirTextR * calScaleX


        // 初始化资源图片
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
            R.drawable.final_header_stock_stand_guitar,
            selfRealWidth.toInt(),
            selfRealHeight.toInt()
        )

        // The !! throws NullPointerException if the scaled headstock is null. The bitmap returned
        // by translateBgInBitmap for translateActionHeiht replaces it.
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)


    }

}
