/*
 * Robolectric tests of Fragment_Guitar_Tuner inside MainActivity, fed by ShadowAudioRecord sources
 * that each test installs before the fragment opens its recorder. One test plays a synthetic 110
 * Hz tone and waits for the gauge to name the note. One pushes the tuner onto the back stack and
 * back to check its audio dispatcher is replaced. One reports a refused microphone permission.
 * Each test starts from GuitlearnTests.reset() and soundsLoaded() in setUp.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioRecord;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import be.tarsos.dsp.AudioDispatcher;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TunerTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
        GuitlearnTests.soundsLoaded();
    }

    /**
     * Opens MainActivity straight on the tuner fragment and idles so its setup work has run before
     * a test looks at views.
     */
    private static ActivityController<MainActivity> open() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fragment_to_load", "fragment_guitar_tuner")).setup();
        GuitlearnTests.idle();
        return c;
    }

    @Test
    public void anOpenAStringFedToTheMicrophoneIsShownMeasuredAndNamed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        double hz = 110;   // the open A string
        // Keyed by recorder, so each AudioRecord the fragment creates keeps its own sample counter
        // and its tone continues across reads without a phase jump.
        Map<AudioRecord, long[]> samples = new ConcurrentHashMap<>();   // one tone a recorder
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            // A one-element array so the anonymous source can advance a counter that lives in the
            // map.
            final long[] sample = samples.computeIfAbsent(record, r -> new long[1]);

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit little-endian samples of a sine at 22050 samples per second,
                // amplitude 12000; each sample advances the phase by 2π·110/22050, and the i + 1 <
                // size bound leaves an odd trailing byte unwritten.
                for (int i = 0; i + 1 < size; i += 2) {
                    short s = (short) (12000 * Math.sin(2 * Math.PI * hz * sample[0]++ / 22050));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                try {
                    // A 5 ms pause per read spreads the reads over real time.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Reports the full size as read, even when an odd final byte was left untouched.
                return size;
            }
        });
        ActivityController<MainActivity> c = open();
        TextView freq = c.get().findViewById(R.id.freq);
        GaugeView gauge = c.get().findViewById(R.id.gauge_view);
        GuitlearnTests.waitFor(() -> "A".equals(gauge.text));
        assertEquals(110, Double.parseDouble(freq.getText().toString()), 1);
        assertEquals(28.56, gauge.targetValue, 0.5);
        c.pause().stop().destroy();
    }

    @Test
    public void comingBackFromTheBackStackLeavesOneMicrophoneOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A silent source: the buffer is left as passed in and the full size is reported, so
        // recording keeps going.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);   // silence, at about the microphone's pace
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        ActivityController<MainActivity> c = open();
        FragmentManager fm = c.get().getSupportFragmentManager();
        Fragment_Guitar_Tuner tuner = (Fragment_Guitar_Tuner) fm.findFragmentById(R.id.content_frame);
        // Kept so that after the round trip the test can check this dispatcher was stopped and not
        // reused.
        AudioDispatcher first = tuner.dispatcher;
        // Replacing with addToBackStack destroys the tuner's view but keeps the fragment, and
        // popping recreates the view on the same instance, which is why tuner is still valid
        // below.
        fm.beginTransaction().replace(R.id.content_frame, new Fragment()).addToBackStack(null).commit();
        GuitlearnTests.idle();
        fm.popBackStack();
        GuitlearnTests.idle();
        // One microphone open means the old dispatcher is stopped and the tuner holds a different
        // one.
        assertTrue(first.isStopped());
        assertNotSame(first, tuner.dispatcher);
        c.pause().stop().destroy();
    }

    @Test
    public void withoutThePermissionItSaysSo() {
        ActivityController<MainActivity> c = open();
        Fragment_Guitar_Tuner tuner = (Fragment_Guitar_Tuner) c.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Calls the permission callback directly with request code 123 and a denial; RECORD_AUDIO
        // is never granted in this test.
        tuner.onRequestPermissionsResult(123, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("No Mic Permission", ((TextView) c.get().findViewById(R.id.freq)).getText().toString());
    }
}
