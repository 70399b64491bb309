package com.xin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xin.common.keep.recycleview.PickImageQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaUtilsTest {

    @Test
    public void pathChoice() {
        assertTrue(TextUtils.isEmpty(LocalMediaUtils.getPath(new LocalMedia())));
        LocalMedia media = new LocalMedia("/sd/a.jpg", "image/jpeg");
        assertEquals("/sd/a.jpg", LocalMediaUtils.getPath(media));
        media.setCompressPath("/c/a.jpg");
        media.setCompressed(true);
        assertEquals("/c/a.jpg", LocalMediaUtils.getPath(media));
    }

    @Test
    public void pickerResultGivesTheFirstPath() {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia("/sd/b.png", "image/png"));
        Intent data = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked);
        assertEquals("/sd/b.png", PickImageQuickAdapter.onActivityResultStatic(188, Activity.RESULT_OK, data));
        assertNull(PickImageQuickAdapter.onActivityResultStatic(10, Activity.RESULT_OK, data));
        assertNull(PickImageQuickAdapter.onActivityResultStatic(188, Activity.RESULT_CANCELED, null));
        assertNull(PickImageQuickAdapter.onActivityResultStatic(188, Activity.RESULT_OK, new Intent()));
    }
}
