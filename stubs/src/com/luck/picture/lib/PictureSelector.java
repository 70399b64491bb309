// Stands in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector), which no registry serves in a matching version.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picker (PictureSelectorActivity) for a result:
 * {@code PictureSelector.create(activity|fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(n)
 * .selectionMode(PictureConfig.SINGLE|MULTIPLE).selectionMedia(list).compress(bool).forResult(requestCode)};
 * read the result with {@link #obtainMultipleResult(Intent)}.
 */
public final class PictureSelector {
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The picked media of a picker result; a new mutable list, empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        ArrayList<LocalMedia> list = data == null ? null
                : data.getParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    Activity getActivity() {
        return activity;
    }
}
