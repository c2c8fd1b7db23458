/*
 * Drops clicks that come within 400 ms of the last accepted one; subclasses handle the rest in
 * onSingleClick.
 */
package com.synetix.chord.util

import android.os.SystemClock
import android.view.View

abstract class SingleOnClickListener : View.OnClickListener {

    /**
     * Starts at 0 so the first click passes.
     */
    private var mLastClickTime: Long = 0

    abstract fun onSingleClick(v: View?)


    final override fun onClick(v: View?) {
        if (SystemClock.elapsedRealtime() - mLastClickTime >= CLICK_MAX_SPEED) {
            mLastClickTime = SystemClock.elapsedRealtime()
            onSingleClick(v)
        }
    }

    companion object {
        const val CLICK_MAX_SPEED = 400
    }
}
