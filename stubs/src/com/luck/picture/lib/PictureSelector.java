// Stands in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry serves in a matching version.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker (PictureSelectorActivity) for a result:
 * {@code PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(n)
 * .selectionMode(PictureConfig.SINGLE|MULTIPLE).selectionMedia(list).compress(bool).forResult(requestCode)};
 * read the result with {@link #obtainMultipleResult(Intent)}.
 */
public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    /** The picked media of a picker result; a new mutable list, empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null
                : data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    void startForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    Activity getActivity() {
        return activity;
    }
}
