package com.valbelor.f.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars. Tapping star n sets the rating to n, never below the minimum; every change
 * is reported to the listener, with fromUser telling taps from calls in code.
 */
public class BaseRatingBar extends LinearLayout {
    private static final int NUM_STARS = 5;
    private static final int FILLED = 0xFFFFB300;
    private static final int EMPTY = 0xFFD9D9D9;

    private float mRating;
    private float mMinimumStars;
    private OnRatingChangeListener mListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 1; i <= NUM_STARS; i++) {
            final int stars = i;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(36);
            star.setGravity(Gravity.CENTER);
            star.setTextColor(EMPTY);
            star.setOnClickListener(v -> setRating(stars, true));
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    public void setMinimumStars(float minimumStars) {
        mMinimumStars = minimumStars;
        if (mRating < minimumStars) setRating(minimumStars, false);
    }

    public float getRating() {
        return mRating;
    }

    protected void setRating(float rating, boolean fromUser) {
        mRating = Math.max(mMinimumStars, Math.min(NUM_STARS, rating));
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = (TextView) getChildAt(i);
            star.setTextColor(i < mRating ? FILLED : EMPTY);
            onStarChanged(star, i < mRating);
        }
        if (mListener != null) mListener.onRatingChange(this, mRating, fromUser);
    }

    /** Lets a subclass mark a star's change; the base bar only recolours it. */
    protected void onStarChanged(TextView star, boolean filled) {
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }
}
