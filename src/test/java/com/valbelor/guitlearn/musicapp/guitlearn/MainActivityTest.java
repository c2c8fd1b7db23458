/*
 * Checks how MainActivity picks and swaps its pages through the home cards, the fragment_to_load
 * extra, the navigation drawer and the back key. Each shown page is read from content_frame after
 * the main looper idles. Steps that leave for another activity are checked through
 * getNextStartedActivity, and the next check opens a fresh MainActivity. The last test also starts
 * the local API server and follows the configuration values code, refer and premium that the start
 * request writes.
 */
package com.valbelor.guitlearn.musicapp.guitlearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.valbelor.guitlearn.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Clears the shared sound bank and the static load counters that an earlier test could
        // have left set.
        GuitlearnTests.reset();
    }

    private static MainActivity open(String page) {
        Intent intent = new Intent();
        // Without the extra, the activity shows its home page.
        if (page != null) intent.putExtra("fragment_to_load", page);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        GuitlearnTests.idle();
        return c.get();
    }

    private static Fragment page(MainActivity a) {
        // Idling first lets a pending fragment transaction commit before content_frame is read.
        GuitlearnTests.idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void homeShowsFourteenCardsAndEachCardOpensItsPage() {
        GuitlearnTests.soundsLoaded();
        MainActivity a = open(null);
        int cards = 0;
        // The fourteen cards are spread over these four category layouts and are counted together.
        for (int id : new int[]{R.id.ll_category1, R.id.ll_category2, R.id.ll_category4, R.id.ll_category5}) {
            cards += ((LinearLayout) a.findViewById(id)).getChildCount();
        }
        assertEquals(14, cards);
        // Each card view id is paired with the page it must show, and after each card, back must
        // return to Fragment_home.
        Object[][] expected = {{1, Fragment_Theory_Lesson_Main.class}, {2, Fragment_Chord_Diagram_Main.class},
                {4, Fragment_Ear_Training_Main.class}, {7, Fragment_Guitar_View.class}, {8, Fragment_String_Play_Main.class},
                {9, Fragment_View_Recordings.class}, {11, Fragment_Guitar_Tuner.class}, {12, Fragment_Remove_Adverts.class},
                {13, Fragment_Chord_Training_Main.class}};
        for (Object[] e : expected) {
            a.findViewById((Integer) e[0]).performClick();
            assertEquals(e[1], page(a).getClass());
            a.onBackPressed();
            assertEquals(Fragment_home.class, page(a).getClass());
        }
        a.findViewById(10).performClick();   // About opens nothing and leaves the cards alive
        // Card 5 starts the chord editor instead of swapping a fragment.
        a.findViewById(5).performClick();
        assertEquals(Activity_Chord_Editor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Card 3 is tried on a new activity because it finishes the activity it runs in, as the
        // check below confirms.
        a = open(null);
        a.findViewById(3).performClick();
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void extraAndDrawerChooseThePageAndBackFollowsThePage() {
        GuitlearnTests.soundsLoaded();
        MainActivity a = open("fragment_copyrights");
        assertEquals(Fragment_Copyrights.class, page(a).getClass());
        a.onBackPressed();
        assertEquals(Fragment_Copyrights.class, page(a).getClass());

        NavigationView nav = a.findViewById(R.id.nav_view);
        // The drawer item ids come from two R classes and are used as they stand. Each item must
        // put its paired fragment into content_frame, and the last one returns home.
        Object[][] drawer = {{com.valbelor.f.R.id.elemicFlagView, Fragment_Guitar_View.class},
                {com.valbelor.f.R.id.enterAlways, Fragment_Guitar_Tuner.class},
                {com.valbelor.f.R.id.empty_view, Fragment_View_Recordings.class},
                {com.valbelor.f.R.id.emptyView, Fragment_Remove_Adverts.class},
                {R.id.end_padder, Fragment_Theory_Lesson_Main.class}, {R.id.edit_query, Fragment_Chord_Diagram_Main.class},
                {R.id.elastic, Fragment_Chord_Training_Main.class}, {com.valbelor.f.R.id.electicHeadBtn, Fragment_Ear_Training_Main.class},
                {R.id.endToStart, Fragment_String_Play_Main.class}, {R.id.email_developer, Fragment_home.class}};
        for (Object[] d : drawer) {
            a.onNavigationItemSelected(nav.getMenu().findItem((Integer) d[0]));
            assertEquals(d[1], page(a).getClass());
        }
        // This item starts the simulator instead of showing a page, so the next item is tried on a
        // fresh activity.
        a.onNavigationItemSelected(nav.getMenu().findItem(R.id.end));
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a = open(null);
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(com.valbelor.f.R.id.editbutton));
        assertEquals(Activity_Chord_Editor.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = open("fragment_preset_songs");
        assertEquals(Fragment_Preset_Songs.class, page(a).getClass());
        // From preset songs, and from custom chords below, back starts another activity instead of
        // going home.
        a.onBackPressed();
        assertEquals(Activity_Guitar_Simulator.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = open("fragment_list_custom_chord");
        a.onBackPressed();
        assertEquals(Activity_Create_Chord_Panel.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a = open("fragment_guitar_view");
        a.onBackPressed();
        assertEquals(Fragment_home.class, page(a).getClass());
        // Back on the home page asks for confirmation through an AlertDialog, and its positive
        // button finishes the activity.
        a.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuitlearnTests.idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theStartRequestStoresTheServersCodeAndReferAndSendsTheCodeBack() {
        GuitlearnTests.server();
        GuitlearnTests.soundsLoaded();
        common_functions cf = new common_functions();
        MainActivity a = open("fragment_copyrights");
        // The start request runs off the main thread, so the test idles until the stored code has
        // its expected AG prefix.
        GuitlearnTests.waitFor(() -> cf.get_configuration(a, "code").startsWith("AG"));
        String code = cf.get_configuration(a, "code");
        // refer holds the value that GuitlearnTests.server passes to ApiServer.start.
        assertEquals("shop", cf.get_configuration(a, "refer"));
        assertEquals("false", cf.get_configuration(a, "premium"));
        // After refer is cleared and the page opened again, a later start request must restore
        // refer while the stored code stays the same.
        cf.update_configuration_v2("refer", "");
        open("fragment_copyrights");
        GuitlearnTests.waitFor(() -> "shop".equals(cf.get_configuration(a, "refer")));
        assertEquals(code, cf.get_configuration(a, "code"));
    }
}
