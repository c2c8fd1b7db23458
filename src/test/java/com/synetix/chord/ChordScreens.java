package com.synetix.chord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.synetix.chord.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the chord dictionary and drives it the way a user does. */
final class ChordScreens {
    private ChordScreens() {
    }

    /** Runs the main looper (and lets background tasks run) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 6000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    private static org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private static MainActivity current;

    /**
     * Lets the clock pass, so that throttled clicks count and delayed page moves run; the pager's
     * scroll is moved on as frames would move it.
     */
    static void pass(long millis) {
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (current != null && current.getPager() != null) current.getPager().computeScroll();
        }
    }

    static MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        current = activity;
        waitFor(() -> activity.getPager() != null);
        pass(500);
        return activity;
    }

    /** Closes the screen, so that it leaves the event bus as it does on a device. */
    static void finish() {
        if (controller != null) controller.pause().stop().destroy();
        controller = null;
        current = null;
    }

    static void click(View view) {
        pass(500);
        view.performClick();
        pass(500);
    }

    /** The views of the pages, as they are now. */
    static View page(MainActivity activity, int position) {
        return activity.getPagerAdapter().getItem(position).getView();
    }

    /** Every media player made from now on, in order (each plays as a short sound). */
    static java.util.List<org.robolectric.shadows.ShadowMediaPlayer> recordPlayers() {
        java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** The raw sound names of the players, once the given number of them is playing. */
    static java.util.List<String> soundsPlayed(java.util.List<org.robolectric.shadows.ShadowMediaPlayer> players, int count) {
        waitFor(() -> players.size() == count
                && players.get(count - 1).getState() == org.robolectric.shadows.ShadowMediaPlayer.State.STARTED);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowMediaPlayer player : players) {
            names.add(App.getInstance().getResources().getResourceEntryName(player.getSourceResId()));
        }
        return names;
    }

    /** The row view of an adapter position, as the list builds it. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Clicks the option of the latest dialog whose text starts with the given text. */
    static void chooseOption(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup options = dialog.findViewById(R.id.options_container);
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            CharSequence title = ((android.widget.TextView) option.findViewById(R.id.tv_options_item_title)).getText();
            if (title.toString().startsWith(text)) {
                click(option);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }
}
