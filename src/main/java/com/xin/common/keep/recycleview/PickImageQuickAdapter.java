package com.xin.common.keep.recycleview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xin.LocalMediaUtils;

import java.util.List;

/** Opening the image picker (request PictureConfig.CHOOSE_REQUEST, 188) and reading its result. */
public class PickImageQuickAdapter {

    /**
     * Picks one image. crop is not offered by the picker in this build; compress makes the result
     * a reduced JPEG copy.
     */
    public static void pickImgSingle(Activity activity, boolean crop, boolean compress) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .compress(compress)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** The path of the first picked image, or null when this is no picker result or nothing was picked. */
    public static String onActivityResultStatic(int requestCode, int resultCode, Intent data) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) return null;
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list.isEmpty()) return null;
        String path = LocalMediaUtils.getPath(list.get(0));
        return TextUtils.isEmpty(path) ? null : path;
    }

    /**
     * Opens a multi-pick of up to maxSize images in all: the already selected ones stay picked and
     * come back first in the result, so the user adds up to the remaining count.
     */
    public static class PickImageClick implements View.OnClickListener {
        private final Activity activity;
        private final int maxSize;
        private final List<LocalMedia> selected;

        public PickImageClick(Activity activity, int maxSize, List<LocalMedia> selected) {
            this.activity = activity;
            this.maxSize = maxSize;
            this.selected = selected;
        }

        @Override
        public void onClick(View v) {
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSize)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .selectionMedia(selected)
                    .compress(true)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    }
}
