/*
 * Shows a five-star rating dialog whose confirm button cannot be tapped until the user first picks
 * a rating. That first pick slides a marker image to the chosen star and animates the button to
 * full opacity, then fades the marker out. Below five stars the button opens FeedbackActivity, and
 * at five it opens the store page through a market: URI. Both paths dismiss the dialog. The
 * hasRated flag limits the animation and the minimum-star call to the first user pick.
 */
package com.valbelor.f.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.viewanimator.ViewAnimator;
import com.valbelor.f.R;
import com.valbelor.f.ui.feedback.FeedbackActivity;
import com.valbelor.f.utils.DimensUtils;
import com.valbelor.f.views.ratingbar.BaseRatingBar;
import com.valbelor.f.views.ratingbar.ScaleRatingBar;

public class ScoreDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ScoreDialog";
    private TextView mTvConfirm;
    private ScaleRatingBar mSimpleRatingBar;
    private ImageView mIvClose;
    private ImageView mIvInstructions;
    private boolean hasRated = false;

    public ScoreDialog(Context context) {
        // The platform Material Light dialog theme supplies the window, and the decor background
        // is then cleared so only the layout's own drawing shows.
        super(context, android.R.style.Theme_Material_Light_Dialog);
        // fully transparent white
        getWindow().getDecorView().setBackgroundColor(0x00FFFFFF);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_score);

        mSimpleRatingBar = findViewById(R.id.simpleRatingBar);
        mIvClose = findViewById(R.id.iv_close);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvInstructions = findViewById(R.id.iv_instructions);
        mIvClose.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener makes a view clickable
        // again. The listener stays attached and starts working once the first rating sets
        // clickable to true.
        mTvConfirm.setClickable(false);
        // Posted so that the bar and the marker are laid out first, since getX and getWidth read 0
        // before layout. x + width/10 is the centre of the first star, and the marker's half width
        // less 10 dp aligns it, plus the zero-dp term. For example, x 20, width 500 and marker
        // width 60 with 10 dp at 30 px give 20 + 50 - (30 - 30) = 70.
        mSimpleRatingBar.post(new Runnable() {
            @Override
            public void run() {
                mIvInstructions.setTranslationX(mSimpleRatingBar.getX()
                        + mSimpleRatingBar.getWidth() / 10
                        + DimensUtils.dpToPx(getContext(), 0)
                        - (mIvInstructions.getWidth() / 2 - DimensUtils.dpToPx(getContext(), 10)));
            }
        });

        // Fires for programmatic changes as well as user ones. The label is refreshed on every
        // change, while the one-time steps are gated on fromUser.
        mSimpleRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // The rating is a float, so any value under 5 takes this label, and onClick makes
                // the same < 5 test.
                if (rating < 5) {
                    mTvConfirm.setText("反馈");
                } else {
                    mTvConfirm.setText("提交评分");
                }

                // Runs only once per dialog, because hasRated is never reset. Later changes only
                // update the label.
                if (fromUser && !hasRated) {
                    hasRated = true;
                    mSimpleRatingBar.setMinimumStars(1);
                    mTvConfirm.setClickable(true);
                    ratingBar.post(new Runnable() {
                        @Override
                        public void run() {
                            float translationX = mIvInstructions.getTranslationX();
                            // Star n is centred at x + width/10 + (width/5)*(n-1), less the marker
                            // correction from onCreate. For example, x 0, width 500 and rating 3
                            // give 50 + 100*2 = 250 before the correction. For rating 1 the
                            // position from onCreate is kept.
                            if (rating != 1) {
                                int starWidth = ratingBar.getWidth() / 5;
                                translationX = ratingBar.getX() + ratingBar.getWidth() / 10 + starWidth * (rating - 1)
                                        - (mIvInstructions.getWidth() / 2 - DimensUtils.dpToPx(getContext(), 10));
                            }

                            // waitForHeight holds the animation until the marker is measured. The
                            // slide lasts rating × 200 ms, so 3 stars take 600 ms, and the
                            // button's 400 ms alpha change runs alongside it. The marker fades out
                            // only after both have finished.
                            ViewAnimator
                                    .animate(mIvInstructions)
                                    .waitForHeight()
                                    .translationX(translationX)
                                    .duration((long) (rating * 200))
                                    .andAnimate(mTvConfirm)
                                    .alpha(1)
                                    .duration(400)
                                    .thenAnimate(mIvInstructions)
                                    .alpha(0)
                                    .duration(400)
                                    .start();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_confirm: {
                // Reads the rating shown at tap time rather than a value stored by the listener.
                if (mSimpleRatingBar.getRating() < 5) {
                    getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A market: URI needs an installed store app. Without one, startActivity
                        // throws and the catch shows a toast instead. NEW_TASK lets the launch
                        // work even if the dialog's context is not an activity.
                        intent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));//跳转应用市场评分页面
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), getContext().getString(R.string.score_error_tips), Toast.LENGTH_SHORT).show();
                    }
                }
                // Reached on both paths, including after a failed store launch.
                dismiss();
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
    }
}
