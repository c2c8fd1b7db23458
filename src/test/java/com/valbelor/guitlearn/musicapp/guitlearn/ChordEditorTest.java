/*
 * Robolectric tests of Activity_Chord_Editor. Picking a built-in chord fills the fretboard grid
 * and the O/X row and can be played. The custom-chord dialog builds chords cell by cell and saves
 * them only when both the name and the fret code are new. The panel button asks for a song name
 * before starting the panel editor. Before each test, setUp calls GuitlearnTests.reset and
 * soundsLoaded; the custom list is then expected to start empty. ChordPanelTest reuses the static
 * pick helper.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChordEditorTest {

    @Before
    public void setUp() {
        GuitlearnTests.reset();
        GuitlearnTests.soundsLoaded();
    }

    /** Clicks the list row showing the name, as a finger would. */
    static void pick(ListView list, String name) {
        // Matches rows by String.valueOf of the item, so any item whose toString equals the name
        // is picked.
        for (int i = 0; i < list.getCount(); i++) {
            if (name.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Builds the row view from the adapter so the click listener receives a real view,
                // as a touch would give it.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A missing name fails the test here instead of leaving the later asserts to run on the
        // wrong chord.
        throw new AssertionError(name + " not listed");
    }

    static int background(View v) {
        // Reads the resource id the background drawable was created from; this only works for
        // backgrounds set from a resource.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Clicks each cell id in the given order, names the chord, saves it, then idles so toasts and
     * posted list updates appear; an empty cells array saves with nothing pressed.
     */
    private static Dialog newChord(Activity a, String name, int... cells) {
        a.findViewById(R.id.button_custom).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        for (int cell : cells) d.findViewById(cell).performClick();
        ((EditText) d.findViewById(R.id.chord_name)).setText(name);
        d.findViewById(R.id.button_save).performClick();
        GuitlearnTests.idle();
        return d;
    }

    @Test
    public void chordsShowTheirDiagramPlayAndCustomChordsAreSavedOnce() {
        Activity_Chord_Editor a = Robolectric.buildActivity(Activity_Chord_Editor.class).setup().get();
        GuitlearnTests.idle();
        ListView builtIn = a.findViewById(R.id.listView1);
        // The built-in list holds exactly 170 chords.
        assertEquals(170, builtIn.getCount());
        pick(builtIn, "C");   // 0001000203xx: b fret 1, d fret 2, a fret 3, low E muted
        assertEquals("C", ((TextView) a.findViewById(R.id.currentchord)).getText().toString());
        View board = a.findViewById(R.id.chord_display_layout);
        // Each pressed cell gets the circle drawable of its own string; cell 8, not pressed by C,
        // keeps the plain fretboard image.
        assertEquals(R.drawable.fb_b_circle, background(board.findViewById(1)));
        assertEquals(R.drawable.fb_d_circle, background(board.findViewById(9)));
        assertEquals(R.drawable.fb_a_circle, background(board.findViewById(16)));
        assertEquals(R.drawable.g_fretboard, background(board.findViewById(8)));
        // the O/X row runs as the grid does, low E leftmost
        assertEquals("X", ((TextView) ((ViewGroup) a.findViewById(R.id.s1).getParent()).getChildAt(0)).getText().toString());
        // Playing C must sound at least the a3 and b1 samples.
        a.findViewById(R.id.play).performClick();
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.a3));
        assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.b1));

        // in the dialog the mute box over the leftmost (low E) column mutes low E
        a.findViewById(R.id.button_custom).performClick();
        Dialog m = ShadowDialog.getLatestDialog();
        // The first child of the dialog grid's first column is the low E cell.
        View lowE = ((ViewGroup) ((ViewGroup) m.findViewById(R.id.chord_display_layout)).getChildAt(0)).getChildAt(0);
        lowE.performClick();
        ((ViewGroup) m.findViewById(R.id.s1).getParent()).getChildAt(0).performClick();
        // Pressing the low E cell and then muting low E leaves the cell with the plain image, so
        // the mute clears the press.
        assertEquals(R.drawable.e1_fretboard, background(lowE));
        // Cancel closes the dialog without saving, so the custom list below is still empty.
        m.findViewById(R.id.button_cancel).performClick();

        ListView custom = a.findViewById(R.id.custom_chords_list);
        assertEquals(0, custom.getCount());
        newChord(a, "Open", new int[0]);   // nothing pressed: the code of the built-in "open"
        // A code equal to a built-in chord's code is refused, and the toast names the built-in
        // chord.
        assertEquals("Chord already exist in database with name open", ShadowToast.getTextOfLatestToast());
        // high e at fret 1 (cell 0), low E muted (s6)
        Dialog d = newChord(a, "Mine", 0, R.id.s6);
        // A successful save shows a SweetAlertDialog; the list is checked only after its confirm
        // button and an idle.
        SweetAlertDialog saved = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("保存成功", saved.getTitleText());
        saved.findViewById(R.id.confirm_button).performClick();
        GuitlearnTests.idle();
        assertEquals(1, custom.getCount());
        assertEquals("Mine", ((User) custom.getItemAtPosition(0)).getName());
        // The same name is refused even with a different code.
        newChord(a, "Mine", 1);
        assertEquals("Chord name already used in custom chords", ShadowToast.getTextOfLatestToast());
        // The same code is refused under a new name, and the toast names the custom chord that
        // already holds it.
        newChord(a, "Other", 0, R.id.s6);
        assertEquals("Chord already exist in database with name Mine", ShadowToast.getTextOfLatestToast());

        // Clicking the saved row with a null view still redraws the board, with the high e circle
        // on cell 0.
        custom.performItemClick(null, 0, 0);
        assertEquals(R.drawable.fb_e_circle, background(board.findViewById(0)));
    }

    @Test
    public void aCustomChordCannotTakeABuiltInName() {
        Activity_Chord_Editor a = Robolectric.buildActivity(Activity_Chord_Editor.class).setup().get();
        GuitlearnTests.idle();
        // A built-in name is refused with the same toast as a custom duplicate, and nothing
        // reaches the custom list.
        newChord(a, "C", 1);   // b at fret 1 alone: a new code under the built-in name "C"
        assertEquals("Chord name already used in custom chords", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) a.findViewById(R.id.custom_chords_list)).getCount());
    }

    @Test
    public void createPanelAsksANameAndOpensThePanelEditor() {
        Activity_Chord_Editor a = Robolectric.buildActivity(Activity_Chord_Editor.class).setup().get();
        a.findViewById(R.id.fab_create_panel).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_getit)).setText("Tune");
        // Submit must start the panel editor and pass the typed name as the songname extra.
        d.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_Create_Chord_Panel.class.getName(), next.getComponent().getClassName());
        assertEquals("Tune", next.getStringExtra("songname"));
    }
}
