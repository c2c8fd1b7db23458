/*
 * Stand-in for the stfalcon image viewer's loader (com.stfalcon.imageviewer.loader), which no
 * reachable registry serves: loads one image into a view.
 */
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
