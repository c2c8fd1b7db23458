/*
 * Hides the soft keyboard for a view's window, either once on request or every time that view is
 * touched; a null view is ignored.
 */
package com.synetix.chord.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.synetix.chord.App;

public class InputUtils {

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) App.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setHideKeyboardListener(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputUtils.hideSoftKeyboard(view);
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still runs after the keyboard is hidden.
                return false;
            }
        });
    }
}
