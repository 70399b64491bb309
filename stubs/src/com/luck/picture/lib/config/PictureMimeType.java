// Stands in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType), which no registry serves in a matching version.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    /** The mime type argument of PictureSelector.openGallery for images. */
    public static int ofImage() {
        return 1;
    }

    /** "image/png", "image/gif", "image/webp" or "image/jpeg", from the file name. */
    public static String fileToType(String path) {
        String p = path == null ? "" : path.toLowerCase();
        if (p.endsWith(".png")) {
            return "image/png";
        } else if (p.endsWith(".gif")) {
            return "image/gif";
        } else if (p.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    private PictureMimeType() {
    }
}
