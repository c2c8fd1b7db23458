/*
 * Robolectric tests of the metronome: MetronomeActivity opened from the home screen's metronome
 * tab, the MetronomeService it starts, and the audio its engine writes. RecordingAudioTrack
 * replaces AudioTrack's native write so every written sample lands in a shared buffer, which
 * assertSoundAt compares with raw click sounds decoded by Wave. Click offsets follow from tempo at
 * 44100 samples per second; at 60 BPM the second beat starts at sample 44100. The UI moves with
 * main-looper time through idle, while the audio thread runs in real time, so tests that need
 * sound wait with awaitWritten. closeAll destroys whatever service and screen a test leaves open.
 */
package com.valbelor.metronome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.musicg.wave.Wave;
import com.valbelor.f.Screens;
import com.valbelor.f.ui.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetronomeActivityTest.RecordingAudioTrack.class)
public class MetronomeActivityTest {

    /** Keeps the first seconds the engine writes; a write takes 1 ms instead of blocking. */
    @Implements(AudioTrack.class)
    public static class RecordingAudioTrack extends ShadowAudioTrack {
        /**
         * Four seconds at the 44100-per-second rate the tests assume; shared by all tests, with
         * only count reset between them.
         */
        static final short[] written = new short[44100 * 4];
        /**
         * Volatile because the engine's thread updates it while the test thread polls it in
         * awaitWritten.
         */
        static volatile int count;
        /**
         * Never reset; tests only compare two readings of it to see that writing has stopped.
         */
        static volatile int writes;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            synchronized (written) {
                // Clamps to the room left, so once the buffer is full further writes store nothing
                // and count stays at its length.
                int n = Math.min(size, written.length - count);
                System.arraycopy(data, offset, written, count, n);
                count += n;
                writes++;
            }
            try {
                // The pause keeps the engine's writes spread over real time.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Returning size tells the engine every sample was taken, even when the buffer was
            // full and kept none.
            return size;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MetronomeActivity> screen;
    private ServiceController<MetronomeService> service;

    @Before
    public void clearRecording() {
        // Only count is cleared, so each test's recording starts at sample 0 of written.
        RecordingAudioTrack.count = 0;
    }

    @After
    public void closeAll() {
        if (service != null) {
            service.destroy();
        }
        // The isDestroyed check skips a screen that close() has already destroyed.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Opens the metronome screen from the main screen's metronome tab and creates the service it
     * starts, as the system would.
     */
    private MetronomeActivity open() {
        // Frames run freely while the home screen is built and its tab is opened.
        ShadowChoreographer.setPaused(false);
        idle(20);
        HomeActivity home = Screens.startHome();
        Screens.tab(home, com.valbelor.f.ui.main.fragment.MetronomeFragment.class).getView()
                .findViewById(R.id.mCvMetronomeA).performClick();
        // from here frames (the pendulum's swing) wait for the clock instead of moving it
        ShadowChoreographer.setPaused(true);
        // The intent comes from the home screen's click, so the metronome opens the way the tab
        // starts it.
        screen = Robolectric.buildActivity(MetronomeActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle(400);
        // Robolectric only records started services, so the service is built here from the
        // recorded intent and given one start command with flags 0 and start id 1.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MetronomeService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MetronomeService.class, started).create().startCommand(0, 1);
        return screen.get();
    }

    /** Leaves the screen while stopped: the state is saved and the service is stopped. */
    private void close() {
        // Pause comes before the service is destroyed, so the state is saved while the service
        // still exists; the final idle runs whatever the destruction posted.
        screen.pause();
        service.destroy();
        service = null;
        screen.stop().destroy();
        idle(20);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void awaitWritten(int samples) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds of real time, because the audio
        // thread does not follow the looper's clock.
        for (int i = 0; i < 500 && RecordingAudioTrack.count < samples; i++) {
            Thread.sleep(10);
        }
        assertTrue(RecordingAudioTrack.count >= samples);
    }

    /** The raw sound starts at the given sample of what the engine wrote. */
    private void assertSoundAt(int sample, int rawId) {
        // Decodes the raw resource's sample bytes with the engine's own converter and requires the
        // recording to match them exactly from the given sample on.
        short[] sound = Metronome.bytesToShorts(new Wave(app.getResources().openRawResource(rawId)).getBytes());
        assertArrayEquals(sound, Arrays.copyOfRange(RecordingAudioTrack.written, sample, sample + sound.length));
    }

    private static int litChild(Activity activity, int row, int beat) {
        // Each light in a row is a group whose first child is a ViewFlipper; the tests compare its
        // displayed child index, e.g. 1 for the first light on a freshly opened screen.
        ViewGroup light = (ViewGroup) ((LinearLayout) activity.findViewById(row)).getChildAt(beat);
        return ((ViewFlipper) light.getChildAt(0)).getDisplayedChild();
    }

    private static void choose(ColorChangableNumberPicker picker, int value) {
        int old = picker.getValue();
        // NumberPicker.setValue does not notify the change listener, so the listener the screen
        // installed is called by hand with the old and new values.
        picker.setValue(value);
        ((ShadowNumberPicker) Shadow.extract(picker)).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void opensWithTheMetronomeScreen() {
        MetronomeActivity activity = open();
        assertTrue(screen.get().getSupportFragmentManager().findFragmentById(R.id.metronome_fragment)
                instanceof MetronomeFragment);
        // Defaults on a fresh start: 60 BPM and four lights in the top row.
        assertEquals("BPM 60", text(activity, R.id.text_bpm));
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.top_lights)).getChildCount());
        assertEquals(1, litChild(activity, R.id.top_lights, 0));
    }

    @Test
    public void playWritesClicksAndLightsFollowTheBeatsUntilPause() throws Exception {
        MetronomeActivity activity = open();
        // The fab toggles playing; SharedState.playing and the controls flipper's second page both
        // show it started.
        activity.findViewById(R.id.fab).performClick();
        assertTrue(SharedState.playing);
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.flipper_controls)).getDisplayedChild());

