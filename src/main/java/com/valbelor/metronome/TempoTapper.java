package com.valbelor.metronome;

import android.os.SystemClock;

/**
 * Tap tempo: the tempo is taken from the mean interval of the last taps.
 */
public class TempoTapper {

    /** A pause longer than this (20 BPM) starts a new count. */
    private static final long RESET_MS = 3000;

    private final long[] taps;
    private final int maxBpm;
    private int count;

    /**
     * @param maxTaps how many of the latest taps are averaged
     * @param maxBpm  the highest tempo reported
     */
    public TempoTapper(int maxTaps, int maxBpm) {
        this.taps = new long[maxTaps];
        this.maxBpm = maxBpm;
    }

    public void onTap() {
        long now = SystemClock.uptimeMillis();
        if (count > 0 && now - taps[(count - 1) % taps.length] > RESET_MS) {
            count = 0;
        }
        taps[count % taps.length] = now;
        count++;
    }

    /**
     * @return the tapped tempo in BPM, or -1 before the second tap
     */
    public int getCurrentBpm() {
        if (count < 2) {
            return -1;
        }
        int n = Math.min(count, taps.length);
        long span = taps[(count - 1) % taps.length] - taps[(count - n) % taps.length];
        if (span <= 0) {
            return maxBpm;
        }
        return (int) Math.min(maxBpm, Math.round(60000.0 * (n - 1) / span));
    }
}
