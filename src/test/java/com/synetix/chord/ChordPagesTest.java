/*
 * Robolectric tests of the chord dictionary's pager. Each test starts MainActivity through
 * ChordScreens, which runs the looper until the pager exists. It then drives the root chooser,
 * chord grid, option dialogs and saved settings the way a user does, and checks pages, adapter
 * contents and row views. Grid rows are built by calling the adapter's getView directly, so a
 * preference saved between two such calls shows in the newer row. The @After step destroys the
 * activity so that its listeners leave the event bus before the next test.
 */
package com.synetix.chord;

import static com.synetix.chord.ChordScreens.chooseOption;
import static com.synetix.chord.ChordScreens.click;
import static com.synetix.chord.ChordScreens.row;
import static com.synetix.chord.ChordScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.fragment.ChordChooserFragment;
import com.synetix.chord.fragment.ChordFragment;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.util.StorageUtils;
import com.synetix.chord.view.ChordOverview;

import org.greenrobot.eventbus.EventBus;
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

    /**
     * The variants, group and favourites pages use the same lv_list id, so this helper serves all
     * of them as well as the chords page.
     */
    private static GridView grid(ChordFragment fragment) {
        return fragment.getView().findViewById(R.id.lv_list);
    }

    /**
     * The adapter returns Object, so each entry is cast; the position must be below the grid's
     * count.
     */
    private static ChordEntity chord(ChordFragment fragment, int position) {
        return (ChordEntity) grid(fragment).getAdapter().getItem(position);
    }

    @Test
    public void opensTheDatabaseThenShowsTheRootChooser() {
        MainActivity activity = start();

        // A non-empty file at this path shows that the chord database exists and holds data by the
        // time start returns.
        assertTrue(activity.getDatabasePath("chdictionary").length() > 0);
        assertTrue(activity.getPagerAdapter().getItem(0) instanceof ChordChooserFragment);
        View chooser = activity.getPagerAdapter().getItem(0).getView();
        // The chooser row has seven children; the tests click child 0 to reach the C root.
        assertEquals(7, ((LinearLayout) chooser.findViewById(R.id.mainChooserLayout)).getChildCount());
        assertEquals(0, activity.getPager().getCurrentItem());
    }

    @Test
    public void aRootShowsItsChordsAndTheOptionsLeadToVariantsAndGroups() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);

        // click lets 500 ms pass before and after the click, so a throttled click is accepted and
        // the pager's delayed move to page 1 has run before the asserts.
        click(roots.getChildAt(0));
        ChordFragment chords = activity.getChordFragment();
        assertEquals(1, activity.getPager().getCurrentItem());
        assertEquals("C", ((TextView) chords.getView().findViewById(R.id.tv_chord_title_root)).getText().toString());
        assertEquals(6, grid(chords).getAdapter().getCount()); // groups 1 and 2: major m 7 m7 maj7 sus4
        assertEquals("x-3-2-0-1-0", chord(chords, 0).getCode());

        click(row(grid(chords), 0)); // the default click action shows the options
        // chooseOption searches only the latest dialog, so it relies on the options dialog opened
        // by the click just above.
        chooseOption("Show variants");
        GridView variants = grid(activity.getChordAlternativesFragment());
        assertEquals(3, variants.getAdapter().getCount());
        assertEquals("x-3-5-5-5-3", ((ChordEntity) variants.getAdapter().getItem(1)).getCode());

        // Row 1 of C's grid is the m chord, so its group option lists the m chord of each of the
        // twelve roots, with Cm first.
        click(row(grid(chords), 1));
        chooseOption("Show all 'm'");
        GridView group = grid(activity.getGroupFragment());
        assertEquals(12, group.getAdapter().getCount());
        assertEquals("Cm", ((ChordEntity) group.getAdapter().getItem(0)).getName());
    }

    @Test
    public void aNewRightPageKeepsTheVariantsPageAfterIt() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);
        click(roots.getChildAt(0));
        click(row(grid(activity.getChordFragment()), 0));
        chooseOption("Show variants"); // pages: chooser, chords of C, variants

        // Saving the preference is enough to swap the page: after 500 ms the search page sits at
        // index 1, the count stays 3 and the variants page keeps index 2.
        StorageUtils.saveStringPref("settings_right_page", "SEARCH");
        ChordScreens.pass(500);
        assertEquals(3, activity.getPagerAdapter().getCount());
        assertSame(activity.getSearchFragment(), activity.getPagerAdapter().getItem(1));
        assertSame(activity.getChordAlternativesFragment(), activity.getPagerAdapter().getItem(2));
    }

    @Test
    public void aNewPagerViewTakesTheOldPageListenerOffTheEventBus() throws Exception {
        MainActivity activity = start();
        // ViewPager has no getter for its listener list, so reflection reads the private field;
        // the first entry is the listener the app registered on the bus.
        java.lang.reflect.Field listeners = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        listeners.setAccessible(true);
        Object old = ((java.util.List<?>) listeners.get(activity.getPager())).get(0);
        assertTrue(EventBus.getDefault().isRegistered(old));

        Fragment pager = activity.getSupportFragmentManager().findFragmentByTag("pagerFragment");
        // Detaching and re-attaching the fragment by its tag rebuilds its view and therefore makes
        // a new pager; commitNow applies each step at once, so the check below sees the result.
        activity.getSupportFragmentManager().beginTransaction().detach(pager).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(pager).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(old));
    }

    @Test
    public void openStringsStayOpenOnADiagramUpTheNeck() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);
        click(roots.getChildAt(0));
        View row = row(grid(activity.getChordFragment()), 0);
        ((ChordOverview) row.getTag()).setChord(new ChordEntity("E", "major", "E", "0-7-9-9-9-0", 3, false, 1));

        // For 0-7-9-9-9-0 the label reads 7, the lowest fret other than the open ones.
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_chord_overview_fret_number)).getText().toString());
        // Both outer strings, coded 0, must still show the open mark although the window starts at
        // fret 7.
        assertEquals(R.drawable.open, mark(row, R.id.iv_chord_strume));
        assertEquals(R.drawable.open, mark(row, R.id.iv_chord_strumE));
    }

    private static int mark(View row, int string) {
        // Each string slot is a ViewGroup whose first child is the mark image and whose second
        // child is the finger number text.
        ImageView mark = (ImageView) ((ViewGroup) row.findViewById(string)).getChildAt(0);
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // it can be compared with R.drawable ids.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void diagramsFollowTheHandFingerNumberAndStringToneSettings() {
        MainActivity activity = start();
        LinearLayout roots = activity.getPagerAdapter().getItem(0).getView().findViewById(R.id.mainChooserLayout);
        click(roots.getChildAt(0));
        GridView grid = grid(activity.getChordFragment()); // first chord: C, x-3-2-0-1-0

        View plain = row(grid, 0);
        // With the default settings the tone row is hidden and the finger labels are empty.
        assertEquals(View.GONE, plain.findViewById(R.id.string_tones_layout).getVisibility());
        assertEquals("", fingerNumber(plain, 1));

        StorageUtils.saveBoolPref("settings_show_finger_num", true);
        StorageUtils.saveBoolPref("settings_show_strum_tone", true);
        // row builds a fresh view on each call, so the saved preferences show without refreshing
        // the grid.
        View right = row(grid, 0);
        assertEquals("3", fingerNumber(right, 1)); // A string, third fret: third finger
        assertEquals("1", fingerNumber(right, 4));
        // Tones use the same slots: the A string at fret 3 sounds C, and the open G string sounds
        // G.
        assertEquals("C", tone(right, 1));
        assertEquals("G", tone(right, 3));

        StorageUtils.saveStringPref("setting_hand", "left");
        View left = row(grid, 0);
        // The left hand mirrors the slots, moving string i to slot 5 - i, so the A string's finger
        // 3 and its tone C move from slot 1 to slot 4.
        assertEquals("3", fingerNumber(left, 4));
        assertEquals("C", tone(left, 4));
        assertTrue(((ViewGroup) left.findViewById(R.id.iv_chord_strume)).getLayoutParams() != null);
    }

    private static String fingerNumber(View row, int slot) {
        // The order of the string holders in a row indexes these ids; child 1 of each holder is
        // its finger number text.
        int[] ids = {R.id.iv_chord_strume, R.id.iv_chord_strumh, R.id.iv_chord_strumg, R.id.iv_chord_strumd,
                R.id.iv_chord_struma, R.id.iv_chord_strumE};
        return ((TextView) ((ViewGroup) row.findViewById(ids[slot])).getChildAt(1)).getText().toString();
    }

    private static String tone(View row, int slot) {
        // The children of the tone row line up one to one with the string slots.
        return ((TextView) ((ViewGroup) row.findViewById(R.id.string_tones_layout)).getChildAt(slot)).getText().toString();
    }
}
