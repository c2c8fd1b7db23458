/*
 * Robolectric tests that start MainActivity on the chord-diagram screens through intent extras,
 * then check the lesson, the search dialog and the notification path. The first test builds the
 * shared SoundManager through loadedSounds, because it checks playback. The other two only read
 * view fields and skip it. After each launch or click that switches fragments or lays out a
 * dialog, the test idles the main looper so the posted work runs before the asserts.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valbelor.guitlearn.R;
import com.valbelor.guitlearn.musicapp.guitlearn.db.DB1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChordDiagramLessonTest {

    /** Creates the shared SoundManager and waits until its 83 loads are issued and counted. */
    static ShadowSoundPool loadedSounds() throws InterruptedException {
        // Zeroing timeout_id first makes the wait below meaningful, since the loop stops as soon
        // as the new SoundManager sets it nonzero; a value left over from an earlier test would
        // end the wait at once.
        SoundManager.timeout_id = 0;
        App_World.setSoundManager(new SoundManager(RuntimeEnvironment.getApplication()));
        // Polls every 10 ms for at most 3000 rounds, about 30 seconds of real time.
        for (int i = 0; i < 3000 && SoundManager.timeout_id == 0; i++) Thread.sleep(10);
        // Forces the load counter up to the total instead of waiting for each load callback to be
        // counted.
        SoundManager.loadstatus_counter = SoundManager.total_sounds;
        return shadowOf(SoundManager.soundPool);
    }

    @Test
    public void aLessonDrawsAndPlaysEachChordAndTheSearchDrawsAVoicing() throws Exception {
        ShadowSoundPool pool = loadedSounds();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_chord_diagram_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The chord-diagram category list must hold exactly 11 rows.
        assertEquals(11, ((LinearLayout) activity.findViewById(R.id.ll_category)).getChildCount());

        // The row with view id 211 opens a lesson whose chord area holds four diagrams.
        activity.findViewById(211).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout area = activity.findViewById(R.id.chord_area);
        assertEquals(4, area.getChildCount());
        // Frets run from low E to high e, and -1 marks an unplayed string, as the F#5 test below
        // shows with its blank note names.
        assertArrayEquals(new int[]{-1, 3, 1, 3, 4, 1}, ((ChordView) area.getChildAt(0)).frets);
        area.getChildAt(1).performClick();
        // wasResourcePlayed only reports that a sample was played at some point, so this checks
        // that each of the five samples was played, not their order.
        for (int raw : new int[]{R.raw.a3, R.raw.d1, R.raw.g3, R.raw.b4, R.raw.e01}) {
            assertTrue(pool.wasResourcePlayed(raw));
        }
        // Opening the lesson stores "1" under this setting key.
        assertEquals("1", new common_functions().read_setting(activity, "clmoveable_min_11th_chords"));

        // After Back, the category row 211 is shown again and its on/off indicator is read.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.off, shadowOf(activity.findViewById(211).findViewById(R.id.onoff).getBackground()).getCreatedFromResId());

        shadowOf(activity).clickMenuItem(R.id.action_search);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView search = dialog.findViewById(R.id.search_chord);
        // A fresh ListView over the search field's own adapter gives onItemClick a parent that
        // holds the same suggestions the user would see.
        ListView list = new ListView(activity);
        list.setAdapter(search.getAdapter());
        String[] names = activity.getResources().getStringArray(R.array.query_suggestions);
        // The position is looked up by name, so reordering the suggestion array does not break the
        // pick.
        int pick = Arrays.asList(names).indexOf("Ebmaj7-5");
        search.getOnItemClickListener().onItemClick(list, null, pick, pick);
        // The expected frets come from index 5 of the stored Ebmaj7 entry, decoded by processchar,
        // so the test follows the data instead of a fixed array.
        String code = ((String[]) DB1.chords.get("Ebmaj7"))[5];
        assertArrayEquals(new common_functions().processchar(code), ((ChordView) dialog.findViewById(R.id.dia_chordview)).frets);
        shadowOf(Looper.getMainLooper()).idle();
        // Once laid out, the dialog window must span the full screen width.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, dialog.getWindow().getDecorView().getWidth());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSearchDrawsTheThirdFSharpFiveVoicingOnFSharpAndCSharp() {
        // No sound setup here; only the diagram's frets and notes arrays are read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("fragment_to_load", "fragment_chord_diagram_main");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_search);
        AutoCompleteTextView search = ShadowDialog.getLatestDialog().findViewById(R.id.search_chord);
        ListView list = new ListView(activity);
        list.setAdapter(search.getAdapter());
        int pick = Arrays.asList(activity.getResources().getStringArray(R.array.query_suggestions)).indexOf("F#5-8");
        search.getOnItemClickListener().onItemClick(list, null, pick, pick);
        ChordView view = ShadowDialog.getLatestDialog().findViewById(R.id.dia_chordview);
        // The sounded strings sit at frets 9, 11 and 11 and read F#, C#, F#; each -1 fret pairs
        // with a single-space note.
        assertArrayEquals(new int[]{-1, 9, 11, 11, -1, -1}, view.frets);
        assertArrayEquals(new String[]{" ", "F#", "C#", "F#", " ", " "}, view.notes);
    }

    @Test
    public void aNotificationWithAnUnknownLessonShowsAnEmptyPage() {
        // The fcmdata extra is JSON naming the fragment and its extra; an unknown lesson name must
        // leave the chord area empty rather than fill it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fcmdata",
                "{\"main\":{\"fcmfragment\":\"subfragment_chord_diagram_details\",\"fcmextra\":\"no_such_lesson\"}}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.chord_area)).getChildCount());
    }
}
