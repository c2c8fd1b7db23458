package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling bar graph of the latest amplitudes, newest at the right; each bar's height is its
 * amplitude against the largest one shown.
 */
public class CC_RecorderVisualizerView extends View {
    private static final int BAR_WIDTH = 4;
    final List<Float> amplitudes = new ArrayList<>();
    private final Paint paint = new Paint();

    public CC_RecorderVisualizerView(Context context) {
        this(context, null);
    }

    public CC_RecorderVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x18, 0xED, 0xD1));
        paint.setStrokeWidth(BAR_WIDTH - 1);
    }

    public void addAmplitude(float amplitude) {
        amplitudes.add(amplitude);
        int max = Math.max(1, getWidth() / BAR_WIDTH);
        while (amplitudes.size() > max) amplitudes.remove(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float top = 1;
        for (float a : amplitudes) top = Math.max(top, a);
        float mid = getHeight() / 2f;
        float x = getWidth() - amplitudes.size() * BAR_WIDTH;
        for (float a : amplitudes) {
            float half = a / top * mid;
            canvas.drawLine(x, mid - half, x, mid + half, paint);
            x += BAR_WIDTH;
        }
    }
}
