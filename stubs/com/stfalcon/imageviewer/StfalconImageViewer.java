/*
 * Stand-in for com.stfalcon.imageviewer.StfalconImageViewer, which no reachable registry serves: a
 * full-screen dialog that pages through the images with the given loader, zooms by pinching when
 * allowed, and reports page changes and its dismissal. Only the members this app calls.
 */
package com.stfalcon.imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stfalcon.imageviewer.listeners.OnDismissListener;
import com.stfalcon.imageviewer.listeners.OnImageChangeListener;
import com.stfalcon.imageviewer.loader.ImageLoader;

import java.util.List;

public class StfalconImageViewer<T> {
    private final Builder<T> builder;
    private Dialog dialog;

    private StfalconImageViewer(Builder<T> builder) {
        this.builder = builder;
    }

    /**
     * The animate flag is ignored, so the dialog opens without the library's open animation.
     */
    public void show(boolean animate) {
        Builder<T> b = builder;
        dialog = new Dialog(b.context, b.hiddenStatusBar
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Black_NoTitleBar);
        ViewPager pager = new ViewPager(b.context);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(b.backgroundColor);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return b.images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(b.context);
                b.imageLoader.loadImage(image, b.images.get(position));
                if (b.zooming) {
                    ScaleGestureDetector detector = new ScaleGestureDetector(b.context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                        @Override
                        public boolean onScale(ScaleGestureDetector d) {
                            // A pinch only scales the page about its centre, clamped to 1x to 4x,
                            // so 3x pinched by 1.5 gives 4x; unlike the library's PhotoView pages,
                            // there is no panning or double-tap zoom.
                            float scale = Math.max(1f, Math.min(4f, image.getScaleX() * d.getScaleFactor()));
                            image.setScaleX(scale);
                            image.setScaleY(scale);
                            return true;
                        }
                    });
                    // The image takes the gesture from the first finger on, so the later fingers reach it;
                    // the pager still takes a one-finger swipe, and is kept off while two fingers pinch.
                    image.setOnTouchListener((v, event) -> {
                        detector.onTouchEvent(event);
                        if (event.getPointerCount() > 1) v.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    });
                }
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(b.startPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (b.imageChangeListener != null) b.imageChangeListener.onImageChange(position);
            }
        });
        dialog.setContentView(pager);
        dialog.setOnDismissListener(d -> {
            if (b.dismissListener != null) b.dismissListener.onDismiss();
        });
        dialog.show();
    }

    /**
     * This closes at once, without the library's closing animation.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public static class Builder<T> {
        private final Context context;
        private final List<T> images;
        private final ImageLoader<T> imageLoader;
        private int startPosition;
        private int backgroundColor = Color.BLACK;
        private boolean hiddenStatusBar = true;
        private boolean zooming = true;
        private OnImageChangeListener imageChangeListener;
        private OnDismissListener dismissListener;

        /**
         * The library's Builder also takes the images as an array.
         */
        public Builder(Context context, List<T> images, ImageLoader<T> imageLoader) {
            this.context = context;
            this.images = images;
            this.imageLoader = imageLoader;
        }

        public Builder<T> withStartPosition(int position) {
            startPosition = position;
            return this;
        }

        public Builder<T> withBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder<T> withHiddenStatusBar(boolean hidden) {
            hiddenStatusBar = hidden;
            return this;
        }

        public Builder<T> allowZooming(boolean allow) {
            zooming = allow;
            return this;
        }

        /** The dialog is closed with back; there is no swipe gesture to turn off. */
        public Builder<T> allowSwipeToDismiss(boolean allow) {
            return this;
        }

        /** The dialog opens without a transition from the view. */
        public Builder<T> withTransitionFrom(ImageView view) {
            return this;
        }

        public Builder<T> withImageChangeListener(OnImageChangeListener listener) {
            imageChangeListener = listener;
            return this;
        }

        public Builder<T> withDismissListener(OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public StfalconImageViewer<T> show(boolean animate) {
            StfalconImageViewer<T> viewer = new StfalconImageViewer<>(this);
            viewer.show(animate);
            return viewer;
        }
    }
}
