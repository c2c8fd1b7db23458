/*
 * Robolectric tests of the search page, reached through the chooser's search button. They search
 * by name through the text field, and by shape by tapping strings on the guitar picture, moving
 * the fret window, playing the shape and clearing it. Results are not ready as soon as the input
 * changes, so each check uses waitFor until the list holds the expected chords. tap turns a string
 * and row into screen coordinates scaled by display density and sends a single ACTION_DOWN.
 */
package com.synetix.chord;

import static com.synetix.chord.ChordScreens.click;
import static com.synetix.chord.ChordScreens.page;
import static com.synetix.chord.ChordScreens.row;
import static com.synetix.chord.ChordScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.dialog.TipTextDialog;
import com.synetix.chord.model.ChordEntity;
import com.synetix.chord.util.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void closeTheScreen() {
        ChordScreens.finish();
    }

    /**
     * Every test starts here, so each one sees the first-time search tip; the search fragment is
     * expected at page 1.
     */
    private MainActivity openSearch() {
        MainActivity activity = ChordScreens.start();
        click(page(activity, 0).findViewById(R.id.btn_search));
        assertTrue(activity.getPagerAdapter().getItem(1) == activity.getSearchFragment());
        return activity;
    }

    private static ChordEntity result(ListAdapter results, int position) {
        return (ChordEntity) results.getItem(position);
    }

    @Test
    public void byNameFindsChordsAndAResultOpensItsVariantsAfterTheTip() {
        MainActivity activity = openSearch();
        // The first opening shows a tip that mentions the name search and stores tipSearchShown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipTextDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_text)).getText().toString().contains("name"));
        assertTrue(StorageUtils.loadBoolPref("tipSearchShown"));

        View search = activity.getSearchFragment().getView();
        ListView results = search.findViewById(R.id.lv_search_results);
        ((EditText) search.findViewById(R.id.et_search_chord_name)).setText("am");
        waitFor(() -> results.getAdapter().getCount() == 10); // A and A#: major, m, m7, maj7, dim
        // Am comes first in the results and Am7 second.
        assertEquals("Am", result(results.getAdapter(), 0).getName());
        assertEquals("Am7", result(results.getAdapter(), 1).getName());

        // A click on a result's title opens the variants page, which for Am holds two entries with
        // Am second.
        click(row(results, 0).findViewById(R.id.tv_chord_search_result_title));
        GridView variants = activity.getChordAlternativesFragment().getView().findViewById(R.id.lv_list);
        assertEquals(2, variants.getAdapter().getCount());
        assertEquals("Am", ((ChordEntity) variants.getAdapter().getItem(1)).getName());
    }

    @Test
    public void byShapeOnTheGuitarWithFretWindowPlayAndClear() {
        MainActivity activity = openSearch();
        View search = activity.getSearchFragment().getView();
        // This switches to shape mode, so the taps below are read as a shape.
        click(search.findViewById(R.id.chck_by_shape));
        ListView results = search.findViewById(R.id.lv_search_results);
        TextView fret = search.findViewById(R.id.tv_search_fret_number);
        View guitar = search.findViewById(R.id.iv_search_overview);

        // Rows count from the window start at fret 1. Fingers at rows 2, 2 and 1 on the A, D and G
        // strings, with untouched strings left open, give 0-2-2-1-0-0.
        tap(guitar, 1, 2);
        tap(guitar, 2, 2);
        tap(guitar, 3, 1); // 0-2-2-1-0-0
        waitFor(() -> showsOnly(results, "E"));

        // Fret down moves the window one fret up the neck, so the same taps now mean 0-3-3-2-0-0
        // and match nothing; fret up restores window 1 and E.
        click(search.findViewById(R.id.btn_search_fret_down)); // 0-3-3-2-0-0
        assertEquals("Fret 2", fret.getText().toString());
        waitFor(() -> results.getAdapter().getCount() == 0);
        click(search.findViewById(R.id.btn_search_fret_up));
        assertEquals("Fret 1", fret.getText().toString());
        waitFor(() -> showsOnly(results, "E"));

        List<ShadowMediaPlayer> players = ChordScreens.recordPlayers();
        click(search.findViewById(R.id.btn_search_play));
        // Play sounds the shape once per string from low E to high e; with no instrument chosen
        // the names have no e_ prefix.
        assertEquals(Arrays.asList("le0", "a2", "d2", "g1", "b0", "he0"), ChordScreens.soundsPlayed(players, 6));

        click(row(results, 0).findViewById(R.id.tv_chord_search_result_title));
        GridView variants = activity.getChordAlternativesFragment().getView().findViewById(R.id.lv_list);
        assertEquals(2, variants.getAdapter().getCount());

        // Clearing the shape leaves an empty result list.
        click(search.findViewById(R.id.btn_search_shape_clear));
        waitFor(() -> results.getAdapter().getCount() == 0);
    }

    @Test
    public void leftHandedShapesListTheStringsFromLowEWithTwoDigitFrets() {
        MainActivity activity = openSearch();
        StorageUtils.saveStringPref("setting_hand", "left");
        View search = activity.getSearchFragment().getView();
        click(search.findViewById(R.id.chck_by_shape));
        ListView results = search.findViewById(R.id.lv_search_results);
        // Each down click moves the window start by one fret, so 1 + 7 = 8.
        for (int i = 0; i < 7; i++) click(search.findViewById(R.id.btn_search_fret_down)); // frets 8 to 12
        View guitar = search.findViewById(R.id.iv_search_overview);
        // With the window at 8, row 1 is fret 8, row 2 fret 9 and row 3 fret 10. The taps
        // therefore give 8,8,9,10,10,8 from high e, which is 8-10-10-9-8-8 from low E.
        int[] rows = {1, 1, 2, 3, 3, 1}; // high e first on the left-handed guitar: 8-10-10-9-8-8
        for (int string = 0; string < 6; string++) tap(guitar, string, rows[string]);
        waitFor(() -> showsOnly(results, "C"));
    }

    private static boolean showsOnly(ListView results, String name) {
        // This is true only for exactly one result with that name; waitFor keeps polling it until
        // the search has settled.
        return results.getAdapter().getCount() == 1 && name.equals(result(results.getAdapter(), 0).getName());
    }

    /** A tap on a string (0 = low E) at a row (0 = open/muted, 1..5 = frets of the window). */
    private static void tap(View guitar, int string, int row) {
        // Positions are given in dp and scaled by density. For string 1 at row 2, x = 14 + 28.5 +
        // 10 = 52.5 dp and y = 34.7 × 2 + 10 = 79.4 dp.
        float density = guitar.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (14 + 28.5f * string + 10) * density, (34.7f * row + 10) * density, 0);
        // Only ACTION_DOWN is sent, so the tests rely on the picture taking a tap on the down
        // event alone; recycle returns the event to its pool after dispatch.
        guitar.dispatchTouchEvent(down);
        down.recycle();
    }
}
