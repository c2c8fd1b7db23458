/*
 * Supplies the five-string banjo head-stock layout to AdapterBaseHeadStockView in two mirrored
 * modes, chosen by currentMode. initViewDatas records the source image size and the unscaled sizes
 * of the highlight, the tip and the label circle. initBitmaps uses these to fit the head-stock
 * image into selfWidth by selfHeight and scales every overlay bitmap by the same factors.
 * tunChordDataArray parses each string's draw positions from JSON, and initTunChordDataArray
 * builds the note and sound entries. In each mode both list the strings in the same order, so one
 * index points at the same string in both arrays.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class Banjo5ChordHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {
    /**
     * In right mode, indices 0 to 2 are the entries whose JSON x lies near the left edge (about
     * 111 to 145 of 1080); in left mode only 0 and 1 are. Those entries get the left-pointing
     * highlight, and every other index returns false, including indices out of range.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return if (currentMode == MODE.MODE_RIGHT) {
            index == 0 || index == 1 || index == 2
        } else {
            index == 0 || index == 1
        }
    }

    /**
     * Positions are in the 1080 by 1158 source-image space set in initViewDatas, and Gson maps
     * each key onto a TunChordData field by name. The soundId here is the 0 written in the JSON,
     * not a raw resource id.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        val currentStr = if (currentMode == MODE.MODE_RIGHT) {
            """
             [
                {"hightLightX":223.34822,"hightLightY":155.83928,"isCheck":false,"name":"G","soundId":0,"tipIconX":454.39285,"tipIconY":776.5714,"x":111.59822,"y":215.5},
                {"hightLightX":257.90091,"hightLightY":541.8125,"isCheck":false,"name":"D","soundId":0,"tipIconX":399.51785,"tipIconY":776.5714,"x":122.75805,"y":592.625},
                {"hightLightX":287.06876,"hightLightY":831.5804,"isCheck":false,"name":"G","soundId":0,"tipIconX":348.49106,"tipIconY":776.5714,"x":145.07768,"y":892.78577},
                {"hightLightX":754.0536,"hightLightY":152.83928,"isCheck":false,"name":"B","soundId":0,"tipIconX":507.41965,"tipIconY":776.5714,"x":968.4018,"y":215.5},
                {"hightLightX":716.46924,"hightLightY":540.6607,"isCheck":false,"name":"D","soundId":0,"tipIconX":561.2947,"tipIconY":776.5714,"x":929.6657,"y":592.625}
             ]
        """
        } else {
            """
            [
                {"hightLightX":229.34822,"hightLightY":150.83928,"isCheck":false,"name":"B","soundId":0,"tipIconX":450.54465,"tipIconY":776.5714,"x":111.59822,"y":215.5},
                {"hightLightX":266.29376,"hightLightY":540.6607,"isCheck":false,"name":"D","soundId":0,"tipIconX":397.51785,"tipIconY":776.5714,"x":122.75805,"y":592.625},
                {"hightLightX":756.9018,"hightLightY":150.83928,"isCheck":false,"name":"G","soundId":0,"tipIconX":508.41965,"tipIconY":776.5714,"x":968.4018,"y":215.5},
                {"hightLightX":720.1657,"hightLightY":540.6607,"isCheck":false,"name":"D","soundId":0,"tipIconX":560.2947,"tipIconY":776.5714,"x":929.6657,"y":592.625},
                {"hightLightX":692.5237,"hightLightY":825.5804,"isCheck":false,"name":"G","soundId":0,"tipIconX":612.3215,"tipIconY":776.5714,"x":892.47906,"y":873.5447}
            ]
        """
        }
        // The anonymous TypeToken subclass keeps the full Array<TunChordData> type, which Gson
        // needs in order to build the typed array.
        return Gson().fromJson(currentStr, object : TypeToken<Array<TunChordData>>() {}.type)
    }

    override fun initTunChordDataArray() {
        val tunChordData =
            if (currentMode == MODE.MODE_RIGHT) {
                // Right-mode order G3, D3, G4, B3, D4 matches the right-mode JSON names G, D, G,
                // B, D entry by entry.
                arrayOf(
                    TunChordData(
                        "G",
                        YinFen.G3,
                        soundId = R.raw.banjo_5_chord_a1
                    ),
                    TunChordData(
                        "D",
                        YinFen.D3,
                        soundId = R.raw.banjo_5_chord_d3
                    ),
                    TunChordData(
                        "G",
                        YinFen.G4,
                        soundId = R.raw.banjo_5_chord_g4
                    ),
                    TunChordData(
                        "B",
                        YinFen.B3,
                        soundId = R.raw.banjo_5_chord_b3
                    ),
                    TunChordData(
                        "D",
                        YinFen.D4,
                        soundId = R.raw.banjo_5_chord_d4
                    ),
                )
            } else {
                // Left mode moves B3 and D4 to the front, which matches the left-mode JSON order
                // B, D, G, D, G.
                arrayOf(
                    TunChordData(
                        "B",
                        YinFen.B3,
                        soundId = R.raw.banjo_5_chord_b3
                    ),
                    TunChordData(
                        "D",
                        YinFen.D4,
                        soundId = R.raw.banjo_5_chord_d4
                    ),
                    TunChordData(
                        "G",
                        YinFen.G3,
                        soundId = R.raw.banjo_5_chord_a1
                    ),
                    TunChordData(
                        "D",
                        YinFen.D3,
                        soundId = R.raw.banjo_5_chord_d3
                    ),
                    TunChordData(
                        "G",
                        YinFen.G4,
                        soundId = R.raw.banjo_5_chord_g4
                    ),
                )
            }
        // The whole array is replaced, so calling this again after a mode change rebuilds the
        // entries in the new order.
        tunChordDataArray = tunChordData
    }

    override fun initBitmaps() {
        // The image is fitted inside the view at its 1080:1158 ratio, trying full width first.
        // Example: a 1080 by 900 view gives height 1158, which is too tall, so height becomes 900
        // and width becomes 1080/1158*900, about 839.4.
        var tempWidth = selfWidth
        var tempHeight: Float = imgOriginHeight / imgOriginWidth * tempWidth
        if (tempHeight > selfHeight) {
            tempHeight = selfHeight
            tempWidth = imgOriginWidth / imgOriginHeight * tempHeight
        }

        // Both scales come out equal apart from float rounding (about 0.777 in the example), and
        // every overlay size below is multiplied by them.
        calScaleX = tempWidth / imgOriginWidth
        calScaleY = tempHeight / imgOriginHeight

        // The label circle radius follows the X scale only: 76.96429 * 0.777 is about 59.8.
        cirTextR = calScaleX * originCirTextR

        // The left and right highlights share one scaled size; only the drawable differs.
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

        // The head-stock image takes the fitted size directly instead of applying a scale factor.
        rightModeHeaderStockImg = BitmapUtil.scaleBitmap(
            context,
            R.drawable.final_head_stock_banjo_5chord,
            tempWidth.toInt(),
            tempHeight.toInt()
        )
        // rightModeHeaderStockImg now holds the translateBgInBitmap result, offset by
        // translateActionHeiht, in place of the plain scaled image.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(
            rightModeHeaderStockImg!!,
            translateActionHeiht
        )
    }

    /**
     * Values are in source-image pixels. initBitmaps divides by imgOriginWidth and
     * imgOriginHeight, so these must be set before it runs.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f

        hightLightImgWidth = 99f
        hightLightImgHeight = 133.2f
        tipWidth = 121f
        tipHeight = 148f

        originCirTextR = 76.96429f
    }
}
