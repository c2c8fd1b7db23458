/*
 * Robolectric test of the favourites flow. A chord is added from its options dialog, appears on
 * the favourites page, is removed, and is then restored with the undo button of the custom toast.
 * The toast is a PopupWindow, so its text and its button are read from the latest popup recorded
 * by the application's shadow.
 */
package com.synetix.chord;

import static com.synetix.chord.ChordScreens.chooseOption;
import static com.synetix.chord.ChordScreens.click;
import static com.synetix.chord.ChordScreens.page;
import static com.synetix.chord.ChordScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetix.chord.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @After
    public void closeTheScreen() {
        ChordScreens.finish();
    }

    @Test
    public void addAndRemoveFromTheOptionsWithUndoListedOnTheFavouritesPage() {
        MainActivity activity = ChordScreens.start();
        // The favourites fragment already has a view at start, and with no favourites its empty
        // view is visible.
        View emptyView = activity.getFavsFragment().getView().findViewById(R.id.empty_view);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        click(((ViewGroup) page(activity, 0).findViewById(R.id.mainChooserLayout)).getChildAt(0));
        GridView chords = activity.getChordFragment().getView().findViewById(R.id.lv_list);
        // Row 1 of C's chords is Cm.
        click(row(chords, 1));
        chooseOption("Add to favourites");
        assertEquals("'Cm' added to favourites", toastText(R.id.tv_toast_message));

        // The favourites button puts the favourites fragment at page 1 in place of the chords
        // page.
        click(page(activity, 0).findViewById(R.id.btn_fav));
        GridView favs = activity.getFavsFragment().getView().findViewById(R.id.lv_list);
        assertTrue(activity.getPagerAdapter().getItem(1) == activity.getFavsFragment());
        emptyView = activity.getFavsFragment().getView().findViewById(R.id.empty_view);
        assertEquals(1, favs.getAdapter().getCount());
        assertEquals(View.GONE, emptyView.getVisibility());

        click(row(favs, 0));
        chooseOption("Remove from favourites");
        // Removal updates the same adapter and shows the empty view again without reopening the
        // page.
        assertEquals(0, favs.getAdapter().getCount());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // The undo button sits in the toast popup shown after the removal; clicking it brings Cm
        // back and changes the toast text to Cancelled.
        click(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_toast_button));
        assertEquals("Cancelled", toastText(R.id.tv_toast_message));
        assertEquals(1, favs.getAdapter().getCount());
        assertEquals("Cm", ((com.synetix.chord.model.ChordEntity) favs.getAdapter().getItem(0)).getName());
    }

    private static String toastText(int id) {
        PopupWindow toast = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return ((TextView) toast.getContentView().findViewById(id)).getText().toString();
    }
}
