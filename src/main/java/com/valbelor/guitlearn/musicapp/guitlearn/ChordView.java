package com.valbelor.guitlearn.musicapp.guitlearn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chord diagram: the name on top, six strings (low E at the left) over five frets, an O or X
 * above open or muted strings, a dot with its finger number on each fretted string, the note
 * names below, and the first fret's number at the left when the shape starts above fret 1.
 */
public class ChordView extends View {
    private static final int FRETS = 5;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotText = new Paint(Paint.ANTI_ALIAS_FLAG);
    int[] frets = new int[6];
    int[] fingers = new int[6];
    String[] notes = new String[0];
    String name = "";

    public ChordView(Context context) {
        this(context, null);
    }

    public ChordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.BLACK);
        dot.setColor(Color.rgb(0x30, 0x30, 0x30));
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        dotText.setColor(Color.WHITE);
        dotText.setTextAlign(Paint.Align.CENTER);
    }

    /** frets: six values, low E first, -1 muted, 0 open; fingers and notes in the same order. */
    public void setShape(int[] frets, String name, int[] fingers, String[] notes) {
        this.frets = frets;
        this.name = name;
        this.fingers = fingers;
        this.notes = notes;
        invalidate();
    }

    /** The fret shown on the diagram's first row. */
    int baseFret() {
        int min = Integer.MAX_VALUE, max = 0;
        for (int f : frets) {
            if (f > 0) {
                min = Math.min(min, f);
                max = Math.max(max, f);
            }
        }
        return max <= FRETS ? 1 : min;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float cellW = w / 8, cellH = h / (FRETS + 4);
        float left = cellW * 1.5f, top = cellH * 2;
        line.setStrokeWidth(Math.max(1, cellW / 20));
        text.setTextSize(cellH * 0.6f);
        dotText.setTextSize(cellH * 0.45f);
        canvas.drawText(name, w / 2, cellH * 0.8f, text);
        int base = baseFret();
        for (int s = 0; s < 6; s++) {
            canvas.drawLine(left + s * cellW, top, left + s * cellW, top + FRETS * cellH, line);
        }
        for (int f = 0; f <= FRETS; f++) {
            canvas.drawLine(left, top + f * cellH, left + 5 * cellW, top + f * cellH, line);
        }
        if (base > 1) canvas.drawText(String.valueOf(base), left - cellW * 0.8f, top + cellH * 0.7f, text);
        for (int s = 0; s < 6 && s < frets.length; s++) {
            float x = left + s * cellW;
            if (frets[s] < 0) {
                canvas.drawText("X", x, top - cellH * 0.2f, text);
            } else if (frets[s] == 0) {
                canvas.drawText("O", x, top - cellH * 0.2f, text);
            } else {
                float y = top + (frets[s] - base + 0.5f) * cellH;
                canvas.drawCircle(x, y, Math.min(cellW, cellH) * 0.4f, dot);
                if (s < fingers.length && fingers[s] > 0) {
                    canvas.drawText(String.valueOf(fingers[s]), x, y + cellH * 0.15f, dotText);
                }
            }
            if (s < notes.length) canvas.drawText(notes[s].trim(), x, top + FRETS * cellH + cellH * 0.8f, text);
        }
    }
}
