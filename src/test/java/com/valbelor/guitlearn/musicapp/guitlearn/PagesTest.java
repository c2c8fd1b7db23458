package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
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
        assertEquals(13, table.getChildCount());
        TableRow open = (TableRow) table.getChildAt(0), third = (TableRow) table.getChildAt(3);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 6; i++) names.append(((TextView) open.getChildAt(i)).getText());
        assertEquals("EADGBE", names.toString());
        assertEquals("C", ((TextView) third.getChildAt(1)).getText().toString());
        third.getChildAt(1).performClick();
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.a3));
    }

    @Test
    public void presetSongsCustomChordsCopyrightsAndUnpaidRemoveAdverts() {
        ContentValues chord = new ContentValues();
        chord.put("string_name", "Mine");
        chord.put("stringcode", "0100000000xx");
        new DBController(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("custom_chords", null, chord);
        MainActivity a = open("fragment_list_custom_chord");
        ListView chords = a.findViewById(R.id.custom_chords_list);
        assertEquals(1, chords.getCount());
        assertEquals("0100000000xx", ((User) chords.getItemAtPosition(0)).getLocation());

        a = open("fragment_preset_songs");
        ListView songs = a.findViewById(R.id.preset);
        assertEquals(21, songs.getCount());
        ChordEditorTest.pick(songs, "Mad World - Gary Jules");
        assertEquals("Mad World - Gary Jules", new common_functions().read_setting(a, "simulator_currentload"));
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = open("fragment_copyrights");
        a.onBackPressed();
        assertFalse(a.isFinishing());

        a = open("fragment_remove_adverts");
        View buy = a.findViewById(R.id.getpremium);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        assertFalse(new common_functions().premium(a));
        assertEquals(View.GONE, a.findViewById(R.id.revoke).getVisibility());
    }
}
