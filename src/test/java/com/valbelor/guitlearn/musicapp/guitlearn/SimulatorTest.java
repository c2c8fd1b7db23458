/*
 * Drives Activity_Guitar_Simulator through taps, multi-finger touches and clicks, and checks the
 * sounds through ShadowSoundPool. Touches go through GuitlearnTests.touch and tap, which put one
 * pointer on the centre of each view and send it to the activity's onTouchEvent. Most tests put a
 * loaded sound bank into App_World first. The first test leaves the bank empty, so the simulator
 * builds its own behind a loading dialog. Database rows and settings are written before the
 * activity opens.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SimulatorTest {

    @Before
    public void setUp() {
        // Only reset runs here, because the first test needs an empty bank and the others load one
        // themselves.
        GuitlearnTests.reset();
    }

    private static Activity_Guitar_Simulator open() {
        Activity_Guitar_Simulator a = Robolectric.buildActivity(Activity_Guitar_Simulator.class).setup().get();
        GuitlearnTests.idle();
        return a;
    }

    private static ShadowSoundPool pool() {
        // The pool is the static one that the current SoundManager holds, so it can only be read
        // once a bank exists.
        return shadowOf(SoundManager.soundPool);
    }

    @Test
    public void soundsLoadBehindAProgressDialogThenStringsPlayTheChordSeveralAtOnce() {
        Activity_Guitar_Simulator a = open();
        Dialog loading = ShadowDialog.getLatestDialog();
        TextView msg = loading.findViewById(R.id.loading_msg);
        // Waits until the dialog message shows the load-progress prefix, so loading is under way
        // while the dialog is still up.
        GuitlearnTests.waitFor(() -> msg.getText().toString().startsWith("加载音乐: "));
        assertTrue(loading.isShowing());
        GuitlearnTests.finishLoading();
        // Once finishLoading has reported every sample, the counter must stand at 83.
        assertEquals(83, SoundManager.loadstatus_counter);
        // The dialog hides on the main thread after loading completes, so the test waits instead
        // of asserting at once.
        GuitlearnTests.waitFor(() -> !loading.isShowing());

        // default song Hotel California, first chord Bm = 0203040402xx (high e first)
        GuitlearnTests.tap(a, a.findViewById(R.id.id222222), a.findViewById(R.id.id666666));
        // Under the chord above, the A string and the high e are both at fret 2, giving a2 and
        // e02. The B string was not tapped, so b3 must not sound.
        assertTrue(pool().wasResourcePlayed(R.raw.a2));
        assertTrue(pool().wasResourcePlayed(R.raw.e02));
        assertFalse(pool().wasResourcePlayed(R.raw.b3));
        // chord button 5001 = F# (020203040402): the low E string now plays fret 2
        GuitlearnTests.tap(a, a.findViewById(5001));
        GuitlearnTests.tap(a, a.findViewById(R.id.id111111));
        assertTrue(pool().wasResourcePlayed(R.raw.e12));
    }

    @Test
    public void aSecondFingerOnAnotherStringPlaysAtOnce() {
        GuitlearnTests.soundsLoaded();
        Activity_Guitar_Simulator a = open();
        // Waits for the simulator's loaded flag before any touch.
        GuitlearnTests.waitFor(() -> a.loaded);
        View aString = a.findViewById(R.id.id222222), highE = a.findViewById(R.id.id666666);
        a.onTouchEvent(GuitlearnTests.touch(MotionEvent.ACTION_DOWN, aString));
        // The second event is ACTION_POINTER_DOWN with pointer index 1 in the index bits: 5 | 1 <<
        // 8 = 261. The new finger on the high e sounds while the first finger still holds the A
        // string.
        a.onTouchEvent(GuitlearnTests.touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, aString, highE));
        assertTrue(pool().wasResourcePlayed(R.raw.a2));
        assertTrue(pool().wasResourcePlayed(R.raw.e02));
    }

    @Test
    public void fretboardCellsPlayTheirNotesAndTheBoardMirrors() {
        // The setting chooses the song loaded at start, and this song brings up the Fret1 board
        // used below.
        new common_functions().write_setting(RuntimeEnvironment.getApplication(), "simulator_currentload", "Perfect-EdSheeran Tabs");
        GuitlearnTests.soundsLoaded();
        Activity_Guitar_Simulator a = open();
        // Fret1 = frets 1..4 on every string; cell 0 is the high e at fret 1, cell 23 the low E at fret 4
        GuitlearnTests.tap(a, a.findViewById(0), a.findViewById(23));
        assertTrue(pool().wasResourcePlayed(R.raw.e01));
        assertTrue(pool().wasResourcePlayed(R.raw.e14));
        a.findViewById(R.id.swaplayout).performClick();
        // Each swaplayout click flips the outer fretboard, setting rotationY to 180 and then back
        // to 0.
        assertEquals(180f, a.findViewById(R.id.outerfretboard).getRotationY(), 0);
        a.findViewById(R.id.swaplayout).performClick();
        assertEquals(0f, a.findViewById(R.id.outerfretboard).getRotationY(), 0);
    }

    @Test
    public void panelsLoadFromPresetsAndOwnAndANewPanelNeedsAName() {
        ContentValues own = new ContentValues();
        own.put("song_title", "My song");
        own.put("song_chords", "Am,C");
        own.put("created_by", "User");
        // The own panel is stored before the bank and the activity exist, so the list built when
        // the dialog opens includes it.
        new DBController(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("custom_preset", null, own);
        GuitlearnTests.soundsLoaded();
        Activity_Guitar_Simulator a = open();

        a.findViewById(R.id.fab_load_panel).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.preset);
        // The list has 22 rows: the 21 preset panels plus My song.
        assertEquals(22, list.getCount());
        GuitlearnTests.idle();
        // the dialog is wide enough that a row shows its name on one line and its buttons whole
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.textView1);
        // These size checks need a finished layout, which is why the looper idles just above.
        assertTrue(name.getWidth() > 0 && name.getLayout().getLineCount() == 1);
        assertTrue(row.findViewById(R.id.button2).getRight() <= row.getWidth());
        int mine = 0;
        while (!((User) list.getItemAtPosition(mine)).getName().equals("My song")) mine++;
        // Clicking the row loads that panel. The title names it, view 5001 shows C (the second
        // chord of Am,C), and the name becomes simulator_currentload.
        list.performItemClick(null, mine, 0);
        GuitlearnTests.idle();
        assertEquals("和弦面板 [My song]", ((TextView) a.findViewById(R.id.paneltitle)).getText().toString());
        assertEquals("C", ((TextView) a.findViewById(5001)).getText().toString());
        assertEquals("My song", new common_functions().read_setting(a, "simulator_currentload"));

        a.findViewById(R.id.fab_create_panel).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // Submitting with no name shows a SweetAlertDialog and starts nothing.
        create.findViewById(R.id.submit).performClick();
        assertEquals("音乐名称不能为空", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.ed_getit)).setText(" New tune ");
        create.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Create_Chord_Panel.class.getName(), next.getComponent().getClassName());
        assertEquals("New tune", next.getStringExtra("songname"));
        // Starting the panel creator finishes the simulator.
        assertTrue(a.isFinishing());
    }

    @Test
    public void demoGuidesThroughItsSequenceAndCongratulates() {
        GuitlearnTests.soundsLoaded();
        Activity_Guitar_Simulator a = open();
        a.findViewById(R.id.fab_demo).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.preset);
        assertEquals("Mad World - Gary Jules", ((User) list.getItemAtPosition(0)).getName());
        list.performItemClick(null, 0, 0);
        // Once a song is picked, the demo shows its pointer on the first target, which can take
        // passes of the looper.
        GuitlearnTests.waitFor(() -> a.pointer.getVisibility() == View.VISIBLE);

        GuitlearnTests.tap(a, a.findViewById(R.id.id333333));   // not the target: the demo waits
        // A wrong string leaves the demo on its first target, view 5000.
        assertEquals(5000, a.demoplay_button_id);
        GuitlearnTests.tap(a, a.findViewById(5000));
        // Each target of the Mad World sequence must be the current one when it is reached. A
        // linearLayout1 target stands for a strum and is answered by tapping the high e string.
        for (int target : new demoplay_data().demo_song_list().get("Mad World - Gary Jules")) {
            assertEquals(target, a.demoplay_button_id);
            // a strum target shows the strum hint; after the strum the pointer is back on the next target
            assertEquals(target == R.id.linearLayout1 ? View.INVISIBLE : View.VISIBLE, a.pointer.getVisibility());
            GuitlearnTests.tap(a, a.findViewById(target == R.id.linearLayout1 ? R.id.id666666 : target));
        }
        // The full sequence ends with a congratulation dialog naming the song, turns the demo off
        // and hides the pointer.
        assertEquals("太棒了，你通过了 Mad World - Gary Jules", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(a.demoenabled);
        assertEquals(View.INVISIBLE, a.pointer.getVisibility());
    }

    @Test
    public void recordingGoesToTheServerAndIsListed() {
        GuitlearnTests.server();
        // Both permissions are granted, so the record button starts recording without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GuitlearnTests.soundsLoaded();
        Activity_Guitar_Simulator a = open();
        View record = a.findViewById(R.id.record);
        record.performClick();
        // Stopping a recording with nothing played gives a toast and saves nothing, as the single
        // file found below shows.
        record.performClick();
        assertEquals("你什么都没有做:(", ShadowToast.getTextOfLatestToast());

        record.performClick();
        GuitlearnTests.tap(a, a.findViewById(R.id.id222222), a.findViewById(R.id.id666666));
        GuitlearnTests.tap(a, a.findViewById(R.id.id333333));
        // Stopping after notes writes the file in the background, and an AlertDialog appears once
        // that is done.
        record.performClick();
        GuitlearnTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog saved = (AlertDialog) ShadowDialog.getLatestDialog();
        File[] files = new File(a.getFilesDir(), "superlearnguitar").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".mp3"));
        // With a 44-byte header and 2 bytes per sample at 22050 Hz, 0.3 s of sound puts the bound
        // at 44 + 13230 = 13274 bytes.
        assertTrue(files[0].length() > 44 + 2 * 22050 * 0.3);   // a WAV of at least one note
        saved.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuitlearnTests.idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The positive button opens MainActivity on the recordings page, which must then list the
        // new file.
        assertEquals("fragment_view_recordings", next.getStringExtra("fragment_to_load"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        GuitlearnTests.idle();
        ListView recordings = home.findViewById(R.id.recording_list);
        assertEquals(files[0].getName(), recordings.getItemAtPosition(0));

        String server = App_World.server_domain;
        App_World.server_domain = "127.0.0.1:1";   // nothing listens there
        try {
            // With the server unreachable, the upload fails and the simulator must show its
            // network toast.
            record.performClick();
            GuitlearnTests.tap(a, a.findViewById(R.id.id333333));
            record.performClick();
            GuitlearnTests.waitFor(() -> "请确认网络连接后尝试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // server_domain is static, so it is restored even when the wait times out, keeping the
            // address for later tests.
            App_World.server_domain = server;
        }
    }
}
