package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (background tasks run on real threads). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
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
        SoundManager.timeout_id = 0;
        App_World.setSoundManager(new SoundManager(App_World.getGlobalAppContext()));
        finishLoading();
    }
}
