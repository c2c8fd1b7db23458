/*
 * Exercises the main screen: its four tabs, the side drawer's entries, and back-to-exit. Tab
 * changes are made both from the AHBottomNavigation bar and from the ViewPager, since each must
 * update the other and the title. The drawer test opens the drawer by stepping the clock and its
 * scroll by hand, then clicks each entry and inspects the intent, dialog, clipboard or toast it
 * produces.
 */
package com.valbelor.f.ui.main;

import static com.valbelor.f.Screens.idle;
import static com.valbelor.f.Screens.startHome;
import static com.valbelor.f.Screens.startedClass;
import static com.valbelor.f.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valbelor.f.R;
import com.valbelor.f.ad.WebActivity;
import com.valbelor.f.ui.dialog.ScoreDialog;
import com.valbelor.f.ui.feedback.FeedbackActivity;
import com.valbelor.f.ui.main.fragment.ChordFragment;
import com.valbelor.f.ui.main.fragment.MetronomeFragment;
import com.valbelor.f.ui.main.fragment.SimulationFragment;
import com.valbelor.f.ui.main.fragment.TuningFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void fourTabsMoveTheBarAndTitleWhetherTappedOrSwiped() {
        HomeActivity home = startHome();
        ViewPager pager = home.findViewById(R.id.mViewPager);
        TextView title = home.findViewById(R.id.mTvTitle);
        AHBottomNavigation bar = home.findViewById(R.id.mBottomNavigation);
        Class<?>[] tabs = {TuningFragment.class, MetronomeFragment.class, ChordFragment.class, SimulationFragment.class};
        // The adapter is asked to instantiate each position directly, which checks the tab order
        // without swiping: tuning, metronome, chord, simulation.
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertTrue(tabs[i].isInstance(pager.getAdapter().instantiateItem(pager, i)));
        }
        assertEquals("调音器", title.getText().toString());

        // Clicking the third bar item must move the pager to index 2 and change the title.
        bar.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("和弦", title.getText().toString());

        // Setting the pager directly checks the other direction: the title follows, and the bar
        // colours the fourth item's label, its child 1, with color_FF3737.
        pager.setCurrentItem(3);
        idle();
        assertEquals("模拟器", title.getText().toString());
        TextView tabTitle = (TextView) ((ViewGroup) bar.getChildAt(3)).getChildAt(1);
        assertEquals(home.getResources().getColor(R.color.color_FF3737), tabTitle.getCurrentTextColor());
    }

    @Test
    public void drawerLinksOpenTheirScreens() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.mDrawerLayout);
        home.findViewById(R.id.mIvMenu).performClick();
        // the slide runs frame by frame: each frame lets the drawer compute its scroll
        for (int i = 0; i < 20; i++) {
            // idleFor advances Robolectric's main looper clock by 50 ms, so twenty steps give the
            // drawer one second of simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(home.findViewById(R.id.mLlDrawer)));

        home.findViewById(R.id.mTvFeedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), startedClass(shadowOf(home).getNextStartedActivity()));

        String[] pages = {"agreement.html", "privacy.html"};
        int[] links = {R.id.mTvUserAgreement, R.id.mTvPrivacyPolicy};
        for (int i = 0; i < 2; i++) {
            // Each link starts a WebActivity; building it from that intent makes it load its URL
            // into the WebView found by a depth-first search of its window.
            home.findViewById(links[i]).performClick();
            Intent web = shadowOf(home).getNextStartedActivity();
            WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
            WebView webView = findWebView((ViewGroup) page.getWindow().getDecorView());
            String url = shadowOf(webView).getLastLoadedUrl();
            assertTrue(url, url.endsWith(pages[i]));
            // The page is also opened from the assets under web/, and its first byte must be
            // neither end of stream (-1) nor zero, so the bundled file exists and is not empty.
            try (InputStream asset = page.getAssets().open("web/" + pages[i])) {
                assertTrue(asset.read() > 0);
            }
        }

        home.findViewById(R.id.mTvScore).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreDialog);

        // The permission entry must open the system app-details settings for this package.
        home.findViewById(R.id.mTvPermission).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.valbelor.f", settings.getDataString());

        // Share must send ACTION_SEND text that begins with the app name and a colon.
        home.findViewById(R.id.mTvShare).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_name) + ":"));

        // The email entry copies the contact address to the clipboard and confirms with a toast.
        home.findViewById(R.id.mTvEmail).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("contact@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", toast());
    }

    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Searches depth-first in child order and returns null when the group holds no
            // WebView, in which case the caller's URL lookup throws.
            if (group.getChildAt(i) instanceof WebView) return (WebView) group.getChildAt(i);
            if (group.getChildAt(i) instanceof ViewGroup) {
                WebView found = findWebView((ViewGroup) group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void firstBackShowsTheHintAndASecondWithinTwoSecondsCloses() {
        HomeActivity home = startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed (onKeyDown returns true) and shows the exit hint
        // instead of finishing; the second press follows at once, well inside two seconds, and
        // must finish the activity.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出 " + home.getString(R.string.app_name), toast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
