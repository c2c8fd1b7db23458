/*
 * Checks that the cards on each main tab start the screens of the tuner, metronome, chord and
 * simulator modules. open() clicks a card inside a tab's view and returns the class name of the
 * activity the main screen starts next. The tuner tests also cover the RECORD_AUDIO request and
 * each answer to it, and the simulator test covers waiting for its sounds to load.
 */
package com.valbelor.f.ui.main.fragment;

import static com.valbelor.f.Screens.startHome;
import static com.valbelor.f.Screens.startedClass;
import static com.valbelor.f.Screens.tab;
import static com.valbelor.f.Screens.toast;
import static com.valbelor.f.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.synetix.chord.activity.MainActivity;
import com.valbelor.f.R;
import com.valbelor.f.ui.main.HomeActivity;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Diagram_Main;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Editor;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Chord_Training_Main;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Ear_Training_Main;
import com.valbelor.guitlearn.musicapp.guitlearn.Activity_Guitar_Simulator;
import com.valbelor.guitlearn.musicapp.guitlearn.Fragment_Guitar_Tuner;
import com.valbelor.guitlearn.musicapp.guitlearn.SoundManager;
import com.valbelor.metronome.MetronomeActivity;
import com.valbelor.tuner.ui.activity.TunActivity;
import com.valbelor.tuner2.TunerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TabCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String open(HomeActivity home, View page, int card) {
        page.findViewById(card).performClick();
        return startedClass(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tunerCardsOpenBothTunersOnceRecordingIsGranted() {
        // Granting up front lets card B start the second tuner directly instead of first
        // requesting the permission.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = startHome();
        View page = tab(home, TuningFragment.class).getView();
        assertEquals(TunActivity.class.getName(), open(home, page, R.id.mCvTuningA));
        // The second tuner's intent is kept so it can be built and set up, which creates its
        // Fragment_Guitar_Tuner with a view.
        page.findViewById(R.id.mCvTuningB).performClick();
        Intent tunerB = shadowOf(home).getNextStartedActivity();
        assertEquals(TunerActivity.class.getName(), startedClass(tunerB));
        ActivityController<TunerActivity> tuner = Robolectric.buildActivity(TunerActivity.class, tunerB).setup();
        // get(0) takes the first attached fragment, which must be the tuner fragment.
        Fragment_Guitar_Tuner fragment = (Fragment_Guitar_Tuner) tuner.get().getSupportFragmentManager().getFragments().get(0);
        assertNotNull(fragment.getView());
        // closing the screen stops the tuner's microphone thread
        tuner.pause().stop().destroy();
    }

    @Test
    public void theRecordingAnswerOpensTheTunerOrGivesTheToastOrTheSettingsDialog() {
        HomeActivity home = startHome();
        TuningFragment tuning = tab(home, TuningFragment.class);
        tuning.getView().findViewById(R.id.mCvTuningB).performClick();
        // Without the grant, card B requests RECORD_AUDIO instead of starting the tuner.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        String[] asked = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // Earlier starts are drained by the loop above, so the lookup below sees only the start
        // caused by this grant; the result is delivered straight to the fragment.
        tuning.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(TunerActivity.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));

        // The shadow package manager decides what shouldShowRequestPermissionRationale returns:
        // while it is true a denial must only toast the warning.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        tuning.onRequestPermissionsResult(1, asked, denied);
        assertEquals("录音为必要权限，请勿拒绝，否则将无法正常使用", toast());

        // With the rationale turned off, the same denial must open the missing-permission dialog
        // instead of the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        tuning.onRequestPermissionsResult(0, asked, denied);
        assertEquals("缺少必要权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void metronomeAndChordCardsOpenTheirScreens() {
        HomeActivity home = startHome();
        // Metronome card A and chord cards A to D must each start their module's main screen.
        assertEquals(MetronomeActivity.class.getName(), open(home, tab(home, MetronomeFragment.class).getView(), R.id.mCvMetronomeA));
        View chords = tab(home, ChordFragment.class).getView();
        assertEquals(MainActivity.class.getName(), open(home, chords, R.id.mCvChordA));
        assertEquals(Activity_Chord_Diagram_Main.class.getName(), open(home, chords, R.id.mCvChordB));
        assertEquals(Activity_Chord_Training_Main.class.getName(), open(home, chords, R.id.mCvChordC));
        assertEquals(Activity_Ear_Training_Main.class.getName(), open(home, chords, R.id.mCvChordD));
    }

    @Test
    public void simulatorOpensAtOnceWhenLoadedElseAfterTheLoadingDialog() throws Exception {
        HomeActivity home = startHome();
        View page = tab(home, SimulationFragment.class).getView();
        // Card B opens the chord editor with no loading check.
        assertEquals(Activity_Chord_Editor.class.getName(), open(home, page, R.id.mCvSimulationB));

        // SoundManager's static counters decide the path: once loadstatus_counter equals
        // total_sounds, card A starts the simulator at once.
        SoundManager.loadstatus_counter = SoundManager.total_sounds;
        assertEquals(Activity_Guitar_Simulator.class.getName(), open(home, page, R.id.mCvSimulationA));

        // With the counter at 0, a click shows a loading dialog and starts nothing yet.
        SoundManager.loadstatus_counter = 0;
        page.findViewById(R.id.mCvSimulationA).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Raising the counter to total_sounds lets the waiting code start the simulator and close
        // the dialog; until() peeks at the queue so the start is still there to consume below.
        SoundManager.loadstatus_counter = SoundManager.total_sounds;
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Activity_Guitar_Simulator.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
