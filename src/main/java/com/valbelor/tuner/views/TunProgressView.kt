/*
 * A SurfaceView that draws on its own thread at about 30 frames per second. Each frame shows a
 * scrolling grid, a vertical center line, a trail of recorded pitch points and a pointer ("nail")
 * that shows the newest point's offset from targetTunHz. Callers pass detected frequencies to
 * appendTunPoint, which puts them newest-first into tunPoints. Each frame, drawTunTrack drops
 * points older than Y_TIME_SCOPE, places the rest by frequency offset (horizontal) and age
 * (vertical), and reports a rate and an INDICATE to tunRateProgressLinstener through the view's
 * handler. surfaceCreated starts the loop and surfaceDestroyed stops it through loopFlag;
 * tunPoints is shared between threads and guarded by synchronizing on the list itself.
 */
package com.valbelor.tuner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.valbelor.tuner.R
import com.valbelor.tuner.utils.SoundPoolHelper

import java.util.ArrayList

import kotlin.math.abs

class TunProgressView : SurfaceView, SurfaceHolder.Callback, Runnable {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        init()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        init()
    }

    ///录音数据点
    data class TunRecordPoint(
        var recordAudioHz: Float,
        var recordTime: Long //录制时间
    )

    /**
     * Where the newest point lies against targetTunHz: HIGHT above, LOW below, OK exactly equal
     * (including points snapped within 2 Hz), and NONE once pruning has emptied the list.
     */
    enum class INDICATE {
        HIGHT,
        LOW,
        OK,
        NONE
    }

    /**
     * A gap of HZ_SCOPE Hz moves a point by allProgressX, half the width: at 1080 px wide, a point
     * 8 Hz sharp sits 8/32*540 = 135 px right of center. POINT_COLORS runs from the largest gap to
     * the smallest, and getAdapterColor indexes it from the end.
     */
    companion object {
        ///改变点之间的差距的频率数
        val HZ_SCOPE = 32

        ///每个点最多显示多长时间
        val Y_TIME_SCOPE = 4000L

        ///出现在中间红线的点，根据与标准频率的差距区间，显示不同的颜色
        val POINT_COLORS = arrayOf(
            R.color.colorAC2216,
            R.color.colorD96930,
            R.color.color847A34,
            R.color.color868731,
            R.color.color7DB01E
        )
    }

    ///和中间红线比较的目标频率 可以根据具体音符更改
    var targetTunHz = 0F

    ///是否可以播放调音完成的提示音
    var okPlaying = false

    ///上一次绘制的网格线起始点 用于绘制的下移动画
    var drawBgBitmapIndex = 0

    var nailLocFlag = 0

    ///记录录音时产得的频率点。横向轴 表示与目标音符的频率差值 Y轴 表示时间
    val tunPoints = ArrayList<TunRecordPoint>()

    ///当前时间
    private var viewMSTime = 0L

    ///进度值改变 自己处理
    var tunRateProgressLinstener: ((targetTunHz: Float, progress: Int, INDICATE:INDICATE)->Unit)? = null

    /**
     * Uses abs, so a timestamp up to Y_TIME_SCOPE in either direction from the frame time counts
     * as valid; this is the same window drawTunTrack uses when pruning.
     */
    fun pointDataValid(pointData: TunRecordPoint): Boolean {
        return Y_TIME_SCOPE > abs(pointData.recordTime - viewMSTime)
    }

    /**
     * Registers the view as its own surface callback so the draw thread follows the surface
     * lifecycle, and converts the dp sizes to pixels once.
     */
    private fun init() {
        holder.addCallback(this)
        val dm = context.resources.displayMetrics
        midRedLineColor = context.resources.getColor(R.color.color832503)
        midRedLineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.7f, dm)
        waveIndicateIconMarginBottom =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, dm)
    }

    /**
     * Clearing allProgressX makes translateCanvas recompute the track extents from the new size.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        selfWidth = width
        selfHeight = height
        // The track extents follow the new size on the next frame.
        allProgressX = 0F
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // This ends the drawing loop in run, and waits for it to leave the surface.
        loopFlag = false
        drawThread?.join()
    }

    /**
     * viewMSTime is the frame clock; run advances it after each sleep, so every draw call in a
     * frame measures age against one shared time.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        loopFlag = true
        drawThread = Thread(this).also { it.start() }
        viewMSTime = System.currentTimeMillis()
    }

    val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    val loopStepTime: Long = 33 //约每秒30帧的刷新频率

    /**
     * lockCanvas may return null while the surface is not ready, and that frame is skipped. The
     * canvas is posted in finally, so an exception thrown while drawing still releases it; the
     * exception is printed and the loop goes on.
     */
    override fun run() {
        while (loopFlag) {
            var canvas: Canvas? = null
            try {
                synchronized(holder) {
                    canvas = holder.lockCanvas()
                    if (canvas != null) {
                        drawLogic(canvas!!)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas!!)
                }
            }
            try {
                Thread.sleep(loopStepTime)
                viewMSTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    ///绘图循环
    @Volatile
    var loopFlag = false
    /**
     * Kept so surfaceDestroyed can join the thread before the surface goes away.
     */
    private var drawThread: Thread? = null

    var selfWidth = 0
    var selfHeight = 0

    /**
     * Horizontal and vertical travel of the track in pixels; zero means not yet computed.
     */
    var allProgressX = 0F
    var allProgressY = 0F

    var midRedLineColor = 0
    var midRedLineWidth = 0F
    var waveIndicateIconMarginBottom = 0F

    /**
     * The order sets the z-order: background, grid, center line and points, then the nail on top.
     * The save/restore pair keeps the nail's shift from reaching later frames.
     */
    private fun drawLogic(canvas: Canvas) {
        canvas.drawColor(Color.BLACK)
        drawGrid(canvas)
        paint.color = midRedLineColor
        paint.strokeWidth = midRedLineWidth
        // Points and the nail use the same x, so all three line up.
        val xOffset = selfWidth / 2f - paint.strokeWidth / 2
        canvas.drawLine(xOffset, 0f, xOffset, selfHeight.toFloat(), paint)

        drawTunTrack(canvas)
        canvas.save()
        //最新的数据点在400ms内时，钉子跟随其横向偏移
        if (tunPoints.size > 0 && abs(tunPoints[0].recordTime - viewMSTime) <= 400L)
            translateCanvas(tunPoints[0], canvas, false)

        //画出钉子
        drawNail(canvas)
        canvas.restore()
    }

    ///录制一个点
    fun appendTunPoint(tunPoint: TunRecordPoint) {
        if (targetTunHz==0f)return
        if (tunPoints.size > 0 && abs(tunPoint.recordAudioHz - targetTunHz) / targetTunHz > 0.5F) return
        synchronized(tunPoints) {
            if (abs(tunPoint.recordAudioHz - targetTunHz) < 2F)
                tunPoint.recordAudioHz = targetTunHz //做吸附，容许误差, 这里最好做的显示明显偏移纵轴，而不是点运动，曲线运动最后在回中

            tunPoints.add(0, tunPoint)
        }
    }

    /**
     * Walks newest to oldest, removing expired points through the iterator. Each point is drawn at
     * the fixed nail-tip position after translateCanvas shifts the canvas. Only points exactly
     * equal to the target count as correct.
     */
    private fun drawTunTrack(canvas: Canvas) {
        if (tunPoints.isEmpty() || targetTunHz==0f) return
        val dm = context.resources.displayMetrics

        var finalForceCount = 0 //录制准确的点
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        synchronized(tunPoints) {
            val pointIte = tunPoints.iterator()
            paint.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm)
            while (pointIte.hasNext()) {
                val point = pointIte.next()
                if (abs(point.recordTime - viewMSTime) > Y_TIME_SCOPE) {
                    pointIte.remove()
                    continue
                }
                canvas.save()
                translateCanvas(point, canvas)
                paint.color = getAdapterColor(point)
                val xOffset = selfWidth / 2f - midRedLineWidth / 2
                canvas.drawPoint(xOffset, selfHeight / 3f, paint)
                canvas.restore()
                if (point.recordAudioHz == targetTunHz) finalForceCount++
            }
        }
        // Pruning emptied the list, so a zero rate is reported. The post runs the listener on the
        // UI thread.
        if (tunPoints.size==0){
            getHandler().post {
                tunRateProgressLinstener?.invoke(targetTunHz,0,INDICATE.NONE)
            }
            return
        }
        ///采样的数量
        val forceCount = if (tunPoints.size >= 20) tunPoints.size else 20
        ///正确率
        var percet =
            finalForceCount.toFloat() / forceCount.toFloat() / 0.85F//85%就显示100%
        var rate = (percet * 100).toInt()
        if (rate > 100) rate = 100
        var indicate:INDICATE = INDICATE.NONE
        if(tunPoints[0].recordAudioHz > targetTunHz){
            indicate= INDICATE.HIGHT
        }else if(tunPoints[0].recordAudioHz < targetTunHz){
            indicate= INDICATE.LOW
        }else{
            indicate= INDICATE.OK
        }
        getHandler().post {
            tunRateProgressLinstener?.invoke(targetTunHz,rate,indicate)
        }
        // okPlaying blocks replays until the clip's duration has passed; while the rate stays at
        // 100, the sound repeats once per duration.
        if (rate==100&&!okPlaying){
            SoundPoolHelper.playSound(R.raw.tuner_bling)
            okPlaying = true
            getHandler().postDelayed(Runnable {
                okPlaying=false},SoundPoolHelper.getAudioDuringTime(context,R.raw.tuner_bling).toLong())
        }
    }

    /**
     * The gap is truncated toward zero: 443.9 against 440 gives 3, the second-to-last color. Gaps
     * up to 2 get the last color, and 6 or more get the first.
     */
    private fun getAdapterColor(itemData: TunRecordPoint): Int {
        val gapHz = abs((itemData.recordAudioHz - targetTunHz).toInt())
        return if (gapHz <= 2) {
            context.resources.getColor(
                POINT_COLORS[POINT_COLORS.size - 1]
            )
        } else if (gapHz == 3) {
            context.resources.getColor(
                POINT_COLORS[POINT_COLORS.size - 2]
            )
        } else if (gapHz == 4) {
            context.resources.getColor(
                POINT_COLORS[POINT_COLORS.size - 3]
            )
        } else if (gapHz == 5) {
            context.resources.getColor(
                POINT_COLORS[POINT_COLORS.size - 4]
            )
        } else context.resources.getColor(
            POINT_COLORS[POINT_COLORS.size - 5]
        )
    }

    /**
     * deltaY is the age fraction capped at 1: a point 1000 ms old moves 0.25 of allProgressY down.
     * Because points start at a third of the height and allProgressY is two-thirds minus 60dp,
     * fully aged points end 60dp above the bottom.
     */
    private fun translateCanvas(itemData: TunRecordPoint,canvas: Canvas,translateY:Boolean = true){
        val dm = context.resources.displayMetrics
        // The track extents are computed on first use after each surface size change.
        if (allProgressX==0f||allProgressY==0f){
            val bottomMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, dm)
            allProgressY = selfHeight * (2f / 3) - bottomMargin
            allProgressX = selfWidth / 2f
        }
        var deltaY = (viewMSTime - itemData.recordTime).toFloat() / Y_TIME_SCOPE
        if (deltaY >= 1F) deltaY = 1F
        //Hz转为px单位
        var deltaX = (itemData.recordAudioHz - targetTunHz) / HZ_SCOPE * allProgressX
        if (translateY)
            canvas.translate(deltaX, deltaY * allProgressY)
        else{
            val edgeMargin= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, dm)
            if (deltaX<=edgeMargin-selfWidth/2f){
                canvas.translate(edgeMargin-selfWidth/2f,0f)
            }else if (deltaX >= selfWidth/2f - edgeMargin){
                canvas.translate(selfWidth/2f - edgeMargin,0f)
            }else{
                canvas.translate(deltaX,0f)
            }
        }
    }

    /**
     * The rod is a triangle with its apex at pointY, 0.8 nailLength tall, clipped and filled
     * white. The head's center is placed so its top is nailLength above pointY. An inner disk one
     * ring width smaller is then filled with the newest point's color, or with the background
     * color, leaving a white ring.
     */
    private fun drawNail(canvas: Canvas) {
        //画出钉子
        //杆
        val pointY = selfHeight / 3f//治具中点所在y坐标
        val centerX = selfWidth / 2f - midRedLineWidth / 2 //治具中点所在x坐标
        val bgClor = context.resources.getColor(R.color.color000000)
        val dm = context.resources.displayMetrics
        val nailLength =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, dm)
        val rodWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, dm) //换夹线框的宽度
        canvas.save()
        val clipPath = Path()
        clipPath.moveTo(centerX, pointY)
        clipPath.lineTo(centerX - rodWidth / 2, pointY - nailLength * 0.8F)
        clipPath.lineTo(centerX + rodWidth / 2, pointY - nailLength * 0.8F)
        clipPath.lineTo(centerX, pointY)
        canvas.clipPath(clipPath)
        //画出治具的杆
        canvas.drawColor(Color.WHITE)
        canvas.restore()
        //治具的头
        val headRadius =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, dm) //钉子半径
        paint.color = Color.WHITE
        val targetDotY = pointY - nailLength + headRadius
        canvas.drawCircle(centerX, targetDotY, headRadius, paint)
        val ringWidth =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, dm)
        // Uses the same 400 ms window as drawLogic, so the color and text show only while the nail
        // follows the point.
        if (tunPoints.size > 0 && abs(tunPoints[0].recordTime - viewMSTime) <= 400L) {
            paint.color = getAdapterColor(tunPoints[0])
            val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            clearPaint.color = Color.BLACK
            canvas.drawCircle(centerX, targetDotY,headRadius  - ringWidth, paint)
            // Truncation toward zero: 442.7 against 440 shows "+2". Zero draws a white check mark;
            // other values are drawn in black.
            val variDHz =
                (tunPoints[0].recordAudioHz - targetTunHz).toInt()
            var showText: String
            if (variDHz > 0) {
                showText = "+" + abs(variDHz)
            } else if (variDHz == 0) {
                clearPaint.color = Color.WHITE
                showText = "\u2713"
            } else {
                showText = "-" + abs(variDHz)
            }
            clearPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, dm)
            val rect = Rect()
            clearPaint.getTextBounds(showText, 0, showText.length, rect)
            // Moves the baseline down by half the text height so the text sits centered on the
            // head.
            val textY = targetDotY + rect.height() / 2f
            canvas.drawText(
                showText,
                (selfWidth / 2f - rect.width() / 2f),
                textY,
                clearPaint
            )
        } else {
            paint.color = bgClor
            canvas.drawCircle(centerX, targetDotY, headRadius - ringWidth, paint)
        }
    }

    /**
     * Grid lines slide down 0.1 cell per frame. startY reaches 0.95 cell and is doubled, so it
     * runs up to 1.9 cells, and the jump back to 0 matches a further 0.1-cell step because lines
     * repeat every cell.
     */
    private fun drawGrid(canvas: Canvas) {
        val GRID_COUNT = 20//一屏高度大约放 20 个网格
        val cellSize = selfHeight / GRID_COUNT
        // surfaceChanged sets the width first, so a frame may see a width without a height: with no
        // rows the column count below would be infinite.
        if (cellSize == 0) return
        drawBgBitmapIndex = (drawBgBitmapIndex + 1) % GRID_COUNT
        val startY = cellSize.toFloat() / GRID_COUNT * drawBgBitmapIndex

        //画出背景网格
        paint.setColor(context.getResources().getColor(R.color.color33AFADB0))
        var strockWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1.2f, context.getResources()
                .getDisplayMetrics()
        )
        paint.setStrokeWidth(strockWidth)
        //X轴对称网格
        for (drawLineIndex in 0..23) {
            // 24 lines starting 3 cells above the top still cover all 20 rows at the largest
            // offset.
            var positionY = -3 * cellSize.toFloat() + drawLineIndex * cellSize + startY * 2
            canvas.drawLine(0f, positionY, selfWidth.toFloat(), positionY, paint)
        }
        val countX = selfWidth.toFloat() / 2 / cellSize
        val offsetX = selfWidth.toFloat() / 2
        //Y轴对称网格
        for (drawLineIndex in 1..(if (selfWidth.toFloat() / 2 % cellSize > 0) countX + 1 else countX).toInt()) {
            var showX = offsetX - cellSize * drawLineIndex
            canvas.drawLine(showX, 0f, showX, selfHeight.toFloat(), paint)
        }
        for (drawLineIndex in 1..(if (selfWidth.toFloat() / 2 % cellSize > 0) countX + 1 else countX).toInt()) {
            var showX = offsetX + cellSize * drawLineIndex
            canvas.drawLine(showX, 0f, showX, selfHeight.toFloat(), paint)
        }
    }
}
