/*
 * Robolectric tests of TunActivity and the screens it opens, run on a fixed 360 by 640 dp xxhdpi
 * configuration. The microphone is a sine tone from microphoneTone. listen drives the progress
 * track by calling its surface callbacks itself, and ShadowDrawnSurfaceView gives the track a
 * bitmap canvas to draw on. Results that other screens return are handed back by hand with
 * receiveResult. A sound only counts as played after the test reports it loaded to the shadow
 * SoundPool. All tests share the "app_config" preferences, and some seed them before launch.
 */
package com.valbelor.tuner.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.AudioRecord;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvoro.guitartuna.view.lin.BaseHeadStockView;
import com.dalvoro.guitartuna.view.lin.out.AdapterBaseHeadStockView;
import com.dalvoro.guitartuna.view.lin.out.ElecticGuitarHeadStockView;
import com.dalvoro.guitartuna.view.lin.out.UkleleSopranoCHeadStockView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbelor.tuner.R;
import com.valbelor.tuner.constant.MusicalGroupDataInTun;
import com.valbelor.tuner.constant.MusicalGroupDataInTun.TunMusicalInfoData;
import com.valbelor.tuner.utils.BitmapUtil;
import com.valbelor.tuner.utils.SoundPoolHelper;
import com.valbelor.tuner.utils.YinFen;
import com.valbelor.tuner.views.TunProgressMonitorView;
import com.valbelor.tuner.views.TunProgressView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.CoroutineScopeKt;