        // Waiting for 3 * 44100 samples covers three beats at 60 BPM, so the first two clicks can
        // be compared: tick0 at sample 0 and tack0 one beat later at 44100.
        awaitWritten(3 * 44100);
        assertSoundAt(0, R.raw.tick0);
        assertSoundAt(44100, R.raw.tack0);
        // The lights follow looper time: 20 ms in, the first light shows child 0, and one second
        // later the first three lights show 1, 2 and 3.
        idle(20);
        assertEquals(0, litChild(activity, R.id.top_lights, 0));
        idle(1000);
        assertEquals(1, litChild(activity, R.id.top_lights, 0));
        assertEquals(2, litChild(activity, R.id.top_lights, 1));
        assertEquals(3, litChild(activity, R.id.top_lights, 2));

        // Pausing must stop the writes: the count taken now must be unchanged after 50 ms of real
        // time.
        activity.findViewById(R.id.fab).performClick();
        assertFalse(SharedState.playing);
        int writes = RecordingAudioTrack.writes;
        Thread.sleep(50);
        assertEquals(writes, RecordingAudioTrack.writes);
        // Three more seconds on the looper leave light 1 showing 3 and the controls flipper back
        // on its first page.
        idle(3000);
        assertEquals(3, litChild(activity, R.id.top_lights, 1));
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.flipper_controls)).getDisplayedChild());
    }

    @Test
    public void tempoBeatsAndSubdivisionsAreSavedAndComeBack() throws Exception {
        MetronomeActivity activity = open();
        SeekBar seek = activity.findViewById(R.id.seek_bpm);
        seek.setProgress(0);
        // The listener is called by hand with fromUser true, as for a drag; progress 0 gives a
        // tempo of 1, not 0, while a tempo of 90 sets progress 90 below.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 0, true);
        assertEquals(1, ((ColorChangableNumberPicker) activity.findViewById(R.id.picker_bpm)).getValue());
        choose(activity.findViewById(R.id.picker_bpm), 90);
        assertEquals(90, seek.getProgress());
        // Ten beats are laid out as eight lights in the top row and two in the bottom one.
        choose(activity.findViewById(R.id.picker_beats), 10);
        assertEquals(8, ((LinearLayout) activity.findViewById(R.id.top_lights)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.bottom_lights)).getChildCount());
        choose(activity.findViewById(R.id.picker_subdivision), 3);
        // close() saves tempo, beats and subdivisions, which are read back from the default
        // preferences under their keys.
        close();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(90f, prefs.getFloat("com.wfh.PREFS_BPM", 0), 0);
        assertEquals(10, prefs.getInt("com.wfh.PREFS_BEATS_BAR", 0));
        assertEquals(3, prefs.getInt("com.wfh.PREFS_SUBDIVISIONS", 0));

        // Reopening must restore the same values into the text, the seek bar, the pickers and the
        // light rows.
        activity = open();
        assertEquals("BPM 90", text(activity, R.id.text_bpm));
        assertEquals(90, ((SeekBar) activity.findViewById(R.id.seek_bpm)).getProgress());
        assertEquals(10, ((ColorChangableNumberPicker) activity.findViewById(R.id.picker_beats)).getValue());
        assertEquals(3, ((ColorChangableNumberPicker) activity.findViewById(R.id.picker_subdivision)).getValue());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.bottom_lights)).getChildCount());
        // Playing until one second is recorded and then stopping is enough to check the first
        // beat.
        activity.findViewById(R.id.fab).performClick();
        awaitWritten(44100);
        activity.findViewById(R.id.fab).performClick();
        // At 90 BPM a beat is 44100 * 60 / 90 = 29400 samples, and three subdivisions cut it into
        // 9800, so tock0 starts at 9800 and tack0 opens the second beat at 29400.
        assertSoundAt(9800, R.raw.tock0);
        assertSoundAt(29400, R.raw.tack0);
    }

    @Test
    public void tapTempoNeedsTwoTapsThenSetsTheTempo() {
        MetronomeActivity activity = open();
        // A single tap cannot give a tempo and only raises a toast.
        activity.findViewById(R.id.button_tap).performClick();
        assertEquals("至少点击两次以获取节奏", ShadowToast.getTextOfLatestToast());
        // Taps 500 ms apart on the looper clock give 60000 / 500 = 120 BPM, which goes to the
        // picker and the text and is saved on close.
        idle(500);
        activity.findViewById(R.id.button_tap).performClick();
        idle(500);
        activity.findViewById(R.id.button_tap).performClick();
        assertEquals("当前点击节奏为120", ShadowToast.getTextOfLatestToast());
        assertEquals(120, ((ColorChangableNumberPicker) activity.findViewById(R.id.picker_bpm)).getValue());
        assertEquals("BPM 120", text(activity, R.id.text_bpm));
        close();
        assertEquals(120f, PreferenceManager.getDefaultSharedPreferences(app).getFloat("com.wfh.PREFS_BPM", 0), 0);
    }

    @Test
    public void settingsChangeTheClickSoundsAndKeepScreenOn() throws Exception {
        MetronomeActivity activity = open();
        // Both the menu item and the settings icon start MetronomeSettingsActivity; the second
        // intent is the one built into a real screen.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(MetronomeSettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_settings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        MetronomeSettingsActivity settings = Robolectric.buildActivity(MetronomeSettingsActivity.class, intent)
                .setup().get();
        // Keep-screen-on is set while the setting is on by default, and unchecking pref_screen
        // must clear the flag on the already open metronome window.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ((ListPreference) settings.findPreference("preferences_sound")).setValue("2");
        ((CheckBoxPreference) settings.findPreference("pref_screen")).setChecked(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sound "2" switches the clicks to tick2 and tack2; waiting for 44100 + 2205 samples, one
        // beat plus 50 ms, gives the second click room to be written before it is compared.
        activity.findViewById(R.id.fab).performClick();
        awaitWritten(44100 + 2205);
        activity.findViewById(R.id.fab).performClick();
        assertSoundAt(0, R.raw.tick2);
        assertSoundAt(44100, R.raw.tack2);
    }

    @Test
    public void inTheBackgroundTheNotificationStopActionStopsThePlaying() throws Exception {
        MetronomeActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        // Leaving the screen while playing puts the service in the foreground with a notification
        // whose single action stops playing.
        screen.pause().stop();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(1, notification.actions.length);

        // Sending the action's PendingIntent must stop playing, make the service stop itself and
        // end its foreground state.
        notification.actions[0].actionIntent.send();
        idle(20);
        assertFalse(SharedState.playing);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // The service is destroyed here so closeAll does not destroy it again; the write count
        // must then stay still for 50 ms.
        service.destroy();
        service = null;
        int writes = RecordingAudioTrack.writes;
        Thread.sleep(50);
        assertEquals(writes, RecordingAudioTrack.writes);
    }

    @Test
    public void closingTheScreenWhilePlayingStopsTheService() {
        MetronomeActivity activity = open();
        activity.findViewById(R.id.fab).performClick();
        // The back button finishes the activity; destroying it while playing must stop the sound
        // and make the service stop itself.
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        idle(20);
        assertFalse(SharedState.playing);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
