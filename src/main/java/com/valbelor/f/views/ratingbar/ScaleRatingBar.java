package com.valbelor.f.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The rating bar whose stars grow briefly as they fill.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onStarChanged(TextView star, boolean filled) {
        if (filled) {
            star.setScaleX(1.2f);
            star.setScaleY(1.2f);
            star.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }
}
