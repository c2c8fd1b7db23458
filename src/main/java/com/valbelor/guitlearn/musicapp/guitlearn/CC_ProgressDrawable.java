package com.valbelor.guitlearn.musicapp.guitlearn;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A progress bar's drawable: the background colour over the whole bounds and the foreground
 * colour over the part given by the level (0 to 10000, as ProgressBar sets it).
 */
public class CC_ProgressDrawable extends Drawable {
    private final Paint foreground = new Paint();
    private final Paint background = new Paint();

    public CC_ProgressDrawable(int foregroundColor, int backgroundColor) {
        foreground.setColor(foregroundColor);
        background.setColor(backgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        canvas.drawRect(b, background);
        canvas.drawRect(b.left, b.top, b.left + b.width() * getLevel() / 10000f, b.bottom, foreground);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        foreground.setAlpha(alpha);
        background.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        foreground.setColorFilter(colorFilter);
        background.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
