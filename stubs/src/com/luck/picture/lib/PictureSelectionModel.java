// Stands in for PictureSelector 2.x (com.luck.picture.lib.PictureSelectionModel), which no registry serves in a matching version.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/** The options of one picker request; forResult starts PictureSelectorActivity with them. */
public class PictureSelectionModel {
    private final PictureSelector selector;
    private final Intent intent;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
        intent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        intent.putExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, maxSelectNum);
        return this;
    }

    /** PictureConfig.SINGLE (one file) or PictureConfig.MULTIPLE. */
    public PictureSelectionModel selectionMode(int selectionMode) {
        intent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    /** Already picked media: they stay picked and come back first in the result (entries without a path are skipped). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
        ArrayList<LocalMedia> list = new ArrayList<>();
        if (selected != null) {
            for (LocalMedia media : selected) {
                if (media != null && media.getPath() != null && !media.getPath().isEmpty()) {
                    list.add(media);
                }
            }
        }
        intent.putParcelableArrayListExtra(PictureSelectorActivity.EXTRA_SELECTED, list);
        return this;
    }

    /** Newly picked images also get a JPEG copy of at most 1280 px a side in the picker cache (compressPath). */
    public PictureSelectionModel compress(boolean compress) {
        intent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    public void forResult(int requestCode) {
        selector.startForResult(intent, requestCode);
    }
}
