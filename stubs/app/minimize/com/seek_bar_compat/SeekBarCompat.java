package app.minimize.com.seek_bar_compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Stand-in for the SeekBarCompat library widget (not served): a plain android.widget.SeekBar that
 * can be placed in layouts. The library's own styling attributes are not supported.
 */
public class SeekBarCompat extends SeekBar {
    public SeekBarCompat(Context context) {
        super(context);
    }

    public SeekBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
