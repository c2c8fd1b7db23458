/*
 * Shows a toast-like popup at the bottom of the screen with a message and an undo button. The
 * popup closes itself after the given duration. Pressing the button runs the action, replaces the
 * message with the cancelled text and hides the button. It also swaps the pending dismissal for a
 * 1 s one.
 */
package com.synetix.chord.view

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.PopupWindow
import com.synetix.chord.R

object CustomToastBuilder {

    private const val TOAST_DURATION_LONG = 3000L
    private const val TOAST_DURATION_CANCELLED = 1000L

    fun showToastWithUndo(context: Activity, msg: String,
                          duration: Long = TOAST_DURATION_LONG, buttonAction: () -> Unit) {
        val toastLayout = LayoutInflater.from(context).inflate(R.layout.toast_with_button, null, false)
        (toastLayout.findViewById<CustomTextView>(R.id.tv_toast_message)).text = msg

        val popupWindow = PopupWindow(toastLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)

        val handler = (Handler())

        toastLayout.findViewById<CustomTextView>(R.id.tv_toast_button).setOnClickListener {
            (toastLayout.findViewById<CustomTextView>(R.id.tv_toast_message)).text =
                    context.getString(R.string.toast_cancelled)
            (toastLayout.findViewById<CustomTextView>(R.id.tv_toast_button)).apply {
                buttonAction.invoke()
                visibility = View.GONE
            }

            // Clears the pending timed dismissal so that the shorter 1000 ms one replaces it.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ popupWindow.dismiss() }, TOAST_DURATION_CANCELLED)
        }

        // Overrides the focusable flag passed to the constructor, before the popup is shown.
        popupWindow.isFocusable = false
        popupWindow.animationStyle = R.style.ToastFadeAnimation
        // Placed 100 px above the bottom edge and centred horizontally.
        popupWindow.showAtLocation(toastLayout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 100)

        handler.postDelayed({ popupWindow.dismiss() }, duration)
    }
}
