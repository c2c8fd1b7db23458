/*
 * Drives the three lesson list activities under Robolectric, with the sound bank prepared by
 * ChordDiagramLessonTest.loadedSounds before each one starts. Each host is checked for its card
 * count, for opening a details fragment from its first card, and for finishing on its back button.
 * The other tests cover leaving a lesson after its quiz times out and leaving a list while its
 * sounds are still loading. All waiting goes through ChordTrainingLessonTest.idle, so these tests
 * share its timing.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static com.valbelor.guitlearn.musicapp.guitlearn.ChordTrainingLessonTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.valbelor.guitlearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LessonHostsTest {

    @Test
    public void eachHostShowsItsListOpensALessonAndClosesOnBack() throws Exception {
        ChordDiagramLessonTest.loadedSounds();
        // Each row pairs a list activity with the fragment that its first card must put into
        // content_frame. The arrays cards and first use the same index, so row 0 expects 11 cards
        // and opens view 201.
        Class<?>[][] hosts = {
                {Activity_Chord_Diagram_Main.class, SubFragment_Chord_Diagram_Details.class},
                {Activity_Chord_Training_Main.class, SubFragment_Chord_Training_Details.class},
                {Activity_Ear_Training_Main.class, SubFragment_Ear_Training_Details.class}};
        int[] cards = {11, 9, 9};
        int[] first = {201, 101, 101};
        for (int i = 0; i < hosts.length; i++) {
            // The context is cleared first, so the non-null check below passes only if the host
            // sets the context itself during setup.
            App_World.setGlobalAppContext(null);
            AppCompatActivity host = Robolectric.buildActivity(hosts[i][0].asSubclass(AppCompatActivity.class)).setup().get();
            idle(100);
            // the shared SoundManager a lesson creates needs the context the host hands on
            assertNotNull(App_World.getGlobalAppContext());
            assertEquals(cards[i], ((LinearLayout) host.findViewById(R.id.ll_category)).getChildCount());
            host.findViewById(first[i]).performClick();
            idle(100);
            assertTrue(hosts[i][1].isInstance(host.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
            host.findViewById(R.id.iv_back).performClick();
            assertTrue(host.isFinishing());
        }
    }

    /** Opens the host's first lesson and learns its two chords, so the quiz comes next. */
    static <T extends AppCompatActivity> T firstLessonToItsQuiz(Class<T> list) throws InterruptedException {
        ChordDiagramLessonTest.loadedSounds();
        T host = Robolectric.buildActivity(list).setup().get();
        idle(100);
        // View 101 is taken as the first lesson card, as the chord and ear training rows of the
        // table above also expect.
        host.findViewById(101).performClick();
        idle(400);
        host.findViewById(R.id.actionbox_daddy).performClick();
        host.findViewById(R.id.actionbox_daddy).performClick();
        return host;
    }

    @Test
    public void quittingATimedOutLessonLeavesOneListSoBackClosesTheHost() throws Exception {
        Activity_Chord_Training_Main host = firstLessonToItsQuiz(Activity_Chord_Training_Main.class);
        idle(11600);
        // The quit button is looked up in the latest dialog, so the timeout dialog must be the
        // last one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_quit).performClick();
        idle(100);
        // Back goes through the dispatcher so that the host's registered back handling runs; with
        // one list left, the host must finish.
        host.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        assertTrue(host.isFinishing());
    }

    @Test
    public void leavingAListWhileTheSoundsLoadClosesItsLoadingDialog() throws Exception {
        ChordDiagramLessonTest.loadedSounds();
        for (Class<? extends AppCompatActivity> list : Arrays.asList(Activity_Chord_Training_Main.class, Activity_Ear_Training_Main.class)) {
            // Zeroing the counter makes the list treat its sounds as not yet loaded, so setup
            // shows the loading dialog.
            SoundManager.loadstatus_counter = 0;
            ActivityController<? extends AppCompatActivity> host = Robolectric.buildActivity(list).setup();
            idle(100);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            // Destroying the host is expected to dismiss that dialog itself.
            host.pause().stop().destroy();
            assertFalse(loading.isShowing());
            // The counter is static, so setting it back to total_sounds leaves the bank marked as
            // loaded for the next list and for later tests.
            SoundManager.loadstatus_counter = SoundManager.total_sounds;
        }
    }
}
