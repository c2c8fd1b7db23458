/*
 * Supplies the three-string E, E, A head stock for the adapter base: sounds, raw per-mode
 * coordinates in a 1080 by 1158 source image, and the bitmaps scaled to the view. `initViewDatas`
 * fixes the source sizes. `initBitmaps` then fits the image inside the view with its aspect ratio
 * kept, and stores the scale that the base class applies to the JSON coordinates.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class BaLaLaYiKaHeadStockView(context: Context) : AdapterBaseHeadStockView(context) {


    /**
     * Coordinates are source-image pixels chosen by `currentMode`; each call parses fresh objects
     * with Gson, so callers can read them without touching shared state.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        val dataJSON: String
        if (currentMode == MODE.MODE_RIGHT) {
            dataJSON = """
             [
                {"hightLightX":282.85712,"hightLightY":139.59183,"isCheck":true,"name":"E","soundId":0,"tipIconX":526.6326,"tipIconY":795.3469,"x":154.28569,"y":220.40814},
                {"hightLightX":297.551,"hightLightY":331.26526,"isCheck":false,"name":"E","soundId":0,"tipIconX":625.1428,"tipIconY":795.3469,"x":154.28569,"y":411.42853},
                {"hightLightX":312.24487,"hightLightY":498.57138,"isCheck":false,"name":"A","soundId":0,"tipIconX":722.653,"tipIconY":795.3469,"x":154.28569,"y":595.102}
             ]
            
        """
        } else {
            dataJSON = """
            [
                {"hightLightX":672.3214,"hightLightY":144.10713,"isCheck":false,"name":"E","soundId":0,"tipIconX":430.32138,"tipIconY":795.5714,"x":933.5714,"y":219.64284},
                {"hightLightX":658.66077,"hightLightY":328.4821,"isCheck":false,"name":"E","soundId":0,"tipIconX":330.14282,"tipIconY":795.5714,"x":933.5714,"y":409.99994},
                {"hightLightX":640.3572,"hightLightY":498.21423,"isCheck":false,"name":"A","soundId":0,"tipIconX":234.96426,"tipIconY":795.5714,"x":933.5714,"y":593.03564}
            ]
        """
        }
        return Gson().fromJson(
            dataJSON,
            object : TypeToken<Array<TunChordData>>() {}.type
        )
    }

    /**
     * The three entries follow the same order as the JSON points, so index i of each array
     * describes the same string.
     */
    override fun initTunChordDataArray() {
        tunChordDataArray = arrayOf(
            TunChordData("E", YinFen.E4, soundId = R.raw.balala_chord_e4),
            TunChordData("E", YinFen.E4, soundId = R.raw.balala_chord_e4),
            TunChordData("A", YinFen.A4, soundId = R.raw.balala_chord_a4)
        )
    }

    /**
     * This repeats `loadHeadStockImg`, so either entry point rebuilds the sizes and bitmaps.
     */
    override fun initHeaderStockImgParams() {
        initViewDatas()
        initBitmaps()
    }

    override fun initBitmaps() {
        var calImageWidth = selfWidth
        var calImageHeight = imgOriginHeight / imgOriginWidth * calImageWidth

        // The image first takes the full view width; if that makes it too tall, it is fitted to
        // the height instead. For example, a 1080 by 900 view gives height 1158, which is too
        // tall, so height becomes 900 and width about 839. Both scales are then about 0.777.
        if (calImageHeight > selfHeight) {
            calImageHeight = selfHeight
            calImageWidth = imgOriginWidth / imgOriginHeight * calImageHeight
        }
        calScaleX = calImageWidth / imgOriginWidth
        calScaleY = calImageHeight / imgOriginHeight
        // The circle radius follows only the horizontal scale.
        cirTextR = originCirTextR * calScaleX
        hightLightLeftBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.balala_hight_default_light,
            (hightLightImgWidth * calScaleX).toInt(),
            (hightLightImgHeight * calScaleY).toInt()
        )
        // The right highlight is a horizontal mirror of the left one, so the two always match in
        // size.
        hightLightRightBitmap = BitmapUtil.flipHorizontalBitmap(hightLightLeftBitmap!!)
        chordTipPaoBitmap =
            BitmapUtil.scaleBitmap(context, R.drawable.chord_tip_pao, (tipWidth * calScaleX).toInt(), (tipHeight * calScaleY).toInt())

        rightModeHeaderStockImg =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.final_right_head_stock_balala_chord,
                calImageWidth.toInt(),
                calImageHeight.toInt()
            )
        leftModeHeaderStockImg =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.final_left_head_stock_balala_chord,
                calImageWidth.toInt(),
                calImageHeight.toInt()
            )
        // Only the right-mode image goes through this extra step with `translateActionHeiht`; the
        // left-mode image keeps its plain scaled size.
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }

    override fun initViewDatas() {
        imgOriginWidth = 1080F
        imgOriginHeight = 1158F

        hightLightImgWidth = 123F
        hightLightImgHeight = 165F

        tipWidth = 121F
        tipHeight = 148F

        originCirTextR = 73.46938F
    }


    /**
     * The choice depends on mode, not index: in right mode every string uses the left highlight
     * and gets the smaller dx/2 shift in `initCoordinate`.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return currentMode == MODE.MODE_RIGHT
    }


}
