/*
 * Robolectric tests of the string-play screens: the peg menu shown inside MainActivity and the
 * per-string fretboard, Activity_String_Play_Details. The first test runs the whole path. It
 * starts with the tutorial dialogs, then touches a peg, which starts the board with the string
 * index in the "st" extra. It ends with a slide across frets, counted on the shadow SoundPool. The
 * other two tests start the board directly with "st" set to "0", to check a second finger and that
 * the loading dialog closes with the screen.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static com.valbelor.guitlearn.musicapp.guitlearn.ChordTrainingLessonTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.valbelor.guitlearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.crowdfire.cfalertdialog.CFAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StringPlayTest {

    /**
     * Builds a single-pointer event at the view's centre in screen coordinates, taken from
     * getLocationOnScreen, so the same helper serves dispatchTouchEvent on a peg and
     * board.onTouchEvent on the activity; down time and meta state are 0.
     */
    static MotionEvent touch(int action, View on) {
        int[] at = new int[2];
        on.getLocationOnScreen(at);
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, at[0] + on.getWidth() / 2f, at[1] + on.getHeight() / 2f, 0);
    }

    @Test
    public void aPegOpensItsStringWhereSlidingPlaysEachFretOnce() throws Exception {
        // Storing "true" before the screen opens makes the tutorial dialog show, which the
        // CFAlertDialog assertion below depends on.
        new common_functions().write_setting(RuntimeEnvironment.getApplication(), "stringplay_main_tutorial", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_string_play_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CFAlertDialog);
        Switch tutorial = activity.findViewById(R.id.tutorial_switch);
        // Turning the switch off must both persist "false" and raise a SweetAlertDialog after the
        // tutorial one.
        tutorial.performClick();
        assertEquals("false", new common_functions().read_setting(activity, "stringplay_main_tutorial"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        View e = activity.findViewById(R.id.x19);
        // Peg x19 shows its pressed artwork only between down and up; the up event restores the
        // plain artwork and starts the board for string "0".
        e.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, e));
        assertEquals(R.drawable.e_guitar_slicing_19, shadowOf(e.getBackground()).getCreatedFromResId());
        e.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, e));
        assertEquals(R.drawable.guitar_slicing_19, shadowOf(e.getBackground()).getCreatedFromResId());
        // Kept for the board built further down, so the slide runs on the string this peg opened.
        Intent string = shadowOf(activity).getNextStartedActivity();
        assertEquals("0", string.getStringExtra("st"));
        // Listed in the order that yields "st" 1 to 5: the nth peg here must start the board with
        // n + 1, e.g. x10 is fourth and gives "4".
        int[] pegs = {R.id.x13, R.id.x5, R.id.x2, R.id.x10, R.id.x16};
        for (int n = 0; n < pegs.length; n++) {
            View peg = activity.findViewById(pegs[n]);
            peg.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, peg));
            peg.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, peg));
            assertEquals(String.valueOf(n + 1), shadowOf(activity).getNextStartedActivity().getStringExtra("st"));
        }

        ShadowSoundPool pool = ChordDiagramLessonTest.loadedSounds();
        Activity_String_Play_Details board = Robolectric.buildActivity(Activity_String_Play_Details.class, string).setup().get();
        idle(100);
        // The board's fret views have ids equal to their fret number, 0 being the open string
        // labelled "E".
        View open = board.findViewById(0), first = board.findViewById(1);
        assertEquals("E", ((android.widget.TextView) open).getText().toString());
        board.onTouchEvent(touch(MotionEvent.ACTION_DOWN, open));
        // The move that stays on the open string must not replay it, and the move onto fret 1
        // plays that fret, so each sample is counted exactly once over the slide.
        board.onTouchEvent(touch(MotionEvent.ACTION_MOVE, open));
        board.onTouchEvent(touch(MotionEvent.ACTION_MOVE, first));
        board.onTouchEvent(touch(MotionEvent.ACTION_UP, first));
        assertEquals(1, pool.getResourcePlaybacks(R.raw.e00).size());
        assertEquals(1, pool.getResourcePlaybacks(R.raw.e01).size());
    }

    @Test
    public void aSecondFingerPlaysItsFretAndLiftingTheFirstReleasesOnlyThatOne() throws Exception {
        ShadowSoundPool pool = ChordDiagramLessonTest.loadedSounds();
        Activity_String_Play_Details board = Robolectric.buildActivity(Activity_String_Play_Details.class,
                new Intent().putExtra("st", "0")).setup().get();
        idle(100);
        View open = board.findViewById(0), first = board.findViewById(1);
        board.onTouchEvent(GuitlearnTests.touch(MotionEvent.ACTION_DOWN, open));
        // 1 << ACTION_POINTER_INDEX_SHIFT puts pointer index 1 in the action, so the new finger is
        // the second one, on fret 1, and its sample must play.
        board.onTouchEvent(GuitlearnTests.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, open, first));
        assertTrue(pool.wasResourcePlayed(R.raw.e01));
        // With no index shifted in, ACTION_POINTER_UP names pointer 0, the finger on the open
        // string, so only that view may lose its pressed state.
        board.onTouchEvent(GuitlearnTests.touch(MotionEvent.ACTION_POINTER_UP, open, first));
        assertFalse(open.isPressed());
        assertTrue(first.isPressed());
    }

    @Test
    public void theLoadingDialogClosesWithTheScreen() {
        GuitlearnTests.reset();
        ActivityController<Activity_String_Play_Details> c = Robolectric.buildActivity(Activity_String_Play_Details.class,
                new Intent().putExtra("st", "0")).setup();
        // The latest dialog just after setup is the board's loading dialog; it must be showing now
        // and dismissed once the activity is destroyed.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        c.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
