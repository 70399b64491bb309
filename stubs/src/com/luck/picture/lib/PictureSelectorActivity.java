// Stands in for the picking screen of PictureSelector 2.x (com.luck.picture.lib), which no registry serves in a
// matching version. The phone's gallery is outside the app, so this screen picks the files handed to it.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for the gallery: picks the image files listed in its intent extra
 * {@link #EXTRA_STAND_IN_PATHS} (String ArrayList), after the preselected media, up to the
 * maximum, and finishes with RESULT_OK and them under PictureConfig.EXTRA_RESULT_SELECTION.
 * With no files handed to it, it finishes with RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {
    /** Input: the files the user "picks" (String ArrayList of absolute paths). */
    public static final String EXTRA_STAND_IN_PATHS = "PictureSelector_ExtraStandInPaths";
    static final String EXTRA_MAX_SELECT_NUM = "PictureSelector_ExtraMaxSelectNum";
    static final String EXTRA_SELECTION_MODE = "PictureSelector_ExtraSelectionMode";
    static final String EXTRA_SELECTED = "PictureSelector_ExtraSelected";
    static final String EXTRA_COMPRESS = "PictureSelector_ExtraCompress";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        ArrayList<String> paths = in.getStringArrayListExtra(EXTRA_STAND_IN_PATHS);
        if (paths == null || paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int max = in.getIntExtra(EXTRA_SELECTION_MODE, PictureConfig.MULTIPLE) == PictureConfig.SINGLE
                ? 1 : in.getIntExtra(EXTRA_MAX_SELECT_NUM, 9);
        boolean compress = in.getBooleanExtra(EXTRA_COMPRESS, false);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        ArrayList<LocalMedia> selected = in.getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null && max > 1) {
            picked.addAll(selected.subList(0, Math.min(selected.size(), max)));
        }
        for (String path : paths) {
            if (picked.size() >= max) {
                break;
            }
            LocalMedia media = new LocalMedia(path);
            if (compress) {
                compress(media, picked.size());
            }
            picked.add(media);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        finish();
    }

    /** Writes a JPEG copy of at most 1280 px a side to the picker cache; on failure the media stays uncompressed. */
    private void compress(LocalMedia media, int index) {
        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
        if (bitmap == null) {
            return;
        }
        float scale = Math.min(1f, 1280f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        File dir = PictureFileUtils.getPictureCacheDir(this);
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os)) {
                media.setCompressPath(out.getAbsolutePath());
                media.setCompressed(true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
