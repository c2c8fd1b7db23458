/*
 * Loads images into an ImageView through Glide, taking the view's context for each request. The
 * static helpers take a URL or a drawable resource ID and center-crop the result, the fillet
 * variants also round the corners, and the overridden loadImage meets the image viewer's
 * ImageLoader contract with no transformation.
 */
package com.valbelor.f.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.stfalcon.imageviewer.loader.ImageLoader;

public class GlideLoadUtils implements ImageLoader {
    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the already cropped
     * bitmap; radius goes through DimensUtils.dpToPxInt with the view's context before it is used
     * as the corner radius.
     */
    public static void loadImageFillet(String url, int radius, ImageView iv) {
        Glide.with(iv.getContext())
                .load(url)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(DimensUtils.dpToPxInt(iv.getContext(), radius))))
                .into(iv);
    }

    public static void loadImageFillet(int resourceID, int radius, ImageView iv) {
        Glide.with(iv.getContext())
                .load(resourceID)
                .apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(DimensUtils.dpToPxInt(iv.getContext(), radius))))
                .into(iv);
    }

    /**
     * dontAnimate turns off Glide's default fade-in, so the image appears at once.
     */
    public static void loadImage(int resourceID, ImageView iv) {
        Glide.with(iv.getContext())
                .load(resourceID)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .dontAnimate()
                .into(iv);
    }

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv.getContext())
                .load(url)
                .apply(new RequestOptions().transform(new CenterCrop()))
                .dontAnimate()
                .into(iv);
    }

    @Override
    public void loadImage(ImageView imageView, Object image) {
        Glide.with(imageView.getContext())
                .load(image)
                .apply(new RequestOptions())
                .dontAnimate()
                .into(imageView);
    }
}
