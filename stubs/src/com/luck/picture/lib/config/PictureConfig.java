// Stands in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig), which no registry serves in a matching version.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code the app uses for picker results. */
    public static final int CHOOSE_REQUEST = 188;
    /** selectionMode values. */
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    /** Result extra: the picked media, a parcelable ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
