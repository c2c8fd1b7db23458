/*
 * Draws a half-circle gauge whose needle points at targetValue on a 0 to 100 scale, with a text
 * centred above the pivot. Both setters store a value and call invalidate, so onDraw repaints from
 * the stored fields. All sizes derive from the view's width and height on each draw.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The tuner's half-round gauge: scale 0 to 100 from left to right, a needle at the target value
 * and a text (the string's letter) in the middle.
 */
public class GaugeView extends View {
    static final float MAX_VALUE = 100f;
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
    float targetValue = 0;
    String text = "";

    public GaugeView(Context context) {
        this(context, null);
    }

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arc.setStyle(Paint.Style.STROKE);
        arc.setColor(Color.DKGRAY);
        needle.setColor(Color.RED);
        label.setColor(Color.BLACK);
        label.setTextAlign(Paint.Align.CENTER);
    }

    public void setTargetValue(float value) {
        // Clamps to the scale: 130 becomes 100 and -5 becomes 0.
        targetValue = Math.max(0, Math.min(MAX_VALUE, value));
        invalidate();
    }

    public void setntext(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The pivot sits at the horizontal centre, 90% of the way down.
        float cx = getWidth() / 2f, cy = getHeight() * 0.9f;
        // The smaller of half the width and the pivot height decides the radius, so the arc fits
        // both ways.
        float r = Math.min(cx, cy) * 0.9f;
        arc.setStrokeWidth(r / 20);
        needle.setStrokeWidth(r / 30);
        // Canvas angles run clockwise from 3 o'clock, so starting at 180 and sweeping 180 draws
        // the upper half.
        canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), 180, 180, false, arc);
        // Value 0 gives π (pointing left), 50 gives π/2 (straight up), and 100 gives 0 (pointing
        // right).
        double angle = Math.PI * (1 - targetValue / MAX_VALUE);
        // Sine is subtracted because canvas y grows downward.
        canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(angle)), cy - (float) (r * Math.sin(angle)), needle);
        label.setTextSize(r / 3);
        canvas.drawText(text, cx, cy - r / 3, label);
    }
}
