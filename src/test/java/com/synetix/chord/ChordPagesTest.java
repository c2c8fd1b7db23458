package com.synetix.chord;

import static com.synetix.chord.ChordScreens.chooseOption;
import static com.synetix.chord.ChordScreens.click;
import static com.synetix.chord.ChordScreens.row;
import static com.synetix.chord.ChordScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.fragment.ChordChooserFragment;
import com.synetix.chord.fragment.ChordFragment;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.util.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChordPagesTest {

    @After
    public void closeTheScreen() {
        ChordScreens.finish();
    }

    private static GridView grid(ChordFragment fragment) {
        return fragment.getView().findViewById(R.id.lv_list);
    }

    private static ChordEntity chord(ChordFragment fragment, int position) {
        return (ChordEntity) grid(fragment).getAdapter().getItem(position);
    }

    @Test
    public void opensTheDatabaseThenShowsTheRootChooser() {
        MainActivity activity = start();

        assertTrue(activity.getDatabasePath("chdictionary").length() > 0);
        assertTrue(activity.getPagerAdapter().getItem(0) instanceof ChordChooserFragment);
        View chooser = activity.getPagerAdapter().getItem(0).getView();
        assertEquals(7, ((LinearLayout) chooser.findViewById(R.id.mainChooserLayout)).getChildCount());
        assertEquals(0, activity.getPager().getCurrentItem());
    }

    @Test
    public void aRootShowsItsChordsAndTheOptionsLeadToVariantsAndGroups() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);

        click(roots.getChildAt(0));
        ChordFragment chords = activity.getChordFragment();
        assertEquals(1, activity.getPager().getCurrentItem());
        assertEquals("C", ((TextView) chords.getView().findViewById(R.id.tv_chord_title_root)).getText().toString());
        assertEquals(6, grid(chords).getAdapter().getCount()); // groups 1 and 2: major m 7 m7 maj7 sus4
        assertEquals("x-3-2-0-1-0", chord(chords, 0).getCode());

        click(row(grid(chords), 0)); // the default click action shows the options
        chooseOption("Show variants");
        GridView variants = grid(activity.getChordAlternativesFragment());
        assertEquals(3, variants.getAdapter().getCount());
        assertEquals("x-3-5-5-5-3", ((ChordEntity) variants.getAdapter().getItem(1)).getCode());

        click(row(grid(chords), 1));
        chooseOption("Show all 'm'");
        GridView group = grid(activity.getGroupFragment());
        assertEquals(12, group.getAdapter().getCount());
        assertEquals("Cm", ((ChordEntity) group.getAdapter().getItem(0)).getName());
    }

    @Test
    public void diagramsFollowTheHandFingerNumberAndStringToneSettings() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);
        click(roots.getChildAt(0));
        GridView grid = grid(activity.getChordFragment()); // first chord: C, x-3-2-0-1-0

        View plain = row(grid, 0);
        assertEquals(View.GONE, plain.findViewById(R.id.string_tones_layout).getVisibility());
        assertEquals("", fingerNumber(plain, 1));

        StorageUtils.saveBoolPref("settings_show_finger_num", true);
        StorageUtils.saveBoolPref("settings_show_strum_tone", true);
        View right = row(grid, 0);
        assertEquals("3", fingerNumber(right, 1)); // A string, third fret: third finger
        assertEquals("1", fingerNumber(right, 4));
        assertEquals("C", tone(right, 1));
        assertEquals("G", tone(right, 3));

        StorageUtils.saveStringPref("setting_hand", "left");
        View left = row(grid, 0);
        assertEquals("3", fingerNumber(left, 4));
        assertEquals("C", tone(left, 4));
        assertTrue(((ViewGroup) left.findViewById(R.id.iv_chord_strume)).getLayoutParams() != null);
    }

    private static String fingerNumber(View row, int slot) {
        int[] ids = {R.id.iv_chord_strume, R.id.iv_chord_strumh, R.id.iv_chord_strumg, R.id.iv_chord_strumd,
                R.id.iv_chord_struma, R.id.iv_chord_strumE};
        return ((TextView) ((ViewGroup) row.findViewById(ids[slot])).getChildAt(1)).getText().toString();
    }

    private static String tone(View row, int slot) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.string_tones_layout)).getChildAt(slot)).getText().toString();
    }
}
