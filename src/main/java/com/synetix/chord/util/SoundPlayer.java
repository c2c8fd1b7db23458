/*
 * Plays a chord as a strum. A dash-separated code gives one entry per string, and each entry other
 * than X becomes a raw sound resource and a MediaPlayer. The players are then started in string
 * order, with a pause of speed milliseconds after each. One shared instance owns the player array
 * and the current background task. Each playSound call cancels the running task and starts a new
 * one, which first releases the previous chord's players.
 */
package com.synetix.chord.util;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;

import com.synetix.chord.App;
import com.synetix.chord.R;
import com.synetix.chord.enums.Instrument;

public class SoundPlayer {
    /**
     * One slot per string, indexed like the entries of a chord code. A string marked X leaves its
     * slot untouched, so the slot keeps whatever player it last held.
     */
    private final MediaPlayer[] players = new MediaPlayer[Constants.STRING_COUNT];
    /**
     * Pause in milliseconds between strings, read from the "setting_speed" preference once when
     * the single instance is built. An unset preference gives 0, so every string starts with no
     * gap.
     */
    private int speed = StorageUtils.loadIntPref("setting_speed");
    private static SoundPlayer instance;
    /**
     * The most recently started task, kept so the next playSound call can cancel it.
     */
    private PlayChordAsync async;

    private SoundPlayer() {
    }

    /**
     * Built on the first call and shared afterwards, so every caller uses the same players and the
     * same running task.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    /**
     * Builds a raw resource name and resolves it by reflection. The name is an optional "e_"
     * prefix (when the instrument preference equals the electric value), then this string's name
     * from Constants.STRINGS, then the fret number. Returns 0 when R.raw has no field of that
     * name.
     */
    private int getResourceSound(int stringIndex, int fretNumber) {
        StringBuilder sb = new StringBuilder();
        if (Instrument.ELECTRIC.getValue().equals(StorageUtils.loadStringPref("settings_instrument_type")))
            sb.append("e_");
        sb.append(Constants.STRINGS[stringIndex]).append(fretNumber);
        Log.d("SoundPlayer", "loaded sound for string " + stringIndex + " :" + sb.toString());
        return StorageUtils.getResourceId(sb.toString(), R.raw.class);
    }


    /**
     * Expects at least STRING_COUNT dash-separated entries, each a fret number or X, such as
     * "X-3-2-0-1-0".
     */
    public void playSound(String code) {
        Log.d("SoundPlayer", "Playing sound for code: " + code);

        // Cancelling with interrupt ends the old task's sleep, and its isCancelled checks stop it
        // before the next string, so chords do not overlap. Tasks run one after another, so the
        // new task's players are made only once the old task has stopped.
        if (async != null)
            async.cancel(true);
        // A fresh task is needed on every call because an AsyncTask instance can be executed only
        // once.
        async = new PlayChordAsync();
        async.execute(code);
    }

    class PlayChordAsync extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                // Releases the players left from the previous chord. This runs after the previous
                // task's background work has ended, so none of them is still being made or started.
                for (int i = 0; i < Constants.STRING_COUNT; i++) {
                    if (players[i] != null) {
                        players[i].release();
                    }
                }
                String code = params[0].toString();

                // Only the first STRING_COUNT entries are read. Fewer entries throw an index
                // error, and an entry that is neither X nor a number throws a parse error; the
                // catch below handles neither.
                final String[] strings = code.split("-");
                for (int i = 0; i < Constants.STRING_COUNT; i++) {
                    if (isCancelled())
                        return null;
                    String s = strings[i];
                    if (!s.toUpperCase().equals("X")) {
                        int soundId = getResourceSound(i, Integer.valueOf(strings[i]));
                        // A missing sound stops the whole chord before any string starts. Players
                        // already created stay in the array until the next task releases them.
                        if (soundId == 0)
                            return null;
                        players[i] = MediaPlayer.create(App.getInstance(), soundId);
                        if (players[i] == null)
                            return null;
                        // Each player releases itself when its sound ends.
                        players[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                    }
                }

                // All players are created first and started in this second pass, so creation time
                // does not stretch the gaps between strings. With "X-3-2-0-1-0" and speed 50, five
                // strings start 50 ms apart and the task ends about 250 ms later. Muted strings
                // add no pause.
                for (int i = 0; i < Constants.STRING_COUNT; i++) {
                    if (isCancelled())
                        return null;
                    String s = strings[i];
                    if (!s.toUpperCase().equals("X")) {
                        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                        Log.d("time", "time: " + System.currentTimeMillis());
                        if (players[i] != null) {
                            players[i].start();
                        }
                        // An interrupt from cancel(true) makes this sleep throw, which ends the
                        // task through the catch below.
                        Thread.sleep(speed);
                    }
                }
            } catch (InterruptedException ignored) {
            }
            return null;
        }

    }

    /**
     * speed is read at every sleep, so a new value also changes a chord that is already playing.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
