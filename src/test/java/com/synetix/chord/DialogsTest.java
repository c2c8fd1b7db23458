/*
 * Robolectric tests of the app's dialogs: the quick start shown at launch, and the subsets,
 * settings and about dialogs. Each test opens a dialog through the buttons and options a user
 * would tap. It then checks both the preference saved through StorageUtils and the visible effect
 * on the activity, its pages or the sounds played. ShadowDialog.getLatestDialog is read right
 * after the click that shows a dialog, because any later dialog becomes the latest in its place.
 */
package com.synetix.chord;

import static com.synetix.chord.ChordScreens.chooseOption;
import static com.synetix.chord.ChordScreens.click;
import static com.synetix.chord.ChordScreens.page;
import static com.synetix.chord.ChordScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetix.chord.activity.MainActivity;
import com.synetix.chord.dialog.AboutDialog;
import com.synetix.chord.dialog.QuickStart;
import com.synetix.chord.dialog.SettingsDialog;
import com.synetix.chord.dialog.SubsetsDialog;
import com.synetix.chord.util.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @After
    public void closeTheScreen() {
        ChordScreens.finish();
    }

    /**
     * Clicks the C root on the chooser page and returns the grid it opens; the waits inside click
     * let the pager move before the grid is read.
     */
    private static GridView chordsOfC(MainActivity activity) {
        click(((ViewGroup) page(activity, 0).findViewById(R.id.mainChooserLayout)).getChildAt(0));
        return activity.getChordFragment().getView().findViewById(R.id.lv_list);
    }

    @Test
    public void quickStartStepsThroughItsPagesOrOpensTheSettings() {
        MainActivity activity = ChordScreens.start();
        // The quick start is already showing when start returns, so it is the latest dialog before
        // any click.
        Dialog quickStart = ShadowDialog.getLatestDialog();
        assertTrue(quickStart instanceof QuickStart);
        // Four Next clicks step past the last page, which closes the dialog and stores the shown
        // flag.
        for (int i = 0; i < 4; i++) click(quickStart.findViewById(R.id.btn_qs_next));
        assertFalse(quickStart.isShowing());
        assertTrue(StorageUtils.loadBoolPref("quick_start_shown"));

        // A second QuickStart is shown directly, without restarting the activity, to check the
        // note's action on its own.
        Dialog again = new QuickStart(activity);
        again.show();
        click(again.findViewById(R.id.tv_qs_note)); // the last page's note opens the settings
        assertFalse(again.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SettingsDialog);
    }

    @Test
    public void subsetsListThePartsOfAChordOrSayThereAreNone() {
        GridView chords = chordsOfC(ChordScreens.start());
        click(row(chords, 0)); // C
        chooseOption("Show subsets");
        Dialog subsets = ShadowDialog.getLatestDialog();
        assertTrue(subsets instanceof SubsetsDialog);
        // C has one subset listed, so the empty message stays hidden; Cmaj7, row 4 of C's grid,
        // has none and shows it.
        assertEquals(1, ((ListView) subsets.findViewById(R.id.lv_subsets)).getAdapter().getCount());
        assertEquals(View.GONE, subsets.findViewById(R.id.no_items).getVisibility());

        click(row(chords, 4)); // Cmaj7
        chooseOption("Show subsets");
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.no_items).getVisibility());
    }

    @Test
    public void settingsAreSavedAndTakeEffect() {
        MainActivity activity = ChordScreens.start();
        GridView chords = chordsOfC(activity);
        // The pager goes back to the chooser page, whose settings button opens the dialog.
        activity.getPager().setCurrentItem(0);
        click(page(activity, 0).findViewById(R.id.btn_settings));
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof SettingsDialog);

        click(settings.findViewById(R.id.chck_hand_left));
        assertEquals("left", StorageUtils.loadStringPref("setting_hand"));
        click(settings.findViewById(R.id.chck_instrument_electric));
        assertEquals("electric", StorageUtils.loadStringPref("settings_instrument_type"));

        SeekBar speed = settings.findViewById(R.id.sb_speed_setting);
        // The speed is saved from onStopTrackingTouch, which setProgress alone does not fire, so
        // the test calls it; a progress of 10 is stored as 70.
        speed.setProgress(10);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals(70, StorageUtils.loadIntPref("setting_speed"));
        // Recording starts only now, so just the test-speed players are counted; with the electric
        // type chosen above, all six names carry the e_ prefix.
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = ChordScreens.recordPlayers();
        click(settings.findViewById(R.id.btn_test_speed));
        assertEquals(Arrays.asList("e_le3", "e_a2", "e_d0", "e_g0", "e_b0", "e_he3"), ChordScreens.soundsPlayed(players, 6));

        Spinner onClick = settings.findViewById(R.id.spn_click_action);
        // Calling the selection listener with position 1 stores SHOW_VARIANTS, which the last
        // block of this test relies on.
        onClick.getOnItemSelectedListener().onItemSelected(onClick, null, 1, 1);
        assertEquals("SHOW_VARIANTS", StorageUtils.loadStringPref("settings_overview_click"));

        // Keep screen on is the default, so the window flag is set before the box is clicked;
        // unchecking the box must clear the flag at once.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        click(settings.findViewById(R.id.chck_keep_screen_on));
        assertFalse(StorageUtils.loadBoolPref("settings_keep_screen_on"));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        click(settings.findViewById(R.id.chck_group_1));
        // Group check box 1 stores 0 and hides the sharp roots row on the chooser page.
        assertEquals(0, StorageUtils.loadIntPref("setting_group"));
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.sharpChooserLayout).getVisibility());

        click(settings.findViewById(R.id.chck_search));
        assertEquals("SEARCH", StorageUtils.loadStringPref("settings_right_page"));
        // The right-page choice replaces page 1 with the search page while the dialog is still
        // open.
        assertSame(activity.getSearchFragment(), activity.getPagerAdapter().getItem(1));
        settings.dismiss();

        // The C root is clicked again because page 1 now holds the search page; with SHOW_VARIANTS
        // set, a row click opens the variants directly without an options dialog.
        chords = chordsOfC(activity);
        click(row(chords, 0)); // a click now shows the variants
        GridView variants = activity.getChordAlternativesFragment().getView().findViewById(R.id.lv_list);
        assertEquals(3, variants.getAdapter().getCount());
    }

    @Test
    public void aboutShowsTheVersionAndAsksForAFeatureByEmail() {
        MainActivity activity = ChordScreens.start();
        click(page(activity, 0).findViewById(R.id.btn_info));
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof AboutDialog);
        assertEquals("Version 1.03", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // The feature request starts a chooser that wraps a message/rfc822 intent, taken from the
        // activity's record of started intents, and the click also closes the dialog.
        click(about.findViewById(R.id.btn_request_feature));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertFalse(about.isShowing());
    }
}
