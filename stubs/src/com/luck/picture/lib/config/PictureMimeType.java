// Stands in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), which no registry serves in a matching version.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** The mime type argument of PictureSelector.openGallery for images. */
    public static int ofImage() {
        return 1;
    }

    private PictureMimeType() {
    }
}
