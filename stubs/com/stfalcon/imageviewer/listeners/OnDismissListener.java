/* Stand-in for the stfalcon image viewer's dismiss listener, which no reachable registry serves. */
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