/** Tuner A: listening, pegs and modes, choosing an instrument, settings; all from TunActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = TunActivityTest.ShadowDrawnSurfaceView.class)
public class TunActivityTest {

    /** The display's compositor: Robolectric's surface has no canvas, this one draws into a bitmap. */
    @Implements(SurfaceView.class)
    public static class ShadowDrawnSurfaceView extends ShadowSurfaceView {
        /**
         * Counts lockCanvas calls over the whole run; a test compares it with a value it took
         * beforehand, not with zero.
         */
        static final AtomicInteger frames = new AtomicInteger();
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                frames.incrementAndGet();
                // A fresh 1080 by 540 bitmap per frame, the size listen reports in surfaceChanged,
                // so no frame draws into another's pixels.
                return new Canvas(Bitmap.createBitmap(1080, 540, Bitmap.Config.ARGB_8888));
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            // Every call returns the same holder, so callbacks the view registers stay where
            // listen can find them.
            return holder;
        }
    }

    /** A device's microphone while the app lacks RECORD_AUDIO: the recorder refuses to start. */
    @Implements(AudioRecord.class)
    public static class ShadowRefusedAudioRecord {
        @Implementation
        protected void startRecording() {
            // Applied only to the test that names it in @Config, where launching and closing must
            // still complete.
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }
    }

    private SharedPreferences prefs;
    /** The progress and the too-high mark as they stood when the wait in listen ended. */
    private int progressHeard;
    private int highHeard;

    @Before
    public void setUp() {
        // The tuner's settings file: tests write recent instruments and left mode into it before
        // launch and read back the reference pitch and the recent list.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0);
        // Every MediaPlayer reports a 500 ms length, which the tone-length test expects from
        // getAudioDuringTime.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Waits for the result; the one-minute bound only keeps a broken tuner from hanging the run. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Idles the main looper between 25 ms sleeps, so posted UI updates appear while the audio
        // and drawing threads run in real time; 2400 rounds make up the one-minute bound.
        for (int i = 0; i < 2400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A last idle runs anything posted between the final check and the return.
        shadowOf(getMainLooper()).idle();
    }

    private static ActivityController<TunActivity> launch() {
        ActivityController<TunActivity> controller = Robolectric.buildActivity(TunActivity.class).setup();
        // Idling after setup runs the work posted during start-up before a test reads views.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static BaseHeadStockView.TunChordData string(TunActivity tun, String name) {
        // Looks the peg up by name among the head stock view's current strings.
        for (BaseHeadStockView.TunChordData data : tun.getHeadStockView().getTunChordDataArray()) {
            if (data.getName().equals(name)) return data;
        }
        throw new AssertionError("no string " + name);
    }

    private static void tap(TunActivity tun, BaseHeadStockView.TunChordData peg) {
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at the peg's coordinates, with down time and event time both now, is
        // what the tests use as a tap.
        tun.getHeadStockView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, peg.getX(), peg.getY(), 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * A plain tone at the microphone, 16-bit mono at 22050 Hz, delivered in real time; each
     * recorder gets its own, so one left reading by an earlier screen does not break its phase.
     */
    private static void microphoneTone(double hz) {
        Map<AudioRecord, ShadowAudioRecord.AudioRecordSource> sources = new ConcurrentHashMap<>();
        // computeIfAbsent hands the same source back for the same recorder, so its sample field
        // keeps counting.
        ShadowAudioRecord.setSourceProvider(record -> sources.computeIfAbsent(record, r -> new ShadowAudioRecord.AudioRecordSource() {
            long sample;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int length, boolean isBlocking) {
                // Writes little-endian 16-bit samples at amplitude 8000, advancing sample with i;
                // an odd trailing byte is left as it was.
                for (int i = 0; i + 1 < length; i += 2, sample++) {
                    short value = (short) (8000 * Math.sin(2 * Math.PI * hz * sample / 22050));
                    buffer[offset + i] = (byte) value;
                    buffer[offset + i + 1] = (byte) (value >> 8);
                }
                try {
                    // Sleeps as long as the samples would last: 4410 bytes are 2205 samples, and
                    // 2205 * 1000 / 22050 = 100 ms.
                    Thread.sleep(length / 2 * 1000L / 22050);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes.
                    return 0;
                }
                return length;
            }
        }));
    }

    /** Listens to the tone until the progress is full, or 20 readings are on the track and shown as too high. */
    private TunActivity listen(double hz) throws InterruptedException {
        // Granting RECORD_AUDIO before launch lets the tuner start its recorder on the tone
        // installed next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        microphoneTone(hz);
        ActivityController<TunActivity> controller = launch();
        TunActivity tun = controller.get();
        TunProgressView track = tun.findViewById(R.id.tunProgressView);
        TunProgressMonitorView progress = tun.findViewById(R.id.tunProgressMonitorView);
        SurfaceHolder holder = track.getHolder();
        // The shadow holder never creates a surface, so its registered callbacks are called here
        // with a 1080 by 540 surface to start the track's drawing.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 540);
        }
        View high = tun.findViewById(R.id.hightIndicate);
        runUntil(() -> {
            // Stored in fields because the lambda cannot assign locals; the last values seen are
            // the ones the tests assert.
            progressHeard = progress.getProgress();
            highHeard = high.getVisibility();
            // && binds tighter than ||, so the wait ends on full progress, or on at least 20
            // points together with the too-high mark showing.
            return progressHeard == 100 || track.getTunPoints().size() >= 20 && highHeard == View.VISIBLE;
        });
        // Ends the drawing before the activity is destroyed; the returned activity's views can
        // still be read.
        track.surfaceDestroyed(holder);
        controller.pause().stop().destroy();
        return tun;
    }

    @Test
    public void aFrameDrawnBeforeTheSurfaceHasItsHeightEnds() throws InterruptedException {
        // Without surfaceChanged the track has its width but no height when it starts drawing.
        TunProgressView track = launch().get().findViewById(R.id.tunProgressView);
        // the moment inside surfaceChanged when the width is set and the height not yet
        track.setSelfWidth(1080);
        track.surfaceCreated(track.getHolder());
        int first = ShadowDrawnSurfaceView.frames.get();
        // Two frames past the snapshot mean the loop came back from a frame drawn without a height
        // and drew again; setLoopFlag(false) then stops it.
        runUntil(() -> ShadowDrawnSurfaceView.frames.get() > first + 1);
        track.setLoopFlag(false);
        assertTrue(ShadowDrawnSurfaceView.frames.get() > first + 1);
    }

    @Test
    public void microphoneToneSelectsTheNearestStringAndMovesTheProgress() throws InterruptedException {
        // 110 Hz is exactly A2, so A is picked, the track targets 110 Hz and the progress reaches
        // 100.
        TunActivity inTune = listen(110);
        TunProgressView track = inTune.findViewById(R.id.tunProgressView);
        assertEquals("A", inTune.getHeadStockView().getCurrentSelectedChordData().getName());
        assertEquals(110f, track.getTargetTunHz(), 0.01f);
        assertEquals("A2", ((TextView) inTune.findViewById(R.id.currentTun)).getText().toString());
        assertEquals(100, progressHeard);
        assertTrue(string(inTune, "A").getTunOk());
        // the chime is asked for on the drawing thread, just after the full progress is posted
        runUntil(() -> SoundPoolHelper.Companion.getSoundMap().containsKey(R.raw.tuner_bling));
        ShadowSoundPool pool = shadowOf(SoundPoolHelper.Companion.getSoundPool());
        pool.notifyResourceLoaded(R.raw.tuner_bling, true);
        assertTrue(pool.wasResourcePlayed(R.raw.tuner_bling));

        // 116 Hz is 1200 * log2(116 / 110), about 92 cents, above A2 and still nearest A, but the
        // progress stays 0 and the too-high mark shows.
        TunActivity sharp = listen(116);
        assertEquals("A", sharp.getHeadStockView().getCurrentSelectedChordData().getName());
        assertEquals(0, progressHeard);
        assertEquals(View.VISIBLE, highHeard);
        assertFalse(string(sharp, "A").getTunOk());
    }

    @Test
    public void tappingAPegSelectsItsStringPlaysItsToneAndSwitchesToManual() {
        TunActivity tun = launch().get();
        View autoSwitch = tun.findViewById(R.id.autoSwitchBtn);
        // The tuner starts in auto mode.
        assertTrue(autoSwitch.isSelected());

        // Tapping a peg switches to manual and targets that string's YinFen pitch; its reference
        // tone only plays once the pool reports it loaded.
        tap(tun, string(tun, "A"));
        assertEquals("A", tun.getHeadStockView().getCurrentSelectedChordData().getName());
        assertEquals(YinFen.A2.getHz(), ((TunProgressView) tun.findViewById(R.id.tunProgressView)).getTargetTunHz(), 0f);
        assertFalse(autoSwitch.isSelected());
        assertFalse(tun.findViewById(R.id.autoFlagTxt).isSelected());
        ShadowSoundPool pool = shadowOf(SoundPoolHelper.Companion.getSoundPool());
        pool.notifyResourceLoaded(R.raw.stand_guitar_a2, true);
        assertTrue(pool.wasResourcePlayed(R.raw.stand_guitar_a2));

        // Back in auto mode, the target is cleared to 0 Hz.
        autoSwitch.performClick();
        assertTrue(autoSwitch.isSelected());
        assertEquals(0f, ((TunProgressView) tun.findViewById(R.id.tunProgressView)).getTargetTunHz(), 0f);

        // Switching to manual again checks D rather than the earlier A, and shows the manual-mode
        // tip with its fixed text.
        autoSwitch.performClick();
        assertFalse(autoSwitch.isSelected());
        assertTrue(string(tun, "D").isCheck());
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("您现在处于手动模式。\n请确认您在拨动正确的琴弦", ((TextView) tip.findViewById(R.id.contentText)).getText().toString());
    }

    @Test
    public void headStockCirclesScaleWithTheFittedImage() {
        List<TunMusicalInfoData> all = new ArrayList<>();
        // Every instrument of every group, plus the electric guitar head added on its own.
        for (MusicalGroupDataInTun group : MusicalGroupDataInTun.values()) all.addAll(Arrays.asList(group.getTunMusicalInfoDataArray()));
        all.add(MusicalGroupDataInTun.Companion.getElecticGuitarHeadStockView());
        for (TunMusicalInfoData data : all) {
            AdapterBaseHeadStockView view = (AdapterBaseHeadStockView) MusicalGroupDataInTun.Companion.instanceView(RuntimeEnvironment.getApplication(), data);
            // half the 1080-wide artwork
            view.layout(0, 0, 540, 1200);
            // At 540 wide, each view's circle text radius must be half its original; the
            // instrument's name labels a failure.
            assertEquals(data.getName(), view.getOriginCirTextR() / 2, view.getCirTextR(), 0.01f);
        }
    }

    @Test
    public void leftHandedCelloPlaysItsPegToneAndFollowsANewSize() {
        TunMusicalInfoData cello = MusicalGroupDataInTun.VIOLINS.getTunMusicalInfoDataArray()[2];
        // Selected only while written to JSON, so the stored recent entry is a selected cello; the
        // flag is cleared again right after the commit.
        cello.setSelected(true);
        // Left mode and the recent list are in place before launch, when the tuner reads them.
        prefs.edit().putBoolean(TunSettingActivity.Companion.getLEFT_MODE_ENABLE(), true)
                .putString(TunMusicalTypeChooseActivity.Companion.getRECENT_MUSICAL_DATA(), new Gson().toJson(Arrays.asList(cello.toJson()))).commit();
        cello.setSelected(false);
        TunActivity tun = launch().get();
        BaseHeadStockView view = tun.getHeadStockView();
        assertEquals(BaseHeadStockView.MODE.MODE_LEFT, view.getCurrentMode());

        // The cello's C peg plays big_violin_c2 once it is loaded, in left mode too.
        tap(tun, string(tun, "C"));
        ShadowSoundPool pool = shadowOf(SoundPoolHelper.Companion.getSoundPool());
        pool.notifyResourceLoaded(R.raw.big_violin_c2, true);
        assertTrue(pool.wasResourcePlayed(R.raw.big_violin_c2));

        // Laid out at 540 wide, the head stock image is scaled to the new width.
        view.layout(0, 0, 540, 1200);
        assertEquals(540, view.getHeaderStockImg().getWidth());
    }

    @Test
    public void choosingAnInstrumentShowsItsHeadStockAndKeepsThreeRecent() {
        TunActivity tun = launch().get();
        MusicalGroupDataInTun[] groups = MusicalGroupDataInTun.values();
        TunMusicalInfoData guitar = groups[0].getTunMusicalInfoDataArray()[0];
        // As in the cello test, the guitar is selected only while serialised, giving three recent
        // entries with the guitar first.
        guitar.setSelected(true);
        prefs.edit().putString(TunMusicalTypeChooseActivity.Companion.getRECENT_MUSICAL_DATA(), new Gson().toJson(Arrays.asList(
                guitar.toJson(), groups[2].getTunMusicalInfoDataArray()[0].toJson(), groups[2].getTunMusicalInfoDataArray()[1].toJson()))).commit();
        guitar.setSelected(false);

        tun.findViewById(R.id.selectMusical).performClick();
        Intent toTypes = shadowOf(tun).getNextStartedActivity();
        TunMusicalTypeChooseActivity types = Robolectric.buildActivity(TunMusicalTypeChooseActivity.class, toTypes).setup().get();
        ListView recent = types.findViewById(R.id.recentChooseList);
        // The type chooser lists the three recent entries in a visible section and six types below
        // them.
        assertEquals(3, recent.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((View) recent.getParent()).getVisibility());
        ListView all = types.findViewById(R.id.allTypeList);
        assertEquals(6, all.getAdapter().getCount());

        // performItemClick with position and id both 1 opens the tunings of the second type, which
        // has two.
        all.performItemClick(all.getAdapter().getView(1, null, all), 1, 1);
        Intent toTunings = shadowOf(types).getNextStartedActivity();
        TunMusicalChooseActivity tunings = Robolectric.buildActivity(TunMusicalChooseActivity.class, toTunings).setup().get();
        ListView list = tunings.findViewById(R.id.musicalList);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(tunings.isFinishing());

        // Robolectric does not deliver results between built activities, so the tunings screen's
        // result is handed to the type chooser, which must then finish too.
        shadowOf(types).receiveResult(toTunings, Activity.RESULT_OK, shadowOf(tunings).getResultIntent());
        assertTrue(types.isFinishing());
        // The recent list is stored as a JSON array of JSON strings, each decoded again into a
        // TunMusicalInfoData.
        List<String> stored = new Gson().fromJson(prefs.getString(TunMusicalTypeChooseActivity.Companion.getRECENT_MUSICAL_DATA(), null),
                new TypeToken<List<String>>() {}.getType());
        assertEquals(3, stored.size());
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) ids[i] = TunMusicalInfoData.Companion.fromJson(stored.get(i)).getMusicalId();
        // Still three entries, with the new choice (id 2) first and one of the earlier three
        // dropped.
        assertEquals("[2, 1, 4]", Arrays.toString(ids));

        // Passing the chooser's result to the tuner must swap in the soprano ukulele head stock
        // with four strings.
        shadowOf(tun).receiveResult(toTypes, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        shadowOf(getMainLooper()).idle();
        assertTrue(tun.getHeadStockView() instanceof UkleleSopranoCHeadStockView);
        assertEquals(4, tun.getHeadStockView().getTunChordDataArray().length);
        assertEquals("E", tun.getHeadStockView().getTunChordDataArray()[2].getName());
        assertFalse(tun.getHeadStockView().isUseLeftHightLight(2)); // E's peg is in the right column
        assertEquals("标准", ((TextView) tun.findViewById(R.id.selectMusical)).getText().toString());
    }

    @Test
    public void settingsChangeReferencePitchHandAndHeadStockOfTheTuner() {
        TunActivity tun = launch().get();
        tun.findViewById(R.id.tunSettingBtn).performClick();
        Intent toSettings = shadowOf(tun).getNextStartedActivity();
        TunSettingActivity settings = Robolectric.buildActivity(TunSettingActivity.class, toSettings).setup().get();
        TextView hz = settings.findViewById(R.id.contentTxt);
        View reset = settings.findViewById(R.id.resetBtn);
        // The settings screen names the current instrument and tuning and shows the calibration
        // row.
        assertEquals("调音：吉他：标准", ((TextView) settings.findViewById(R.id.currentTunMusicalName)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.mLlCalibration).getVisibility());

        // Two steps up and one down from 440 give 441 Hz; reset shows only while the pitch differs
        // from 440.
        settings.findViewById(R.id.addBtn).performClick();
        settings.findViewById(R.id.addBtn).performClick();
        settings.findViewById(R.id.reduceBtn).performClick();
        assertEquals("441Hz", hz.getText().toString());
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        assertEquals("440Hz", hz.getText().toString());
        assertEquals(View.INVISIBLE, reset.getVisibility());
        // Two steps up from the reset give 442, which is already stored under SETTINGS_HZ.
        settings.findViewById(R.id.addBtn).performClick();
        settings.findViewById(R.id.addBtn).performClick();
        assertEquals(442, prefs.getInt(TunSettingActivity.Companion.getSETTINGS_HZ(), 0));

        // The mode switch turns on left-handed mode.
        settings.findViewById(R.id.modeSwitchBtn).performClick();
        assertTrue(settings.findViewById(R.id.modeSwitchActionBtn).isSelected());

        // The head chooser marks standard as current; choosing electric finishes it.
        settings.findViewById(R.id.guitarSwitchBtn).performClick();
        Intent toHead = shadowOf(settings).getNextStartedActivity();
        GuitarHeadSwitchActivity head = Robolectric.buildActivity(GuitarHeadSwitchActivity.class, toHead).setup().get();
        assertEquals(View.VISIBLE, head.findViewById(R.id.standardFlagView).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.elemicFlagView).getVisibility());
        head.findViewById(R.id.electicHeadBtn).performClick();
        assertTrue(head.isFinishing());
        // Both results are passed back as canceled with no data, so the tuner must pick up the new
        // head, hand and pitch from the saved settings alone.
        shadowOf(settings).receiveResult(toHead, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());

        shadowOf(tun).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        BaseHeadStockView view = tun.getHeadStockView();
        assertTrue(view instanceof ElecticGuitarHeadStockView);
        assertEquals(BaseHeadStockView.MODE.MODE_LEFT, view.getCurrentMode());
        tap(tun, string(tun, "A"));
        // With the reference at 442, A2's 110 Hz becomes 110 * 442 / 440 = 110.5 Hz.
        assertEquals(110.5f, ((TunProgressView) tun.findViewById(R.id.tunProgressView)).getTargetTunHz(), 0.01f);
    }

    @Test
    @Config(shadows = ShadowRefusedAudioRecord.class)
    public void closingTheTunerWithoutTheMicrophonePermissionOpensNoMicrophone() {
        // launch and the full teardown must both complete while every startRecording throws.
        ActivityController<TunActivity> controller = launch();
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void closingAChooserCancelsItsCoroutines() {
        ActivityController<TunMusicalTypeChooseActivity> types = Robolectric.buildActivity(TunMusicalTypeChooseActivity.class).setup();
        // The chooser is its own CoroutineScope: active once set up, cancelled by destroy.
        assertTrue(CoroutineScopeKt.isActive(types.get()));
        types.pause().stop().destroy();
        assertFalse(CoroutineScopeKt.isActive(types.get()));
    }

    @Test
    public void toneLengthIsReadWithAPlayerThatIsThenReleased() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Removing the cached length makes getAudioDuringTime measure the tone with a player.
        SoundPoolHelper.Companion.getSoundDuringMap().remove(R.raw.middle_violin_c3);
        assertEquals(500, SoundPoolHelper.Companion.getAudioDuringTime(RuntimeEnvironment.getApplication(), R.raw.middle_violin_c3));
        assertEquals(1, players.size());
        // The one player created must end in END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    /**
     * Native graphics decode the real image, so the picked area is the whole bitmap and the target
     * size is exactly half.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickingTheWholeImageKeepsItAlive() {
        Bitmap whole = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.chord_tip_pao);
        Bitmap picked = BitmapUtil.Companion.pickAndScaleBitmap(RuntimeEnvironment.getApplication(), R.drawable.chord_tip_pao,
                0, 0, whole.getWidth(), whole.getHeight(), whole.getWidth() / 2, whole.getHeight() / 2);
        // Picking the whole image at half size must give a bitmap that is still usable and half as
        // wide.
        assertFalse(picked.isRecycled());
        assertEquals(whole.getWidth() / 2, picked.getWidth());
    }
}
