package com.xin.common.keep.glide;

import com.bumptech.glide.request.RequestOptions;

/** The app's RequestOptions (written by hand, no annotation processor). */
public final class GlideOptions extends RequestOptions {

    /** Options that crop the picture to fill its view. */
    public static GlideOptions centerCropTransform() {
        return (GlideOptions) new GlideOptions().centerCrop();
    }
}
