/*
 * Robolectric tests of the ear training lesson, driven through the same teach, quiz and countdown
 * flow as chord training with the idle and played helpers. The first test opens lesson row 105
 * from a list of nine, hears Asus and Dsus taught, and answers a quiz that only plays the chord.
 * It then runs to the rating dialog, reopens the lesson, lets the countdown expire and quits. The
 * second test presses Back just after a round's last answer.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static com.valbelor.guitlearn.musicapp.guitlearn.ChordTrainingLessonTest.idle;
import static com.valbelor.guitlearn.musicapp.guitlearn.ChordTrainingLessonTest.played;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class EarTrainingLessonTest {

    @Test
    public void aLessonIsLearntAndQuizzedByEar() throws Exception {
        ShadowSoundPool pool = ChordDiagramLessonTest.loadedSounds();
        common_functions cf = new common_functions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_ear_training_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        // The ear training category list holds exactly nine rows.
        assertEquals(9, ((LinearLayout) activity.findViewById(R.id.ll_category)).getChildCount());

        activity.findViewById(105).performClick();
        idle(400);
        SubFragment_Ear_Training_Details lesson = (SubFragment_Ear_Training_Details)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TextView name = activity.findViewById(R.id.chordname);
        assertEquals("Asus", name.getText().toString());
        // Teaching Asus must play the b3 sample.
        assertTrue(played(pool, R.raw.b3));
        activity.findViewById(R.id.actionbox_daddy).performClick();
        assertEquals("Dsus", name.getText().toString());
        activity.findViewById(R.id.actionbox_daddy).performClick();
        // Clearing the played list before the quiz makes the checks below see only the quiz's own
        // sounds.
        pool.clearPlayed();
        idle(100);
        // the quiz hides the name and plays the asked chord, Dsus (xx0233)
        assertEquals("?", name.getText().toString());
        assertTrue(played(pool, R.raw.e03) && played(pool, R.raw.b3) && played(pool, R.raw.d0));
        // The view with id 5000 + quizrandom is the right answer's button and carries the asked
        // chord's name.
        TextView right = activity.findViewById(5000 + lesson.quizrandom);
        assertEquals("Dsus", right.getText().toString());
        activity.findViewById(5000 + 1 - lesson.quizrandom).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.wrong_answer));
        right.performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.right_answer));
        // Row 105 stores under ear_training_5: after one wrong and one right answer, progress
        // reads 10 and accuracy 0.
        assertEquals("10", cf.read_setting(activity, "ear_training_5"));
        assertEquals("0", cf.read_setting(activity, "ear_training_5_acc"));

        // Remembers the latest dialog so the loop can stop once a new one, the rating dialog,
        // appears; it waits 800 ms before each step and is capped at 60 steps.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int step = 0; step < 60 && ShadowDialog.getLatestDialog() == before; step++) {
            idle(800);
            if (lesson.cactivity.equals("quiz")) activity.findViewById(5000 + lesson.quizrandom).performClick();
            else activity.findViewById(R.id.actionbox_daddy).performClick();
        }
        Dialog done = ShadowDialog.getLatestDialog();
        // This run kept its earlier wrong answer, and ends at four stars and accuracy 90 rather
        // than five and 100.
        assertEquals(4f, ((RatingBar) done.findViewById(R.id.ratingbar)).getRating(), 0f);
        assertEquals("90", cf.read_setting(activity, "ear_training_5_acc"));
        done.findViewById(R.id.btn_continue).performClick();
        idle(100);

        // Reopening the lesson and tapping twice reaches the quiz; 11.6 seconds then runs out the
        // countdown.
        activity.findViewById(105).performClick();
        idle(400);
        activity.findViewById(R.id.actionbox_daddy).performClick();
        activity.findViewById(R.id.actionbox_daddy).performClick();
        idle(11600);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing() && pool.wasResourcePlayed(R.raw.timeout));
        // Quit leaves the lesson and shows the ear training list fragment again.
        timeout.findViewById(R.id.btn_quit).performClick();
        idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_Ear_Training_Main);
    }

    @Test
    public void leavingJustAfterARoundEndsClosesTheLessonQuietly() throws Exception {
        Activity_Ear_Training_Main host = LessonHostsTest.firstLessonToItsQuiz(Activity_Ear_Training_Main.class);
        SubFragment_Ear_Training_Details lesson = (SubFragment_Ear_Training_Details)
                host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Four right answers, 800 ms apart, finish the round before Back is pressed.
        for (int quiz = 0; quiz < 4; quiz++) {
            idle(800);
            host.findViewById(5000 + lesson.quizrandom).performClick();
        }
        // the round's last answer is in; Back comes before the next chord is taught
        host.getOnBackPressedDispatcher().onBackPressed();
        idle(600);
        // Back at that moment must return to the lesson list fragment.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_Ear_Training_Main);
    }
}
