/*
 * Checks the tips pages of all four main tabs: every tab's video card and tip rows open
 * TipsActivity with the expected type and title, each page shows the expected page count, dot
 * indicator and video or image, and tapping the image opens a full-screen viewer that stays in
 * step with the page and reacts to a pinch and a swipe. openEveryTip collects the started intents
 * keyed by type so that the test can build each TipsActivity from its own intent.
 */
package com.valbelor.f.ui.tips;

import static com.valbelor.f.Screens.find;
import static com.valbelor.f.Screens.idle;
import static com.valbelor.f.Screens.startHome;
import static com.valbelor.f.Screens.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valbelor.f.R;
import com.valbelor.f.ui.main.HomeActivity;
import com.valbelor.f.ui.main.fragment.ChordFragment;
import com.valbelor.f.ui.main.fragment.MetronomeFragment;
import com.valbelor.f.ui.main.fragment.SimulationFragment;
import com.valbelor.f.ui.main.fragment.TuningFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TipsActivityTest {

    /** Each tab's video card, then its tip rows, and the pages they open. */
    private static Map<Integer, Intent> openEveryTip(HomeActivity home) {
        // Each row holds a tab's fragment class followed by the KEY_TYPE values expected from its
        // controls in click order: the video card first, then each tip row; the tuning tab has two
        // tip rows, the others one.
        Object[][] tabs = {{TuningFragment.class, 0x121, 0x111, 0x112}, {MetronomeFragment.class, 0x221, 0x211},
                {ChordFragment.class, 0x321, 0x311}, {SimulationFragment.class, 0x421, 0x411}};
        Map<Integer, Intent> opened = new HashMap<>();
        for (Object[] expected : tabs) {
            @SuppressWarnings("unchecked")
            View page = tab(home, (Class<Fragment>) expected[0]).getView();
            List<View> controls = new ArrayList<>();
            controls.add(page.findViewById(R.id.mCvVideo));
            ViewGroup tips = page.findViewById(R.id.mLlTips);
            for (int i = 0; i < tips.getChildCount(); i++) controls.add(tips.getChildAt(i));
            // The row length minus the class entry must equal the number of controls, so an added
            // or removed tip row fails here.
            assertEquals(expected.length - 1, controls.size());
            for (int i = 0; i < controls.size(); i++) {
                controls.get(i).performClick();
                Intent intent = shadowOf(home).getNextStartedActivity();
                assertEquals(expected[i + 1], intent.getIntExtra(TipsActivity.KEY_TYPE, 0));
                // Each tip row must pass its own label as KEY_TITLE; the video card at index 0 is
                // not checked for a title.
                if (i > 0) assertEquals(((TextView) controls.get(i)).getText().toString(), intent.getStringExtra(TipsActivity.KEY_TITLE));
                opened.put((Integer) expected[i + 1], intent);
            }
        }
        return opened;
    }

    private static String pageTitle(ViewPager pager, int position) {
        // Instantiating an item already created by the pager returns that fragment, whose view
        // holds the page's own title.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        return ((TextView) page.getView().findViewById(R.id.mTvTitle)).getText().toString();
    }

    /** Two fingers put down at the middle of the view and spread apart sideways. */
    private static void spread(View window) {
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].y = window.getHeight() / 2f;
        }
        long start = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            // The fingers start 40 px apart around the centre and each step moves each one out by
            // 12 px, so at step 10 they are 40 + 240 = 280 px apart.
            at[0].x = window.getWidth() / 2f - 20 - 12 * step;
            at[1].x = window.getWidth() / 2f + 20 + 12 * step;
            // Step 0 puts down the first finger alone with a pointer count of 1; step 1 adds the
            // second as pointer index 1, encoded into the action by shifting 1 left by
            // ACTION_POINTER_INDEX_SHIFT; later steps move both. Events are 20 ms apart and no
            // finger is lifted.
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, action, step == 0 ? 1 : 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void tipsAndVideosOpenTheirPagesWithTitleDotsAndViewer() {
        HomeActivity home = startHome();
        Map<Integer, Intent> opened = openEveryTip(home);
        // Each row gives a type, its expected page count and whether it shows a video (1) or an
        // image (0); for example 0x111 has seven image pages, so the dots show and the image view
        // is visible.
        int[][] pages = {{0x111, 7, 0}, {0x112, 4, 0}, {0x121, 6, 1}, {0x211, 3, 0}, {0x221, 1, 1},
                {0x311, 2, 0}, {0x321, 2, 1}, {0x411, 4, 0}, {0x421, 1, 1}};
        for (int[] expected : pages) {
            TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, opened.get(expected[0])).setup().get();
            idle();
            ViewPager pager = tips.findViewById(R.id.mViewPager);
            View video = tips.findViewById(R.id.mVideo);
            assertEquals(opened.get(expected[0]).getStringExtra(TipsActivity.KEY_TITLE),
                    ((TextView) tips.findViewById(R.id.mTvTitle)).getText().toString());
            assertEquals(expected[1], pager.getAdapter().getCount());
            // The dot indicator is shown only for more than one page, so a count of 1 must hide
            // it.
            assertEquals(expected[1] > 1 ? View.VISIBLE : View.GONE, tips.findViewById(R.id.mIndicator).getVisibility());
            assertEquals(expected[2] == 1 ? View.VISIBLE : View.GONE, video.getVisibility());
            assertEquals(expected[2] == 1 ? View.GONE : View.VISIBLE, tips.findViewById(R.id.mIvImage).getVisibility());
            // Only video types with several pages are checked on their second page: the video
            // view's first TextView must begin with that page's title and end with video2.mp4.
            if (expected[2] == 1 && expected[1] > 1) {
                pager.setCurrentItem(1);
                idle();
                String shown = find(video, view -> true).getText().toString();
                assertTrue(shown, shown.startsWith(pageTitle(pager, 1)) && shown.endsWith("video2.mp4"));
            }
        }

        // The first tuning tip is rebuilt on its own to test the image viewer; its first page
        // title is checked before the image is tapped.
        TipsActivity ukulele = Robolectric.buildActivity(TipsActivity.class, opened.get(0x111)).setup().get();
        idle();
        ViewPager pager = ukulele.findViewById(R.id.mViewPager);
        assertEquals("尤克里里的历史", pageTitle(pager, 0));
        ukulele.findViewById(R.id.mIvImage).performClick();
        // The viewer dialog's content root holds the viewer ViewPager as its first child, with one
        // page per tips page.
        ViewPager viewer = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, viewer.getAdapter().getCount());
        // Moving the viewer to index 4 must move the tips pager underneath to the same index.
        viewer.setCurrentItem(4);
        idle();
        assertEquals(4, pager.getCurrentItem());
        // two fingers spread apart zoom the picture, one dragged to the left turns to the next
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        spread(window);
        float zoom = 1;
        // The zoom is the largest scaleX among the viewer's children, starting from 1, so any page
        // scaled up by the spread passes.
        for (int i = 0; i < viewer.getChildCount(); i++) zoom = Math.max(zoom, viewer.getChildAt(i).getScaleX());
        assertTrue(zoom > 1);
        long start = SystemClock.uptimeMillis();
        float y = window.getHeight() / 2f;
        // A one-finger drag from x=300 to x=50 in 25 px steps over 200 ms, ending with ACTION_UP,
        // swipes left, which must move the tips pager from index 4 to 5.
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, action, 300 - 25 * step, y, 0));
        }
        idle();
        assertEquals(5, pager.getCurrentItem());
    }
}
