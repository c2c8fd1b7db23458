/*
 * Draws a tuner headstock with one tappable circle per string and tracks which string is selected
 * and which strings are tuned. onLayout sizes the view, asks subclasses for the crop rectangle,
 * loads and scales the headstock bitmap, then has them fill the string array and its coordinates.
 * Selection comes from taps in onTouchEvent or from a detected frequency in autoSelectChord, and
 * tunOk marks matching strings as tuned. onDraw reads the shared TunChordData flags (isCheck,
 * tunOk) to pick colours, the tip bubble and the highlight. Changing currentMode reruns the
 * bitmap, array and coordinate steps on the UI queue.
 */
package com.dalvoro.guitartuna.view.lin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.google.gson.Gson
import com.valbelor.tuner.R
import com.valbelor.tuner.utils.BitmapUtil
import com.valbelor.tuner.utils.SoundPoolHelper
import com.valbelor.tuner.utils.YinFen
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs
import kotlin.math.sqrt

abstract class BaseHeadStockView :View {
    /**
     * One string entry: x and y are the circle centre, the highlight and tip fields are draw
     * origins, a soundId above zero makes a tap play a sound, isCheck marks the selection and
     * tunOk marks a tuned string.
     */
    data class TunChordData(
        var name: String,
        var yinFen: YinFen,
        var x: Float = 0f,
        var y: Float = 0f,
        var hightLightX: Float = 0f,
        var hightLightY: Float = 0f,
        var tipIconX: Float = 0f,
        var tipIconY: Float = 0f,
        var soundId: Int = 0,
        var isCheck: Boolean = false,
        var tunOk: Boolean = false
    )

    enum class MODE {
        MODE_LEFT, MODE_RIGHT
    }

    /**
     * Setting the mode rebuilds the headstock image and string layout through switchMode.
     */
    var currentMode: MODE = MODE.MODE_RIGHT
        set(value) {
            field = value
            switchMode()
        }

    var chordDataSelectListener: ((chordData: TunChordData) -> Unit)? = null

    /**
     * Once set, tunOk skips allTunOkListener, so the listener fires at most once while this stays
     * true.
     */
    var allTunOkListenerCallFinish = false
    var allTunOkListener: (() -> Unit)? = null

    var selfWidth = 0f
    var selfHeight = 0f

    var headerStockImgResId = R.drawable.final_header_stock_stand_guitar
    var headerStockImg: Bitmap? = null

    var hightLightLeftBitmap: Bitmap? = null
    var hightLightRightBitmap: Bitmap? = null
    var chordTipPaoBitmap: Bitmap? = null

    /**
     * Crop rectangle in the headstock resource, in source pixels, set by initHeaderStockImgParams
     * before loadHeadStockImg reads it.
     */
    var pickX : Float = 0f
    var pickY : Float = 0f
    var pickW : Float = 0f
    var pickH : Float = 0f

    var leftModeHeaderStockImg: Bitmap? = null
    var rightModeHeaderStockImg: Bitmap? = null
    var translateActionHeiht = 100

    var headerImgLeft = 0F
    var headerImgTop = 0F

    var hightCellHight = 0F

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var headerImgLeftMargin = 0F
    /**
     * Circle radius used both for drawing and for tap hit testing.
     */
    var cirTextR = 0F
    var cirLineWidth = 0F

    var tunChordDataArray: Array<TunChordData>? = null;

    /**
     * Assigning a value unchecks the previous entry before checking the new one; null leaves
     * nothing selected.
     */
    var currentSelectedChordData: TunChordData? = null
        set(value) {
            field?.let { fi ->
                fi.isCheck = false
            }
            field = value
            value?.let {
                it.isCheck = true
            }
            // The redraw goes through the view's message queue rather than happening inside the
            // setter.
            post {
                postInvalidate()
            }
        }

