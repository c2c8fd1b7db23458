/*
 * Stand-in for QSVideoPlayer's view (org.song.videoplayer.DemoQSVideoView), which no reachable
 * registry serves. A video player is a renderer, so this plain view does not decode anything: it
 * shows the title and address of the video it was given and keeps the player's state (status 1
 * playing, 5 paused, 0 released; mode 100 the normal window) for the app's code.
 */
package org.song.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DemoQSVideoView extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSE = 5;
    public static final int MODE_WINDOW_NORMAL = 100;

    /** How full screen picks its orientation (3: from the video's aspect ratio). */
    public int enterFullMode;
    private final TextView label;
    private PlayListener playListener;
    private String url;
    private int status = STATE_NORMAL;

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(String url, Object... objects) {
        this.url = url;
        label.setText((objects.length > 0 ? objects[0] + "\n" : "") + url);
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    public void play() {
        if (url != null) setStatus(STATE_PLAYING);
    }

    public void pause() {
        if (status == STATE_PLAYING) setStatus(STATE_PAUSE);
    }

    public void release() {
        setStatus(STATE_NORMAL);
    }

    /** The stand-in never leaves the normal window, so there is no full screen to quit. */
    public void quitWindowFullscreen() {
        if (playListener != null) playListener.onMode(MODE_WINDOW_NORMAL);
    }

    /** Back is consumed only by a full-screen player, which this stand-in never is. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isSystemFloatMode() {
        return false;
    }

    private void setStatus(int status) {
        this.status = status;
        if (playListener != null) playListener.onStatus(status);
    }
}
