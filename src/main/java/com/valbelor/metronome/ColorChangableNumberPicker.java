package com.valbelor.metronome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A NumberPicker whose two selection dividers take a given colour. They are painted over the
 * platform's own dividers, at the platform's default place (48dp apart, 2dp thick).
 */
public class ColorChangableNumberPicker extends NumberPicker {

    private final Paint dividerPaint = new Paint();

    public ColorChangableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(Color.TRANSPARENT);
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float distance = 48 * density;
        float thickness = 2 * density;
        float top = (getHeight() - distance) / 2;
        float bottom = top + distance;
        canvas.drawRect(0, top - thickness, getWidth(), top, dividerPaint);
        canvas.drawRect(0, bottom, getWidth(), bottom + thickness, dividerPaint);
    }
}
