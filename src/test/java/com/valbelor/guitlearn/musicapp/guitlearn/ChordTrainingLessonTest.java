/*
 * Robolectric tests of the chord training lesson. Seeded settings show on the lesson row, and a
 * lesson teaches chords with sound, quizzes them against a countdown, shows a timeout dialog and
 * can be restarted. A full run ends in a rating dialog that rewrites the stored progress and
 * accuracy. The idle helper advances the main looper clock to fire delayed steps, while played
 * polls in real time. The second test enters a quiz through LessonHostsTest and presses Back
 * between stages.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChordTrainingLessonTest {

    static void idle(long ms) {
        // idleFor moves the looper's clock forward and runs the delayed posts that fall due, such
        // as the quiz countdown, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (the chord plays from an AsyncTask) until the sample was played. */
    static boolean played(ShadowSoundPool pool, int raw) throws InterruptedException {
        // Bounded at 6000 sleeps of 10 ms, about a minute of real time.
        for (int i = 0; i < 6000 && !pool.wasResourcePlayed(raw); i++) Thread.sleep(10);
        return pool.wasResourcePlayed(raw);
    }

    @Test
    public void aLessonTeachesQuizzesTimesOutAndCompletes() throws Exception {
        ShadowSoundPool pool = ChordDiagramLessonTest.loadedSounds();
        common_functions cf = new common_functions();
        for (int n = 1; n <= 9; n++) {
            // Lesson 1 is seeded at progress 50 and accuracy 40, and lessons 2 to 9 at zero, so
            // row 101 shows known values.
            cf.write_setting(RuntimeEnvironment.getApplication(), "chord_training_" + n, n == 1 ? "50" : "0");
            cf.write_setting(RuntimeEnvironment.getApplication(), "chord_training_" + n + "_acc", n == 1 ? "40" : "0");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_chord_training_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle(100);
        assertEquals(50, ((ProgressBar) activity.findViewById(101).findViewById(R.id.game_progress)).getProgress());
        // With these seeded values the row shows progress 50 and two stars.
        assertEquals(2f, ((RatingBar) activity.findViewById(101).findViewById(R.id.ratingbar)).getRating(), 0f);

        activity.findViewById(101).performClick();
        idle(400);
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details)
                activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        TextView name = activity.findViewById(R.id.chordname);
        assertEquals("G", name.getText().toString());
        // The drawn diagram must equal the processchar decoding of the xcode for G.
        assertArrayEquals(cf.processchar(cf.xcode("G")), ((ChordView) lesson.chord.getChildAt(0)).frets);
        assertTrue(played(pool, R.raw.e13));

        // Each tap on the action box moves the teaching to the next chord, G then D; the second
        // tap starts the quiz, which hides the name and starts the countdown at 11.
        activity.findViewById(R.id.actionbox_daddy).performClick();
        assertEquals("D", name.getText().toString());
        activity.findViewById(R.id.actionbox_daddy).performClick();
        idle(100);
        assertEquals("?", name.getText().toString());
        assertEquals("11", ((TextView) activity.findViewById(R.id.timeoutdisplay)).getText().toString());
        // The quiz offers two options with view ids 5000 and 5001; 5000 + quizrandom holds the
        // answer, so with quizrandom 0 this clicks 5001, the wrong one, and with 1 it clicks 5000.
        activity.findViewById(5000 + 1 - lesson.quizrandom).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.wrong_answer));
        activity.findViewById(5000 + lesson.quizrandom).performClick();
        assertTrue(pool.wasResourcePlayed(R.raw.right_answer));
        assertEquals(R.drawable.op_circle_correct, shadowOf(activity.findViewById(5000 + lesson.quizrandom).getBackground()).getCreatedFromResId());
        // The stored progress and accuracy now read 5 and 0, replacing the seeded 50 and 40.
        assertEquals("5", cf.read_setting(activity, "chord_training_1"));
        assertEquals("0", cf.read_setting(activity, "chord_training_1_acc"));

        // Advancing 11.6 seconds runs out the 11-second countdown, which shows the timeout dialog
        // and plays its sound.
        idle(11600);
        Dialog timeout = ShadowDialog.getLatestDialog();
        assertTrue(timeout.isShowing() && pool.wasResourcePlayed(R.raw.timeout));
        timeout.findViewById(R.id.btn_restart).performClick();
        // Restart teaches again from the first chord, G.
        assertEquals("G", name.getText().toString());

        // Answers each quiz correctly or advances the teaching until a new dialog replaces the
        // timeout one, with at most 80 steps, each 600 ms apart so the delayed steps can run.
        for (int step = 0; step < 80 && ShadowDialog.getLatestDialog() == timeout; step++) {
            if (lesson.cactivity.equals("quiz")) activity.findViewById(5000 + lesson.quizrandom).performClick();
            else activity.findViewById(R.id.actionbox_daddy).performClick();
            idle(600);
        }
        Dialog done = ShadowDialog.getLatestDialog();
        // A run with every answer right rates five stars and stores accuracy 100.
        assertEquals(5f, ((RatingBar) done.findViewById(R.id.ratingbar)).getRating(), 0f);
        assertEquals("100", cf.read_setting(activity, "chord_training_1_acc"));
        done.findViewById(R.id.btn_continue).performClick();
        idle(100);
        // Continue returns to the lesson list, where row 101 now shows progress 100.
        assertEquals(100, ((ProgressBar) activity.findViewById(101).findViewById(R.id.game_progress)).getProgress());
    }

    @Test
    public void leavingJustAfterAStageEndsClosesTheLessonQuietly() throws Exception {
        Activity_Chord_Training_Main host = LessonHostsTest.firstLessonToItsQuiz(Activity_Chord_Training_Main.class);
        SubFragment_Chord_Training_Details lesson = (SubFragment_Chord_Training_Details)
                host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Four right answers, each after a 600 ms wait, end the stage before Back is pressed.
        for (int quiz = 0; quiz < 4; quiz++) {
            idle(600);
            host.findViewById(5000 + lesson.quizrandom).performClick();
        }
        // the stage's last answer is in; Back comes before the next chord is taught
        host.getOnBackPressedDispatcher().onBackPressed();
        idle(600);
        // Back at that moment must land on the lesson list fragment.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Fragment_Chord_Training_Main);
    }
}
