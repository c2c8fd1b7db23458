/*
 * Measures and draws a single text line rotated a quarter turn, so it reads upward. The measured
 * width is one line height and the measured height is the text's width, each plus padding. Changes
 * to the text or size re-measure and redraw.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A one-line label drawn from bottom to top (turned 90 degrees), e.g. the first fret's number
 * beside the chord panel's fretboard.
 */
public class VerticalLabelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    String text = "";

    public VerticalLabelView(Context context) {
        this(context, null);
    }

    public VerticalLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // Given in sp and turned into pixels by setTextSize, so labels follow the user's font
        // scale.
        setTextSize(16);
    }

    public void setText(String text) {
        this.text = text;
        // The measured size depends on the text, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    /** Size in sp. */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text bounds give the text's pixel width, which becomes the view's height once
        // rotated.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Descent minus ascent is one line height (ascent is negative), used as the width.
        int w = (int) (paint.descent() - paint.ascent()) + getPaddingLeft() + getPaddingRight();
        int h = bounds.width() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the translate and rotate from affecting later drawing on this
        // canvas.
        canvas.save();
        // Moves the origin to the centre. The offset of half of ascent plus descent centres the
        // glyphs, not the baseline, across the width after rotation.
        canvas.translate(getWidth() / 2f - (paint.ascent() + paint.descent()) / 2f, getHeight() / 2f);
        // Rotating by -90 turns the text counter-clockwise, so it reads from bottom to top.
        canvas.rotate(-90);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, 0, 0, paint);
        canvas.restore();
    }
}
