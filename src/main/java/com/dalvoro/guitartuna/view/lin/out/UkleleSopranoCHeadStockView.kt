/*
 * Draws the soprano ukulele headstock in C tuning (C4, G4, E4, A4), with four strings in two
 * columns. tunChordDataArray parses on-image positions, and initTunChordDataArray adds pitches and
 * sounds in an order set by the mode. initViewDatas sets the 1080 by 1158 source sizes, which
 * initBitmaps needs to scale the highlight, tip and headstock images to the view.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

class UkleleSopranoCHeadStockView(context: Context) :
    AdapterBaseHeadStockView(context) {

    /**
     *  左列两根弦使用左侧高亮图
     */
    override fun isUseLeftHightLight(index: Int): Boolean =
        index == 0 || index == 1

    /**
     * The left-column entries (x 115.75) are C and G at indices 0 and 1, which isUseLeftHightLight
     * marks for the left image. E and A sit in the right column at x 964.25. Every soundId is 0,
     * so sounds come from initTunChordDataArray.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        val chordJsonStr = """
            [
                {"hightLightX":222.19287,"hightLightY":310.95,"isCheck":false,"name":"C","soundId":0,"tipIconX":442.54285,"tipIconY":817.2857,"x":115.75,"y":383.6286},
                {"hightLightX":228.19287,"hightLightY":618.5143,"isCheck":false,"name":"G","soundId":0,"tipIconX":368.7857,"tipIconY":817.2857,"x":115.75,"y":694.65717},
                {"hightLightX":738.59283,"hightLightY":310.87146,"isCheck":false,"name":"E","soundId":0,"tipIconX":519.3,"tipIconY":817.2857,"x":964.25,"y":383.6286},
                {"hightLightX":742.59283,"hightLightY":621.9,"isCheck":false,"name":"A","soundId":0,"tipIconX":595.0571,"tipIconY":817.2857,"x":964.25,"y":704.65717}
            ]
        """

        return Gson().fromJson(chordJsonStr, object : TypeToken<Array<TunChordData>>() {}.type)
    }

    /**
     * MODE_RIGHT keeps the JSON order C, G, E, A. The other mode swaps the pairs, so E and A take
     * indices 0 and 1.
     */
    override fun initTunChordDataArray() {
        when (currentMode) {
            BaseHeadStockView.MODE.MODE_RIGHT -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("C", YinFen.C4, soundId = R.raw.uklele_sopranoc_c4),
                        TunChordData("G", YinFen.G4, soundId = R.raw.uklele_sopranoc_g4),
                        TunChordData("E", YinFen.E4, soundId = R.raw.uklele_sopranoc_e4),
                        TunChordData("A", YinFen.A4, soundId = R.raw.uklele_sopranoc_a4),
                    )
                )
            }
            else -> {
                tunChordDataArray = (
                    arrayOf(
                        TunChordData("E", YinFen.E4, soundId = R.raw.uklele_sopranoc_e4),
                        TunChordData("A", YinFen.A4, soundId = R.raw.uklele_sopranoc_a4),
                        TunChordData("C", YinFen.C4, soundId = R.raw.uklele_sopranoc_c4),
                        TunChordData("G", YinFen.G4, soundId = R.raw.uklele_sopranoc_g4),

                        )
                )
            }
        }
    }

    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 110f
        hightLightImgHeight = 148f
        tipWidth = 121f
        tipHeight = 148f
        // Only this radius differs from the six-string guitar view's values: 66.14286 here against
        // 69.82857 there.
        originCirTextR = 66.14286f
    }

    /**
     * Fit-inside scaling. With selfWidth 1080 and selfHeight 1000, the unclamped height of 1158
     * exceeds 1000, so the height becomes 1000 and the width 1080/1158*1000 ≈ 932.6. Both scales
     * are then about 0.864, and cirTextR is about 57.1.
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
            R.drawable.final_head_stock_uklele_sc,
            selfRealWidth.toInt(),
            selfRealHeight.toInt()
        )

        // The !! throws NullPointerException if the scaled headstock bitmap is null. The result of
        // translateBgInBitmap with translateActionHeiht then replaces it.
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)


    }

}
