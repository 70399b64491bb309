package com.xin;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

/** The file of a picked image that should be shown and sent. */
public class LocalMediaUtils {

    /**
     * The compressed copy when there is one, else the original; null for an empty LocalMedia (the
     * "add more" cell). The picker makes no cropped or Android Q copy.
     */
    public static String getPath(LocalMedia media) {
        if (media == null) return null;
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) return media.getCompressPath();
        return media.getPath();
    }
}
