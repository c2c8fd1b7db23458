/*
 * Maps head stock string coordinates, given in the source image's pixel space, onto the view.
 * Subclasses supply the raw source dimensions, the raw coordinates and the bitmaps.
 * `loadHeadStockImg` runs `initViewDatas` and then `initBitmaps`, and `initBitmaps` leaves its
 * scale in `calScaleX` and `calScaleY`. `initCoordinate` multiplies each raw point by that scale
 * and shifts it by any space left around the scaled image.
 */
package com.dalvoro.guitartuna.view.lin.out

import android.content.Context
import com.dalvoro.guitartuna.view.lin.BaseHeadStockView

abstract class AdapterBaseHeadStockView(context: Context) : BaseHeadStockView(context) {

    var imgOriginWidth: Float = 0F
    var imgOriginHeight: Float = 0F
    var hightLightImgWidth: Float = 0F
    var hightLightImgHeight: Float = 0F
    var tipWidth: Float = 0F
    var tipHeight: Float = 0F
    var originCirTextR: Float = 0F
    /**
     * These stay at 1 until a subclass computes them, so coordinates mapped before that come out
     * unscaled.
     */
    var calScaleX: Float = 1F
    var calScaleY: Float = 1F

    override fun initHeaderStockImgParams() {
    }

    /**
     * The order matters: `initViewDatas` sets the source dimensions that `initBitmaps` divides by.
     */
    override fun loadHeadStockImg() {
        initViewDatas()
        initBitmaps()
    }

    abstract fun initViewDatas()
    abstract fun initBitmaps()
    abstract fun tunChordDataArray(): Array<TunChordData>

    override fun initCoordinate() {
        // These are raw source-space points; the loop runs over the size of the target array, so
        // `datas` needs at least as many entries.
        val datas = tunChordDataArray()
        tunChordDataArray?.let {
            if (it.size == 0) {
                return
            }
            for (i in 0 until it.size) {
                it[i].x = datas[i].x * calScaleX
                it[i].y = datas[i].y * calScaleY
                it[i].hightLightX = datas[i].hightLightX * calScaleX
                it[i].hightLightY = datas[i].hightLightY * calScaleY
                it[i].tipIconX = datas[i].tipIconX * calScaleX
                it[i].tipIconY = datas[i].tipIconY * calScaleY

                // Shift the points when the view is larger than the scaled head stock image
                val calWidth = selfWidth
                // `headerStockImg` must be non-null here. Horizontal slack is halved into `dx`, so
                // a 1200 wide view over a 1080 wide image gives dx = 60: left-highlight strings
                // move 30, the others 90, and tips and highlights move 60.
                if (calWidth > headerStockImg!!.width) {
                    val dx = (calWidth - headerStockImg!!.width) / 2f
                    if (isUseLeftHightLight(i)) {
                        it[i].x += dx / 2
                    } else {
                        it[i].x += dx * 3 / 2
                    }
                    it[i].tipIconX += dx
                    it[i].hightLightX += dx
                }
                val calHeight = selfHeight
                if (calHeight > headerStockImg!!.height) {
                    // All vertical slack goes on top, so the points stay aligned with an image
                    // drawn at the bottom.
                    val dy = calHeight - headerStockImg!!.height
                    it[i].y += dy
                    it[i].tipIconY += dy
                    it[i].hightLightY += dy
                }
            }
        }
    }

    override fun isUseLeftHightLight(index: Int): Boolean {
        return index == 0 || index == 1 || index == 2
    }

}