    var isPlaying = false
    var playTask: Runnable? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr:Int) : super(context, attributeSet, defStyleAttr) {
        init()
    }

    /**
     * Writes the view's drawing cache as a PNG to the app's external files folder, then prints
     * layout values and the string array as JSON.
     */
    @Throws(IOException::class)
    fun saveBitmap() {
        val directory = context.getExternalFilesDir(null)
        val file = File(directory, "screen_bitmap.png")
        isDrawingCacheEnabled = true
        val bitmap = drawingCache
        val fos = FileOutputStream(file)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        isDrawingCacheEnabled = false

        tunChordDataArray?.let {
            println("width : $selfWidth, height : $selfHeight, cirTextR : $cirTextR, btnPointIntos: ${Gson().toJson(it)}")
            println("left hight light : ${hightLightLeftBitmap?.width}, ${hightLightLeftBitmap?.height}")
            println("qipao : ${chordTipPaoBitmap?.width}, ${chordTipPaoBitmap?.height}")
            println("img margin left : $headerImgLeftMargin")
        }
        println("save finish!!")
    }

    /**
     * Loads both highlight arrows at 40x54 dp; open so subclasses can use other sizes or images.
     */
    open fun initHightLightBitmap() {
        val metric = context.resources.displayMetrics;
        val w = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            40f,
            metric
        )
        val h = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            54f,
            metric
        )

        hightLightLeftBitmap = BitmapUtil.scaleBitmap(context, R.drawable.icon_hight_light_left, w.toInt(), h.toInt())
        hightLightRightBitmap = BitmapUtil.scaleBitmap(context, R.drawable.icon_hight_light_right, w.toInt(), h.toInt())
    }

    /**
     * Runs from every constructor: keeps the screen on, sets the 1 dp ring width and scales the
     * tip bubble to 44x54 dp.
     */
    private fun init() {
        keepScreenOn = true

        val metric = resources.displayMetrics;
        cirLineWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            metric
        )
        val w = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            metric
        )
        val h = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            54f,
            metric
        )
        chordTipPaoBitmap = BitmapUtil.scaleBitmap(context, R.drawable.chord_tip_pao, w.toInt(), h.toInt())

        initHightLightBitmap()
    }

    abstract fun initTunChordDataArray()

    abstract fun initCoordinate()

    abstract fun initHeaderStockImgParams()

    /**
     * Marks as tuned every untuned entry whose pitch equals the current selection's, so entries
     * sharing a pitch are marked together; does nothing without a selection or array.
     */
    fun tunOk() {
        tunChordDataArray?.let { data ->
            currentSelectedChordData?.let { current ->
                var allTunOk = true
                data.forEach {
                    if (!it.tunOk) {
                        it.tunOk = it.yinFen.hz == current.yinFen.hz
                    }
                    // Accumulates after the update, so allTunOk is true only when every entry, old
                    // or new, is tuned.
                    allTunOk = allTunOk && it.tunOk
                }
                postInvalidate()
                if (allTunOk && !allTunOkListenerCallFinish) {
                    allTunOkListener?.invoke()
                    allTunOkListenerCallFinish = true
                }
            }
        }
    }

    /**
     * Clears selection and all tuned flags; allTunOkListenerCallFinish is left as it is.
     */
    fun reset() {
        currentSelectedChordData = null
        tunChordDataArray?.let {
            it.forEach { data ->
                data.isCheck = false
                data.tunOk = false
            }
        }
        postInvalidate()
    }

    /**
     * Example: entries at 100 and 150 Hz, detected 110 gives diffs 10 and 40, so resHZ is 100;
     * detected 190 gives nearest 150 at a diff of 40, which is over 32, so null is returned.
     */
    fun autoSelectChord(recognizeShowHZ: Float) : TunChordData?{
        // Find the string pitch closest to the detected frequency
        var minDiff = -1f
        var resHZ = 0f
        tunChordDataArray?.let {
            it.forEach { data ->
                val diff = abs(recognizeShowHZ - data.yinFen.hz)
                if (minDiff == -1f) {
                    minDiff = diff
                    resHZ = data.yinFen.hz
                } else if (diff < minDiff) {
                    minDiff = diff
                    resHZ = data.yinFen.hz
                }
            }
        }

        // Detected pitches more than 32 Hz from the nearest entry select nothing and leave flags
        // untouched.
        if (abs(resHZ-recognizeShowHZ) > 32) {
            return null
        }

        val list = ArrayList<TunChordData>()

        tunChordDataArray?.let {
            it.forEach { data ->
                if (data.yinFen.hz == resHZ) {
                    list.add(data)
                }
                // Every entry with the winning pitch gets isCheck, not only the one later stored
                // as the selection.
                data.isCheck = data.yinFen.hz == resHZ
            }
        }

        list.let {
            // Among entries sharing the pitch, the first untuned one wins; if all are tuned the
            // first is taken.
            for (i in it.indices) {
                if (!it[i].tunOk) {
                    currentSelectedChordData = it[i]
                    return currentSelectedChordData
                }
            }
            currentSelectedChordData = it[0]
        }

        postInvalidate()
        return currentSelectedChordData
    }

    /**
     * Posted so the rebuild runs on the UI thread; it needs rightModeHeaderStockImg from a prior
     * layout.
     */
    fun switchMode() {
        post {
            initHeaderStockImg()
            initTunChordDataArray()
            initCoordinate()
            postInvalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed) return

        selfHeight = (bottom - top).toFloat()
        // Example: a 900 px tall view gives 100 px cells.
        hightCellHight = selfHeight / 9f
        selfWidth = (right - left).toFloat()

        // Order matters: the pick rectangle must be set before loading, and the loaded bitmap must
        // exist before placement and coordinates. The old left-mode bitmap is dropped, as its size
        // is stale.
        leftModeHeaderStockImg = null
        initHeaderStockImgParams();
        loadHeadStockImg();
        initHeaderStockImg()
        initTunChordDataArray()
        initCoordinate()
    }
    
    
    /**
     * Scales the crop to the view height keeping its aspect ratio: a 300x600 crop in a 1200 px
     * view becomes 600x1200.
     */
    open fun loadHeadStockImg() {
        rightModeHeaderStockImg = BitmapUtil.pickAndScaleBitmap(context,headerStockImgResId, pickX.toInt(), pickY.toInt(), pickW.toInt(), pickH.toInt(), (selfHeight * (pickW / pickH)).toInt(), selfHeight.toInt())
        rightModeHeaderStockImg = BitmapUtil.translateBgInBitmap(rightModeHeaderStockImg!!, translateActionHeiht)
    }

    fun initHeaderStockImg() {
        // Left mode uses a horizontal mirror of the right-mode bitmap.
        headerStockImg = if (currentMode == MODE.MODE_LEFT) {
            // The mirrored bitmap is made once per layout and reused on later switches.
            leftModeHeaderStockImg ?: BitmapUtil.flipHorizontalBitmap(rightModeHeaderStockImg!!).also {
                leftModeHeaderStockImg = it
            }
        } else {
            rightModeHeaderStockImg
        }

        // Centred horizontally plus the margin, bottom-aligned: width 1080, bitmap 600, margin 20
        // gives left 260; a bitmap exactly as tall as the view gets top 0.
        headerImgLeft = (selfWidth - headerStockImg!!.width) / 2f + headerImgLeftMargin
        headerImgTop = (selfHeight - headerStockImg!!.height).toFloat()
    }

    /**
     * Needs headerStockImg, so it relies on onLayout having run first.
     */
    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            it.drawBitmap(headerStockImg!!, headerImgLeft, headerImgTop, null);
            drawYinFuText(it)
        }
    }

    private fun drawYinFuText(canvas: Canvas) {
        val displayMetrics = context.resources.displayMetrics
        tunChordDataArray?.let {
            for (btnPoint in it) {
                // A selected circle is filled white; otherwise a grey disc under a black disc
                // smaller by cirLineWidth leaves a thin grey ring.
                if (btnPoint.isCheck) {
                    paint.color = Color.WHITE
                    canvas.drawCircle(btnPoint.x, btnPoint.y, cirTextR, paint)
                } else {
                    paint.color = context.resources.getColor(R.color.color3B3D3C)
                    canvas.drawCircle(btnPoint.x, btnPoint.y, cirTextR, paint)
                    paint.color = Color.BLACK
                    canvas.drawCircle(btnPoint.x, btnPoint.y, cirTextR - cirLineWidth, paint)
                }

                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    24f,
                    displayMetrics
                )

                val textBounds = Rect()
                paint.getTextBounds(btnPoint.name, 0, btnPoint.name.length, textBounds)
                // Text colour priority: tuned over selected (black) over the white default.
                if (btnPoint.tunOk) {
                    paint.color = context.resources.getColor(R.color.color7DB01E)
                } else if (btnPoint.isCheck) {
                    paint.color = Color.BLACK
                } else {
                    paint.color = Color.WHITE
                }
                // Centres by bounds: a 20x24 label at (100, 200) is drawn from x 90 with baseline
                // 212.
                canvas.drawText(
                    btnPoint.name,
                    btnPoint.x - textBounds.width() / 2f,
                    btnPoint.y + textBounds.height() / 2f,
                    paint
                )


                // Only the selected entry gets the tip bubble, a label inside it and the side
                // highlight.
                if (btnPoint.isCheck) {
                    canvas.drawBitmap(chordTipPaoBitmap!!, btnPoint.tipIconX, btnPoint.tipIconY, null);

                    paint.textSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        22f,
                        displayMetrics
                    )
                    paint.color = Color.BLACK

                    val tipTextBounds = Rect()
                    paint.getTextBounds(btnPoint.name, 0, btnPoint.name.length, tipTextBounds)
                    // The height terms cancel, so the baseline sits half the bubble height below
                    // tipIconY: a 160 px bubble at 50 gives 130.
                    val top = btnPoint.tipIconY + chordTipPaoBitmap!!.height / 4f * 2 - tipTextBounds.height() + tipTextBounds.height()
                    val left = btnPoint.tipIconX + (chordTipPaoBitmap!!.width - tipTextBounds.width()) / 2f
                    canvas.drawText(
                        btnPoint.name,
                        left,
                        top,
                        paint
                    )

                    val index = it.indexOf(btnPoint)
                    // The subclass picks the left or right arrow per entry index.
                    val hightLight = if (isUseLeftHightLight(index)) hightLightLeftBitmap else hightLightRightBitmap;
                    canvas.drawBitmap(hightLight!!, btnPoint.hightLightX, btnPoint.hightLightY, null)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Acts only on finger release, testing each circle by straight-line distance from its
        // centre.
        if (event != null && event.action == MotionEvent.ACTION_UP) {
            tunChordDataArray?.let {
                for (btnPoint in it) {
                    val diffX = abs(event.x - btnPoint.x)
                    val diffY = abs(event.y - btnPoint.y)
                    val diff = sqrt((diffX * diffX + diffY * diffY).toDouble())
                    // Example: cirTextR 40 and a tap 24 px across and 32 px down gives distance
                    // 40, a hit on the edge.
                    if (diff <= cirTextR) {
                        currentSelectedChordData?.let { data ->
                            data.isCheck = false
                        }
                        currentSelectedChordData = btnPoint
                        currentSelectedChordData!!.isCheck = true
                        postInvalidate()
                        chordDataSelectListener?.let { f ->
                            f(btnPoint)
                        }

                        // Entries with soundId 0 or below are selected silently without touching
                        // isPlaying.
                        if (btnPoint.soundId > 0) {
                            isPlaying = true
                            SoundPoolHelper.playSound(btnPoint.soundId)

                            // Cancelling the pending reset means the latest tap decides when
                            // isPlaying turns false.
                            playTask?.let { t ->
                                handler.removeCallbacks(t)
                            }

                            playTask = Runnable {
                                isPlaying = false
                            }

                            // isPlaying clears 200 ms after the sound's length as reported by
                            // SoundPoolHelper.
                            handler.postDelayed(playTask!!, SoundPoolHelper.getAudioDuringTime(context, btnPoint.soundId).toLong() + 200)
                        }
                    }
                }
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Chooses the left highlight bitmap for the entry at this index, else the right one.
     */
    abstract fun isUseLeftHightLight(index: Int): Boolean
}
