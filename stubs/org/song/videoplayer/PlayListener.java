/*
 * Stand-in for QSVideoPlayer's listener (org.song.videoplayer.PlayListener), which no reachable
 * registry serves.
 */
package org.song.videoplayer;

public interface PlayListener {
    void onEvent(int what, Integer... extra);

    void onStatus(int status);

    void onMode(int mode);
}
