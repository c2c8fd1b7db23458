/*
 * Tests the rating dialog opened from the main screen's score icon: fewer than five stars turn the
 * confirm button into feedback, five stars open the store page, and the close icon dismisses.
 * rate() clicks the icon, takes the latest dialog, clicks the star at a 1-based position in the
 * rating bar and idles so that the confirm label updates before it is read.
 */
package com.valbelor.f.ui.dialog;

import static com.valbelor.f.Screens.idle;
import static com.valbelor.f.Screens.startHome;
import static com.valbelor.f.Screens.startedClass;
import static com.valbelor.f.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.f.R;
import com.valbelor.f.ui.feedback.FeedbackActivity;
import com.valbelor.f.ui.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

    private static Dialog rate(HomeActivity home, int stars) {
        home.findViewById(R.id.mIvScore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup bar = dialog.findViewById(R.id.simpleRatingBar);
        // Stars are the rating bar's children, so star n is child n-1: a rating of 3 clicks child
        // 2.
        bar.getChildAt(stars - 1).performClick();
        idle();
        return dialog;
    }

    @Test
    public void belowFiveStarsOpensFeedback() {
        HomeActivity home = startHome();
        Dialog dialog = rate(home, 3);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("反馈", confirm.getText().toString());
        confirm.performClick();
        // Feedback is reached through an explicit FeedbackActivity intent, and the dialog must
        // have closed itself after starting it.
        assertEquals(FeedbackActivity.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fiveStarsOpensTheStorePageOrSaysNoneCan() {
        HomeActivity home = startHome();
        Dialog dialog = rate(home, 5);
        TextView confirm = dialog.findViewById(R.id.tv_confirm);
        assertEquals("提交评分", confirm.getText().toString());
        confirm.performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The store intent carries a market details URI for this app's package.
        assertEquals("market://details?id=com.valbelor.f", store.getDataString());
        assertFalse(dialog.isShowing());

        // With checkActivities on, Robolectric throws ActivityNotFoundException for any intent no
        // installed activity resolves, so the market link fails and the dialog must fall back to
        // the score_error_tips toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate(home, 5).findViewById(R.id.tv_confirm).performClick();
        assertEquals(home.getString(R.string.score_error_tips), toast());
    }

    @Test
    public void closeDismisses() {
        HomeActivity home = startHome();
        home.findViewById(R.id.mIvScore).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
