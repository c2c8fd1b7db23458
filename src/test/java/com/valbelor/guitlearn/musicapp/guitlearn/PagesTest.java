/*
 * Opens single MainActivity pages through the fragment_to_load extra and checks what each page
 * shows and does. The sound bank is loaded before every test. Data for the custom chord and preset
 * pages is written straight into the app database through DBController. The results are then read
 * back from the lists and also from the tables.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
        // Pages that play notes need a loaded bank in App_World before they open.
        GuitlearnTests.soundsLoaded();
    }

    private static MainActivity open(String page) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("fragment_to_load", page)).setup().get();
        GuitlearnTests.idle();
        return a;
    }

    @Test
    public void guitarViewNamesEveryNoteAndPlaysIt() {
        MainActivity a = open("fragment_guitar_view");
        TableLayout table = a.findViewById(R.id.table1);
        // Row 0 holds the open strings and row n holds fret n, so 13 rows reach fret 12.
        assertEquals(13, table.getChildCount());
        TableRow open = (TableRow) table.getChildAt(0), third = (TableRow) table.getChildAt(3);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 6; i++) names.append(((TextView) open.getChildAt(i)).getText());
        assertEquals("EADGBE", names.toString());
        // Column 1 is the A string, and A raised three frets gives C, whose sample is R.raw.a3.
        assertEquals("C", ((TextView) third.getChildAt(1)).getText().toString());
        third.getChildAt(1).performClick();
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.a3));
    }

    @Test
    public void presetSongsCustomChordsCopyrightsAndUnpaidRemoveAdverts() {
        ContentValues chord = new ContentValues();
        chord.put("string_name", "Mine");
        chord.put("stringcode", "0100000000xx");
        SQLiteDatabase db = new DBController(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The chord Mine is stored and used by preset P next to Am, so deleting it leaves a panel
        // to clean up.
        db.insert("custom_chords", null, chord);
        db.execSQL("insert into custom_preset (song_title, song_chords, created_by) values ('P', 'Am,Mine', 'User')");
        MainActivity a = open("fragment_list_custom_chord");
        ListView chords = a.findViewById(R.id.custom_chords_list);
        assertEquals(1, chords.getCount());
        assertEquals("0100000000xx", ((User) chords.getItemAtPosition(0)).getLocation());
        // deleting the chord also takes it out of the panels that use it
        chords.getAdapter().getView(0, null, chords).findViewById(R.id.button2).performClick();
        // Deleting takes the confirm button of the dialog that the row's delete button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        assertEquals(0, chords.getCount());
        // P's chord list must now be Am alone, with the deleted chord and its comma removed.
        try (Cursor c = db.rawQuery("select song_chords from custom_preset where song_title = 'P'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Am", c.getString(0));
        }

        a = open("fragment_preset_songs");
        ListView songs = a.findViewById(R.id.preset);
        assertEquals(22, songs.getCount());   // 21 presets and P
        ChordEditorTest.pick(songs, "Mad World - Gary Jules");
        // Picking a song stores its title as the simulator's current load and starts the
        // simulator.
        assertEquals("Mad World - Gary Jules", new common_functions().read_setting(a, "simulator_currentload"));
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = open("fragment_copyrights");
        a.onBackPressed();
        assertFalse(a.isFinishing());

        a = open("fragment_remove_adverts");
        View buy = a.findViewById(R.id.getpremium);
        assertEquals(View.VISIBLE, buy.getVisibility());
        // Without a completed purchase, premium stays false and the revoke button stays hidden.
        buy.performClick();
        assertFalse(new common_functions().premium(a));
        assertEquals(View.GONE, a.findViewById(R.id.revoke).getVisibility());
    }
}
