/*
 * Callback contract for being told when scrolling moves down or up.
 */
package com.valbelor.guitlearn.toan.android.floatingactionmenu;

public interface ScrollDirectionListener {
    void onScrollDown();
    void onScrollUp();
}
