/*
 * Draws a filled bar, centered horizontally in the view, whose width is the progress percentage of
 * the view's width. Setting progress clamps it to 0..100 and asks for a redraw. onLayout stores
 * the size that onDraw reads, so nothing shows until a changed layout has run.
 */
package com.valbelor.tuner.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import com.valbelor.tuner.R

class TunProgressMonitorView : View {
    var selfWidth: Int = 0
    var selfHeight: Int = 0
    var progress = 0
        set(value) {
            // Clamps rather than rejects, so 150 becomes 100 and -5 becomes 0.
            field = when {
                value < 0 -> 0
                value > 100 -> 100
                else -> value
            }
            postInvalidate()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
            super(
                context,
                attrs,
                defStyleAttr
            )

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The stored size is updated only when the bounds changed.
        if (!changed) return
        selfWidth = right - left
        selfHeight = bottom - top
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            // Clears the canvas first, so a progress of 0 leaves the view empty.
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            if (progress > 0) {
                // Horizontally centered bar whose width follows the progress percentage
                val width = progress / 100.0f * selfWidth
                // For a width of 200 at 50 percent, the bar is 100 wide, this is 50, and the bar
                // spans 50 to 150.
                val dropWidth = (selfWidth - width) / 2
                save()
                val path = Path()
                path.moveTo(dropWidth, 0.0f)
                path.lineTo(dropWidth, selfHeight.toFloat())
                path.lineTo(dropWidth + width, selfHeight.toFloat())
                path.lineTo(dropWidth + width, 0.0f)
                path.lineTo(dropWidth, 0.0f)
                // The fill below is limited to this rectangle, and restore() then drops the clip.
                clipPath(path)
                drawColor(context.resources.getColor(R.color.color7DB01E))
                restore()
            }
        }
    }
}
