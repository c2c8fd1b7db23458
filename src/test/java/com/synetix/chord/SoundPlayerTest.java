/*
 * Robolectric tests of SoundPlayer, the singleton that plays a chord code as one MediaPlayer per
 * sounded string. Each player created is captured through ShadowMediaPlayer's create listener,
 * with a fixed 300 ms media info. This lets the tests read which raw sound each player loaded,
 * when it started and whether it was released.
 */
package com.synetix.chord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synetix.chord.util.SoundPlayer;
import com.synetix.chord.util.StorageUtils;
import com.google.common.util.concurrent.Uninterruptibles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void playsOneSoundPerStringInOrderAtTheSetSpeedFromTheChosenSet() throws InterruptedException {
        List<ShadowMediaPlayer> players = ChordScreens.recordPlayers();
        SoundPlayer.getInstance().setSpeed(150);
        SoundPlayer.getInstance().playSound("x-3-2-0-1-0");

        // There are five slots because x mutes the low E string, leaving five sounds; start times
        // come from polling player states every 2 ms for up to 5 s.
        long[] startedAt = new long[5];
        long end = System.currentTimeMillis() + 5000;
        while (startedAt[4] == 0 && System.currentTimeMillis() < end) {
            for (int i = 0; i < players.size(); i++) {
                if (startedAt[i] == 0 && players.get(i).getState() == ShadowMediaPlayer.State.STARTED) {
                    startedAt[i] = System.nanoTime();
                }
            }
            Thread.sleep(2);
        }
        // Each name is the string followed by its fret, so x-3-2-0-1-0 gives a3, d2, g0, b1 and
        // he0.
        assertEquals(Arrays.asList("a3", "d2", "g0", "b1", "he0"), ChordScreens.soundsPlayed(players, 5));
        for (int i = 1; i < 5; i++) assertTrue("string " + i + " starts after the one before", startedAt[i] >= startedAt[i - 1]);
        assertTrue("four gaps of 150 ms", (startedAt[4] - startedAt[0]) / 1_000_000 >= 450);

        // Clearing the shared list restarts the count for the second chord; the instrument saved
        // after the first chord still takes effect, so the instrument is read when a chord is
        // played.
        players.clear();
        StorageUtils.saveStringPref("settings_instrument_type", "electric");
        SoundPlayer.getInstance().setSpeed(50);
        SoundPlayer.getInstance().playSound("3-2-0-0-0-3");
        assertEquals(Arrays.asList("e_le3", "e_a2", "e_d0", "e_g0", "e_b0", "e_he3"), ChordScreens.soundsPlayed(players, 6));
    }

    @Test
    public void aNewChordReleasesThePlayersTheEarlierChordWasStillMaking() {
        // The two latches hold the player thread inside the create listener at the first chord's
        // second player, so the second playSound call arrives while the first chord is still being
        // built.
        CountDownLatch making = new CountDownLatch(1);
        CountDownLatch goOn = new CountDownLatch(1);
        List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            if (players.size() == 2) { // the first chord's second string
                making.countDown();
                Uninterruptibles.awaitUninterruptibly(goOn);
            }
        });
        SoundPlayer.getInstance().setSpeed(10);
        SoundPlayer.getInstance().playSound("0-0-0-0-0-0");
        Uninterruptibles.awaitUninterruptibly(making);
        SoundPlayer.getInstance().playSound("x-3-2-0-1-0");
        goOn.countDown();

        // Two players from the paused chord and five from the new one make seven in all, with the
        // last one started; both players of the interrupted chord must by then have reached END,
        // which means released.
        ChordScreens.waitFor(() -> players.size() == 7 && players.get(6).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
    }
}
