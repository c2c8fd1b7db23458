/*
 * Robolectric tests of Activity_Create_Chord_Panel, which builds a table of chord chips from the
 * chord list and saves it into the custom_preset table under a song title. The helpers chain
 * together: open launches the activity with a given intent and idles, add picks a chord and
 * presses add, panel flattens the table text, and saved reads the stored row back from the
 * database. The first test covers the duplicate and twelve-chord limits, chip deletion, saving,
 * and reopening in edit mode. The second covers a launch with no song name.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChordPanelTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
        GuitlearnTests.soundsLoaded();
    }

    private static Activity_Create_Chord_Panel open(Intent intent) {
        // setClass keeps the extras already put on the intent and only sets the target activity.
        intent.setClass(RuntimeEnvironment.getApplication(), Activity_Create_Chord_Panel.class);
        Activity_Create_Chord_Panel a = Robolectric.buildActivity(Activity_Create_Chord_Panel.class, intent).setup().get();
        GuitlearnTests.idle();
        return a;
    }

    private static void add(Activity_Create_Chord_Panel a, String chord) {
        ChordEditorTest.pick((ListView) a.findViewById(R.id.listView1), chord);
        a.findViewById(R.id.add_to_panel).performClick();
        GuitlearnTests.idle();
    }

    private static String panel(Activity_Create_Chord_Panel a) {
        TableLayout table = a.findViewById(R.id.TableLayout1);
        StringBuilder s = new StringBuilder();
        for (int r = 0; r < table.getChildCount(); r++) {
            // Children that are not TableRow are skipped; chip texts are joined with commas in row
            // order, then column order.
            if (!(table.getChildAt(r) instanceof TableRow)) continue;
            TableRow row = (TableRow) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) s.append(s.length() > 0 ? "," : "").append(((TextView) row.getChildAt(c)).getText());
        }
        return s.toString();
    }

    private static String saved(String title) {
        try (Cursor c = new DBController(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select song_chords from custom_preset where song_title = ?", new String[]{title})) {
            // Returns the first saved row, with "+more" added when a second row exists, so a
            // duplicate save shows in the assertion; it returns null when no row matches.
            return c.moveToFirst() ? c.getString(0) + (c.moveToNext() ? "+more" : "") : null;
        }
    }

    @Test
    public void chordsAreAddedAtMostTwelveWithoutDuplicatesRemovedAndSaved() {
        Activity_Create_Chord_Panel a = open(new Intent().putExtra("songname", "Tune"));
        assertEquals("创建面板 [Tune]", ((TextView) a.findViewById(R.id.paneltitle)).getText().toString());
        add(a, "Am");
        // The second Am is refused with a dialog naming it.
        add(a, "Am");
        assertEquals("Am 已经出现在和弦面板中！", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // Eleven more chords bring the panel to twelve; G7 would be the thirteenth and is refused,
        // leaving the panel unchanged.
        for (String c : new String[]{"C", "D", "E", "F", "G", "A", "B", "Dm", "Em", "Bm", "F#"}) add(a, c);
        add(a, "G7");
        assertEquals("最多允许 12 个和弦，请删除几个以继续！", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals("Am,C,D,E,F,G,A,B,Dm,Em,Bm,F#", panel(a));

        // Chip id 1 is the second chip, C; a positive answer deletes it and closes the gap.
        GuitlearnTests.tap(a, a.findViewById(R.id.TableLayout1).findViewById(1));   // the chip "C" asks to be deleted
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuitlearnTests.idle();
        assertEquals("Am,D,E,F,G,A,B,Dm,Em,Bm,F#", panel(a));
        GuitlearnTests.idle();

        // button3 saves the chips in table order under the song title and stores the title as the
        // simulator's current load.
        a.findViewById(R.id.button3).performClick();
        assertEquals("Am,D,E,F,G,A,B,Dm,Em,Bm,F#", saved("Tune"));
        assertEquals("Tune", new common_functions().read_setting(a, "simulator_currentload"));
        // Confirming the saved message starts the guitar simulator.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        GuitlearnTests.idle();
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Edit mode reloads the saved chips; deleting chip 0 (Am) and saving again replaces the
        // row, since saved would otherwise report "+more".
        Activity_Create_Chord_Panel edit = open(new Intent().putExtra("songname", "Tune").putExtra("editmode", true));
        assertEquals("Am,D,E,F,G,A,B,Dm,Em,Bm,F#", panel(edit));
        GuitlearnTests.tap(edit, edit.findViewById(R.id.TableLayout1).findViewById(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuitlearnTests.idle();
        edit.findViewById(R.id.button3).performClick();
        assertEquals("D,E,F,G,A,B,Dm,Em,Bm,F#", saved("Tune"));
        // Cancel returns to MainActivity.
        edit.findViewById(R.id.button_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutASongNameItAsksOneOrGoesHome() {
        Activity_Create_Chord_Panel a = open(new Intent());
        // With no songname extra, a dialog asks for one and offers a Home button, which starts
        // MainActivity and finishes this activity.
        TextView home = ShadowDialog.getLatestDialog().findViewById(R.id.cancel);
        assertEquals("Home", home.getText().toString());
        home.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
