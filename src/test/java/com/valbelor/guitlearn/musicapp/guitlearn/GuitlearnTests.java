package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Shared steps of the guitlearn tests: idling, waiting for background work, the sound bank. */
final class GuitlearnTests {
    private GuitlearnTests() {
    }

    /** Every test starts without a sound bank and with the app context set. */
    static void reset() {
        App_World.setSoundManager(null);
        App_World.setGlobalAppContext(RuntimeEnvironment.getApplication());
        SoundManager.loadstatus_counter = 0;
        SoundManager.timeout_id = 0;
    }

    /** The stand-in server at App_World.server_domain (pom: 127.0.0.1:18089), started once. */
    static void server() {
        try {
            absoluteguitar.ApiServer.start(Integer.parseInt(App_World.server_domain.split(":")[1]), "shop");
        } catch (java.net.BindException already) {
            // started by an earlier test of this run
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Lets SoundPool report every raw sample as loaded (Robolectric's SoundPool never does). */
    static void finishLoading() {
        waitFor(() -> SoundManager.timeout_id != 0 && SoundManager.soundPool != null);
        for (int[] string : SoundManager.string_guitar) {
            for (int raw : string) shadowOf(SoundManager.soundPool).notifyResourceLoaded(raw, true);
        }
        for (int raw : new int[]{SoundManager.empty_sound, SoundManager.wrong_answer, SoundManager.right_answer,
                SoundManager.clock_tiktok, SoundManager.timeout}) {
            shadowOf(SoundManager.soundPool).notifyResourceLoaded(raw, true);
        }
        idle();
    }

    /** A loaded sound bank, as SimulationFragment and the home page make it. */
    static void soundsLoaded() {
        App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
        finishLoading();
    }

    /** A touch with one finger on the middle of each view. */
    static MotionEvent touch(int action, View... views) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[views.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[views.length];
        for (int i = 0; i < views.length; i++) {
            int[] at = new int[2];
            views[i].getLocationOnScreen(at);
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[0] + views[i].getWidth() / 2f;
            coords[i].y = at[1] + views[i].getHeight() / 2f;
        }
        return MotionEvent.obtain(0, 0, action, views.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Presses and lifts the views together, as the activity's own touch handling sees it. */
    static void tap(android.app.Activity a, View... views) {
        a.onTouchEvent(touch(MotionEvent.ACTION_DOWN, views));
        a.onTouchEvent(touch(MotionEvent.ACTION_UP, views));
        idle();
    }
}
