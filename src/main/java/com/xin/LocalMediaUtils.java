package com.xin;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/** The file of a picked image that should be shown and sent. */
public class LocalMediaUtils {

    /**
     * The compressed copy when there is one, else the cropped copy, else the Android Q copy, else
     * the original; null for an empty LocalMedia (the "add more" cell).
     */
    public static String getPath(LocalMedia media) {
        if (media == null) return null;
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) return media.getCutPath();
        if (!TextUtils.isEmpty(media.getAndroidQToPath())) return media.getAndroidQToPath();
        return media.getPath();
    }
}
