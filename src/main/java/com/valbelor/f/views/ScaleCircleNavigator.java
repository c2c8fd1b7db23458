package com.valbelor.f.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A row of dots, one per page, centred: the current page's dot is larger and in the selected
 * colour. A tap on a dot is reported to the click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mSpacing;
    private int mCircleCount;
    private int mNormalCircleColor = 0xFFBFBFBF;
    private int mSelectedCircleColor = 0xFF000000;
    private int mCurrentIndex;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        invalidate();
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    private float circleX(int index) {
        float step = mMaxRadius * 2 + mSpacing;
        return getWidth() / 2f - step * (mCircleCount - 1) / 2f + step * index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mCircleCount; i++) {
            boolean selected = i == mCurrentIndex;
            mPaint.setColor(selected ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), getHeight() / 2f, selected ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCircleClickListener != null) {
            for (int i = 0; i < mCircleCount; i++) {
                if (Math.abs(event.getX() - circleX(i)) <= mMaxRadius + mSpacing / 2) {
                    mCircleClickListener.onClick(i);
                }
            }
        }
        return mCircleClickListener != null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
