/*
 * Supplies the seven-string layout for a headstock tuning view: two string orders, one per mode,
 * each with matching highlight rules, screen positions and sounds. initViewDatas sets the source
 * image size and base sprite sizes. initBitmaps fits that image into the view and scales every
 * sprite by the same ratio. The data methods give each string its name, YinFen pitch and raw sound
 * resource, while shared state such as currentMode and calScaleX lives in AdapterBaseHeadStockView
 * fields.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.YinFen

class Guitar7ChordStockView(context: Context) : AdapterBaseHeadStockView(context) {

    /**
     * The index is a string's position in the current mode's order, and true selects the left
     * highlight image: in MODE_RIGHT that is the first three strings (A, E, B), otherwise the
     * first four (D, G, B, E), matching the order both data methods use.
     */
    override fun isUseLeftHightLight(index: Int): Boolean {
        return if (currentMode == MODE.MODE_RIGHT) {
            index == 0 || index == 1 || index == 2
        } else {
            index == 0 || index == 1 || index == 2 || index == 3
        }
    }

    /**
     * Each call builds a new Gson and reparses the embedded JSON, with the TypeToken telling Gson
     * the target is Array<TunChordData>. Every entry has soundId 0 and isCheck false, so pitch and
     * sound come from initTunChordDataArray, whose order matches this one name by name in both
     * modes.
     */
    override fun tunChordDataArray(): Array<TunChordData> {
        if (currentMode == MODE.MODE_RIGHT) {
            return Gson().fromJson(
                """
            [
                {"hightLightX":290.92548,"hightLightY":245.03105,"isCheck":false,"name":"A","soundId":0,"tipIconX":428.61493,"tipIconY":817.45654,"x":187.1118,"y":261.9565},
                {"hightLightX":275.69873,"hightLightY":400.70807,"isCheck":false,"name":"E","soundId":0,"tipIconX":390.45032,"tipIconY":817.45654,"x":149.68944,"y":434.09937},
                {"hightLightX":233.79192,"hightLightY":555.39746,"isCheck":false,"name":"B","soundId":0,"tipIconX":350.2857,"tipIconY":817.45654,"x":104.78261,"y":606.2422},
                {"hightLightX":650.6428,"hightLightY":173.43167,"isCheck":false,"name":"D","soundId":0,"tipIconX":470.4115,"tipIconY":817.45654,"x":855.4658,"y":149.68944},
                {"hightLightX":668.0099,"hightLightY":323.12112,"isCheck":false,"name":"G","soundId":0,"tipIconX":510.20807,"tipIconY":817.45654,"x":872.57513,"y":336.80124},
                {"hightLightX":706.6387,"hightLightY":480.5528,"isCheck":false,"name":"B","soundId":0,"tipIconX":550.00464,"tipIconY":817.45654,"x":916.20386,"y":523.913},
                {"hightLightX":755.4487,"hightLightY":635.24225,"isCheck":false,"name":"E","soundId":0,"tipIconX":587.8012,"tipIconY":817.45654,"x":962.014,"y":711.02484}
            ]
        """,
                object :
                    TypeToken<Array<TunChordData>>() {}.type
            )

        } else {
            // Here the D, G, B, E group comes first, so x jumps from the low range to the high
            // range after index 3 instead of after index 2; every tipIconY is equal, putting all
            // tips on one row.
            return Gson().fromJson(
                """
            [
                {"hightLightX":336.83228,"hightLightY":171.18634,"isCheck":false,"name":"D","soundId":0,"tipIconX":490.12885,"tipIconY":817.45654,"x":224.53415,"y":187.1118},
                {"hightLightX":320.6056,"hightLightY":326.86334,"isCheck":false,"name":"G","soundId":0,"tipIconX":452.33228,"tipIconY":817.45654,"x":202.08073,"y":359.25464},
                {"hightLightX":281.6863,"hightLightY":480.55273,"isCheck":false,"name":"B","soundId":0,"tipIconX":410.5357,"tipIconY":817.45654,"x":181.87265,"y":531.39746},
                {"hightLightX":231.52794,"hightLightY":641.2421,"isCheck":false,"name":"E","soundId":0,"tipIconX":371.73914,"tipIconY":817.45654,"x":141.45651,"y":703.5403},
                {"hightLightX":694.54974,"hightLightY":248.2764,"isCheck":false,"name":"A","soundId":0,"tipIconX":531.29346,"tipIconY":817.45654,"x":907.8572,"y":261.9565},
                {"hightLightX":715.00464,"hightLightY":405.22363,"isCheck":false,"name":"E","soundId":0,"tipIconX":570.45807,"tipIconY":817.45654,"x":953.25,"y":441.58386},
                {"hightLightX":753.9249,"hightLightY":561.3975,"isCheck":false,"name":"B","soundId":0,"tipIconX":613.6227,"tipIconY":817.45654,"x":1000.9125,"y":621.2112}
            ]
        """,
                object :
                    TypeToken<Array<TunChordData>>() {}.type
            )

        }

    }

    /**
     * The two B and two E strings share names but stay apart by pitch, e.g. B1 and B3, so a lookup
     * by name alone would not tell them apart.
     */
    override fun initTunChordDataArray() {
        if (currentMode == MODE.MODE_RIGHT) {
            tunChordDataArray =
                arrayOf(
                    TunChordData("A", YinFen.A2, soundId = R.raw.guitar_7_chord_a2),
                    TunChordData("E", YinFen.E2, soundId = R.raw.guitar_7_chord_e2),
                    TunChordData("B", YinFen.B1, soundId = R.raw.guitar_7_chord_b1),
                    TunChordData("D", YinFen.D3, soundId = R.raw.guitar_7_chord_d3),
                    TunChordData("G", YinFen.G3, soundId = R.raw.guitar_7_chord_g3),
                    TunChordData("B", YinFen.B3, soundId = R.raw.guitar_7_chord_b3),
                    TunChordData("E", YinFen.E4, soundId = R.raw.guitar_7_chord_e4),
                )
        } else {
            tunChordDataArray =
                arrayOf(
                    TunChordData("D", YinFen.D3, soundId = R.raw.guitar_7_chord_d3),
                    TunChordData("G", YinFen.G3, soundId = R.raw.guitar_7_chord_g3),
                    TunChordData("B", YinFen.B3, soundId = R.raw.guitar_7_chord_b3),
                    TunChordData("E", YinFen.E4, soundId = R.raw.guitar_7_chord_e4),
                    TunChordData("A", YinFen.A2, soundId = R.raw.guitar_7_chord_a2),
                    TunChordData("E", YinFen.E2, soundId = R.raw.guitar_7_chord_e2),
                    TunChordData("B", YinFen.B1, soundId = R.raw.guitar_7_chord_b1),
                )
        }
    }

    /**
     * Fits the image to the view width first and, if that height overflows, fits the height
     * instead, keeping the aspect ratio so calScaleX equals calScaleY. Example: a 1080×1000 view
     * gives height 1158 > 1000, so height becomes 1000, width about 932.6 and both scales about
     * 0.864.
     */
    override fun initBitmaps() {
        //算缩放比应该根据图片实际大小来算
        var actualImgWidth = selfWidth
        var actualImgHeight = imgOriginHeight / imgOriginWidth * actualImgWidth
        //屏幕容不下的话就计算图片实际宽度
        if (actualImgHeight > selfHeight) {
            actualImgHeight = selfHeight
            actualImgWidth = imgOriginWidth / imgOriginHeight * actualImgHeight
        }
        calScaleX = actualImgWidth / imgOriginWidth
        calScaleY = actualImgHeight / imgOriginHeight

        // cirTextR uses only the X scale, which equals the Y scale after the fit above.
        cirTextR = originCirTextR * calScaleX

        hightLightLeftBitmap =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.icon_hight_light_left,
                (hightLightImgWidth * calScaleX).toInt(),
                (hightLightImgHeight * calScaleY).toInt()
            )
        hightLightRightBitmap =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.icon_hight_light_right,
                (hightLightImgWidth * calScaleX).toInt(),
                (hightLightImgHeight * calScaleY).toInt()
            )
        chordTipPaoBitmap =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.chord_tip_pao,
                (tipWidth * calScaleX).toInt(),
                (tipHeight * calScaleY).toInt()
            )

        rightModeHeaderStockImg =
            BitmapUtil.scaleBitmap(
                context,
                R.drawable.final_head_stock_guitar_7_chord,
                actualImgWidth.toInt(),
                actualImgHeight.toInt()
            )
        // Replaces the freshly scaled headstock with a copy shifted by translateActionHeiht; the
        // !! throws if the scaled bitmap is null.
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(
                rightModeHeaderStockImg!!,
                translateActionHeiht
            )

    }

    /**
     * initBitmaps divides by imgOriginWidth and imgOriginHeight, so these non-zero sizes must be
     * set before it runs or the scales become NaN or infinite.
     */
    override fun initViewDatas() {
        imgOriginWidth = 1080f
        imgOriginHeight = 1158f
        hightLightImgWidth = 90f
        hightLightImgHeight = 128f
        tipWidth = 121f
        tipHeight = 148f
        originCirTextR = 74.84472f
    }


}
