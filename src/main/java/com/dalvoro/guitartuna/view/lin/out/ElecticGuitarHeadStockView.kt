/*
 * Draws an electric guitar headstock for the tuner and supplies its six strings, from high E down
 * to low E, each with a pitch and a sound resource. initViewDatas sets the headstock and overlay
 * sizes in image pixels. initBitmaps fits the headstock into the view, keeping its aspect ratio,
 * and scales the highlight, tip bubble and both headstock images by the same factors.
 * tunChordDataArray returns per-string drawing positions that depend on currentMode, one table for
 * right mode and a mirrored one for the other mode.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import android.util.TypedValue
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

//电吉他调姿
class ElecticGuitarHeadStockView : AdapterBaseHeadStockView {

    constructor(context: Context) : super(context)

    /**
     * Gives the highlight a fixed 45 by 50 dp size, converted to pixels for the device density.
     * initBitmaps writes the same two fields at a scaled size, so whichever of the two runs last
     * decides the highlight size.
     */
    override fun initHightLightBitmap() {
        val lightWidth =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 45F,
                context.resources.displayMetrics
            )

        val lightHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50F,
                context.resources.displayMetrics
            )

        hightLightLeftBitmap =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.electic_guitar_chord_hight_light,
                lightWidth.toInt(),
                lightHeight.toInt()
            )
        // The right-side highlight is the left one mirrored, so the left bitmap must already be
        // set here; the !! throws if it is null.
        hightLightRightBitmap = BitmapUtil.flipHorizontalBitmap(hightLightLeftBitmap!!)
    }

    /**
     * The index is ignored, so every string uses the same side: the left highlight in right mode
     * and the right one otherwise.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return currentMode == MODE.MODE_RIGHT
    }


    /**
     * Parses a new array from inline JSON on every call; the six entries follow the E, B, G, D, A,
     * E order of initTunChordDataArray, so an index means the same string in both arrays.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        if (currentMode == MODE.MODE_RIGHT) {
            // In right mode the first three strings have x between about 840 and 909, and the last
            // three between about 153 and 249; tipIconY is 857.3333 for all six.
            return Gson().fromJson<Array<TunChordData>>(
                "\n             [\n                " +
                        "{\"hightLightX\":461.58325,\"hightLightY\":41.000004,\"isCheck\":false,\"name\":\"E\",\"soundId\":0,\"tipIconX\":574.1667,\"tipIconY\":857.3333,\"x\":909.1666,\"y\":75.16667},\n                " +
                        "{\"hightLightX\":420.41656,\"hightLightY\":164.00002,\"isCheck\":false,\"name\":\"B\",\"soundId\":0,\"tipIconX\":534.5834,\"tipIconY\":857.3333,\"x\":874.99994,\"y\":225.50002},\n                " +
                        "{\"hightLightX\":386.41656,\"hightLightY\":293.83337,\"isCheck\":false,\"name\":\"G\",\"soundId\":0,\"tipIconX\":492.00006,\"tipIconY\":857.3333,\"x\":840.83325,\"y\":375.83337},\n                " +
                        "{\"hightLightX\":348.08337,\"hightLightY\":413.00006,\"isCheck\":false,\"name\":\"D\",\"soundId\":0,\"tipIconX\":458.41672,\"tipIconY\":857.3333,\"x\":249.41669,\"y\":423.66672},\n                " +
                        "{\"hightLightX\":310.9167,\"hightLightY\":539.8334,\"isCheck\":false,\"name\":\"A\",\"soundId\":0,\"tipIconX\":419.83337,\"tipIconY\":857.3333,\"x\":201.58334,\"y\":574.00006},\n                " +
                        "{\"hightLightX\":276.75,\"hightLightY\":662.8334,\"isCheck\":false,\"name\":\"E\",\"soundId\":0,\"tipIconX\":382.25003,\"tipIconY\":857.3333,\"x\":153.75,\"y\":724.3334}\n            " +
                        " ]\n        ", object : TypeToken<Array<TunChordData>>() {

                }.type
            )
        } else {
            // In the other mode x is mirrored: the first three strings sit at about 150 to 218,
            // and the last three at 834 to 922.
            return Gson().fromJson<Array<TunChordData>>(
                "\n            [\n                " +
                        "{\"hightLightX\":498.83334,\"hightLightY\":41.000004,\"isCheck\":false,\"name\":\"E\",\"soundId\":0,\"tipIconX\":389.5,\"tipIconY\":857.3333,\"x\":150.33334,\"y\":75.16667},\n" +
                        "                {\"hightLightX\":536.4167,\"hightLightY\":167.41669,\"isCheck\":false,\"name\":\"B\",\"soundId\":0,\"tipIconX\":427.08334,\"tipIconY\":857.3333,\"x\":184.50002,\"y\":225.50002},\n                " +
                        "{\"hightLightX\":570.5834,\"hightLightY\":290.4167,\"isCheck\":false,\"name\":\"G\",\"soundId\":0,\"tipIconX\":464.6667,\"tipIconY\":857.3333,\"x\":218.66669,\"y\":375.83337},\n                " +
                        "{\"hightLightX\":608.5,\"hightLightY\":416.83337,\"isCheck\":false,\"name\":\"D\",\"soundId\":0,\"tipIconX\":502.25003,\"tipIconY\":857.3333,\"x\":834.0,\"y\":410.00003},\n                " +
                        "{\"hightLightX\":647.45,\"hightLightY\":539.8334,\"isCheck\":false,\"name\":\"A\",\"soundId\":0,\"tipIconX\":539.8334,\"tipIconY\":857.3333,\"x\":878.4167,\"y\":560.3334},\n                " +
                        "{\"hightLightX\":683.6667,\"hightLightY\":666.25006,\"isCheck\":false,\"name\":\"E\",\"soundId\":0,\"tipIconX\":577.4167,\"tipIconY\":857.3333,\"x\":922.8334,\"y\":710.66675}\n            ]\n        ",
                object : TypeToken<Array<TunChordData>>() {}.type
            )
        }
    }

    //初始化调姿数据
    override fun initTunChordDataArray() {
        // The name "E" appears twice, so only the YinFen pitch and the sound resource tell high E
        // from low E.
        tunChordDataArray = arrayOf(
            TunChordData("E", YinFen.E4, soundId = R.raw.stand_guitar_e4),
            TunChordData("B", YinFen.B3, soundId = R.raw.stand_guitar_b3),
            TunChordData("G", YinFen.G3, soundId = R.raw.stand_guitar_g3),
            TunChordData("D", YinFen.D3, soundId = R.raw.stand_guitar_d3),
            TunChordData("A", YinFen.A2, soundId = R.raw.stand_guitar_a2),
            TunChordData("E", YinFen.E2, soundId = R.raw.stand_guitar_e2)
        )
    }

    /**初始化图片**/
    override fun initBitmaps() {
        // 图片x方向实际展示和original比例
        var tempShowWidth = selfWidth
        // Keeps the aspect ratio; for example, a selfWidth of 540 gives 540 * 1158 / 1080 = 579.
        var tempShowHeight = tempShowWidth * (imgOriginHeight / imgOriginWidth)

        //如果高度超出了画布范围，需要缩小图片，这时图片高度固定为自身高度，即图片左右有两侧空白
        if (tempShowHeight > this.selfHeight) {
            tempShowHeight = this.selfHeight
            tempShowWidth = tempShowHeight * (imgOriginWidth / imgOriginHeight)
        }
        // Both factors come from one aspect-preserving size, so they match apart from float
        // rounding.
        this.calScaleX = tempShowWidth / imgOriginWidth
        this.calScaleY = tempShowHeight / imgOriginHeight
        // The circle text radius scales with the x factor only.
        cirTextR = originCirTextR * calScaleX

        // The highlight base size of 123 by 137 scales with the headstock, so it keeps the same
        // size relative to the strings.
        hightLightLeftBitmap =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.electic_guitar_chord_hight_light,
                (hightLightImgWidth * calScaleX).toInt(),
                (hightLightImgHeight * calScaleY).toInt()
            )
        hightLightRightBitmap = BitmapUtil.flipHorizontalBitmap(hightLightLeftBitmap!!)

        chordTipPaoBitmap = BitmapUtil.scaleBitmap(
            context,
            R.drawable.chord_tip_pao,
            (tipWidth * calScaleX).toInt(),
            (tipHeight * calScaleY).toInt()
        )

        rightModeHeaderStockImg =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.final_right_head_stock_electic_guitarchord,
                tempShowWidth.toInt(),
                tempShowHeight.toInt()
            )
        // The scaled headstock image is passed through translateBgInBitmap with
        // translateActionHeiht, and the result replaces it.
        rightModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
        leftModeHeaderStockImg =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.final_left_head_stock_electic_guitarchord,
                tempShowWidth.toInt(),
                tempShowHeight.toInt()
            )
        leftModeHeaderStockImg =
            BitmapUtil.translateBgInBitmap(leftModeHeaderStockImg!!, translateActionHeiht)
    }


    /**
     * initBitmaps divides by imgOriginWidth and imgOriginHeight, so these values must be set
     * before it runs.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158F
        hightLightImgWidth = 123F
        hightLightImgHeight = 137F
        tipWidth = 121F
        tipHeight = 148F
        originCirTextR = 68.333336F
    }
}
