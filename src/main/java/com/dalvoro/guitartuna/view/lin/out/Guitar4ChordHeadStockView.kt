/*
 * Builds a four-string guitar headstock view on top of AdapterBaseHeadStockView. It supplies fixed
 * peg and highlight positions from embedded JSON, note and sound data for each peg ordered by
 * mode, and bitmaps scaled to fit the view. initBitmaps divides by the reference sizes that
 * initViewDatas assigns, so those must be set before it runs.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class Guitar4ChordHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {
    /**
     * Coordinates lie within the 1080 by 1158 reference size from initViewDatas. The first two
     * entries sit at x 76, on the left, and the last two at x 1004, on the right.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
       val str = """
            [
                {"hightLightX":150.44444,"hightLightY":366.8254,"isCheck":false,"name":"B","soundId":0,"tipIconX":437.84125,"tipIconY":930.8254,"x":76.0,"y":440.22223},
                {"hightLightX":160.44444,"hightLightY":574.9206,"isCheck":false,"name":"D","soundId":0,"tipIconX":358.42856,"tipIconY":930.8254,"x":76.0,"y":650.23804},
                {"hightLightX":820.98413,"hightLightY":370.87302,"isCheck":false,"name":"G","soundId":0,"tipIconX":520.25394,"tipIconY":930.8254,"x":1004.0,"y":440.22223},
                {"hightLightX":800.98413,"hightLightY":568.88885,"isCheck":false,"name":"D","soundId":0,"tipIconX":602.6666,"tipIconY":930.8254,"x":1004.0,"y":650.23804}
            ]
        """
        // Gson parses a new array on each call, and the TypeToken carries the array element type
        // through to fromJson.
        return Gson().fromJson(str, object : TypeToken<Array<TunChordData>>() {}.type)
    }

    override fun initTunChordDataArray() {
        // The non-right branch lists B, D, G, D, the same name order as the JSON entries. Right
        // mode instead lists G4, D4, B4, D5.
        if (currentMode == MODE.MODE_RIGHT) {
            tunChordDataArray = arrayOf(
                TunChordData("G", YinFen.G4, soundId = R.raw.guitar_4_chord_g4),
                TunChordData("D", YinFen.D4, soundId = R.raw.guitar_4_chord_d4),
                TunChordData("B", YinFen.B4, soundId = R.raw.guitar_4_chord_b4),
                TunChordData("D", YinFen.D5, soundId = R.raw.guitar_4_chord_d5)
            )
        } else {
            tunChordDataArray = arrayOf(
                TunChordData("B", YinFen.B4, soundId = R.raw.guitar_4_chord_b4),
                TunChordData("D", YinFen.D5, soundId = R.raw.guitar_4_chord_d5),
                TunChordData("G", YinFen.G4, soundId = R.raw.guitar_4_chord_g4),
                TunChordData("D", YinFen.D4, soundId = R.raw.guitar_4_chord_d4)
            )
        }
    }

    override fun initBitmaps() {
        var bitmapWidth = selfWidth
        // Fits the image by width first and keeps its aspect ratio. For a 540 by 500 view, the
        // height would be 1158/1080·540 = 579, which is more than 500. The height is then capped
        // at 500 and the width becomes about 466.3.
        var bitmapHeight = imgOriginHeight / imgOriginWidth * bitmapWidth
        if (bitmapHeight > selfHeight) {
            bitmapHeight = selfHeight
            bitmapWidth = imgOriginWidth / imgOriginHeight * bitmapHeight
        }
        calScaleX = bitmapWidth / imgOriginWidth
        calScaleY = bitmapHeight / imgOriginHeight

        // Only calScaleX is used here, because aspect-preserving scaling makes calScaleX equal to
        // calScaleY.
        cirTextR = originCirTextR * calScaleX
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
            BitmapUtil.scaleBitmap(context, R.drawable.final_head_stock_guitar_4_chord, bitmapWidth.toInt(), bitmapHeight.toInt())
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)

    }

    override fun initViewDatas() {
        // initBitmaps divides by these reference dimensions, so they must be non-zero.
        imgOriginWidth = 1080.0f
        imgOriginHeight = 1158.0f
        hightLightImgWidth = 110.0f
        hightLightImgHeight = 148.0f
        tipWidth = 121.0f
        tipHeight = 148.0f
        originCirTextR = 60.31746f
    }

    /**
     * Indices 0 and 1 match the JSON entries at x 76, on the left side of the headstock.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return index == 0 || index == 1
    }

}
