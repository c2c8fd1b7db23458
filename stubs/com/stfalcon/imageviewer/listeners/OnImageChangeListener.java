/* Stand-in for the stfalcon image viewer's page listener, which no reachable registry serves. */
package com.stfalcon.imageviewer.listeners;

public interface OnImageChangeListener {
    void onImageChange(int position);
}
