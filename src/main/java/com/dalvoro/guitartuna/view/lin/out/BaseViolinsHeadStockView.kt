/*
 * Gives violin-family views a shared head-stock layout on top of AdapterBaseHeadStockView, with
 * four strings split two per side. initViewDatas sets the source-image and overlay sizes,
 * initBitmaps scales them into the view, and tunChordDataArray provides each string's draw
 * positions for both mirror modes.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil

abstract class BaseViolinsHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {
    /**
     * Right mode puts D and G on the left (x 148.67856) and A and E on the right (x 931.3214).
     * Left mode swaps the sides, and each name keeps its own y value.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        val currentStr = if (currentMode == MODE.MODE_RIGHT) {
            """
            [
                {"hightLightX":271.49997,"hightLightY":361.99997,"isCheck":false,"name":"D","soundId":0,"tipIconX":453.94458,"tipIconY":796.0,"x":148.67856,"y":452.49997},
                {"hightLightX":258.5714,"hightLightY":680.82135,"isCheck":false,"name":"G","soundId":0,"tipIconX":415.15887,"tipIconY":796.0,"x":148.67856,"y":762.78564},
                {"hightLightX":642.8928,"hightLightY":281.5,"isCheck":false,"name":"A","soundId":0,"tipIconX":505.10352,"tipIconY":796.0,"x":931.3214,"y":355.5357},
                {"hightLightX":646.8928,"hightLightY":598.25,"isCheck":false,"name":"E","soundId":0,"tipIconX":545.8892,"tipIconY":796.0,"x":931.3214,"y":665.8214}
            ]
        """
        } else {
            """
            [
                {"hightLightX":271.49997,"hightLightY":283.5,"isCheck":false,"name":"A","soundId":0,"tipIconX":456.94458,"tipIconY":796.0,"x":148.67856,"y":355.5357},
                {"hightLightX":261.80356,"hightLightY":593.5536,"isCheck":false,"name":"E","soundId":0,"tipIconX":415.15887,"tipIconY":796.0,"x":148.67856,"y":665.8214},
                {"hightLightX":646.8928,"hightLightY":361.99997,"isCheck":false,"name":"D","soundId":0,"tipIconX":505.10352,"tipIconY":796.0,"x":931.3214,"y":452.49997},
                {"hightLightX":656.5893,"hightLightY":682.28564,"isCheck":false,"name":"G","soundId":0,"tipIconX":545.8892,"tipIconY":796.0,"x":931.3214,"y":762.78564}
            ]
        """
        }
        // Gson fills each TunChordData by field name; the TypeToken subclass supplies the array
        // type.
        return Gson().fromJson(currentStr, object : TypeToken<Array<TunChordData>>() {}.type)
    }

    /**
     * The source size is the same 1080 by 1158 as the banjo image, but the highlight overlays are
     * larger (165 by 178) and the label radius is smaller.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f

        hightLightImgWidth = 165f
        hightLightImgHeight = 178f
        tipWidth = 121f
        tipHeight = 148f

        originCirTextR = 64.64285f
    }

    override fun initBitmaps() {
        // Example of the same aspect fit: for a 720 by 1000 view, height 1158/1080*720 = 772 fits,
        // so both scales are 720/1080, about 0.667, and cirTextR is about 43.1.
        var tempWidth = selfWidth
        var tempHeight: Float = imgOriginHeight / imgOriginWidth * tempWidth
        if (tempHeight > selfHeight) {
            tempHeight = selfHeight
            tempWidth = imgOriginWidth / imgOriginHeight * tempHeight
        }

        calScaleX = tempWidth / imgOriginWidth
        calScaleY = tempHeight / imgOriginHeight

        cirTextR = calScaleX * originCirTextR

        hightLightLeftBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.violins_light_hight_left,
            (hightLightImgWidth * calScaleX).toInt(),
            (hightLightImgHeight * calScaleY).toInt()
        )
        hightLightRightBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.violins_light_hight_right,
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
            R.drawable.final_head_stock_violins_chord,
            tempWidth.toInt(),
            tempHeight.toInt()
        )

        // The scaled head-stock image is replaced by its translateBgInBitmap result, offset by
        // translateActionHeiht.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(
            rightModeHeaderStockImg!!,
            translateActionHeiht
        )
    }

    /**
     * Indices 0 and 1 are the left-side entries in both modes, so no mode check is needed.
     */
    override fun isUseLeftHightLight(index: Int) =
        index == 0 || index == 1
}
