package com.xin.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void sizeTexts() {
        assertEquals("0.00B", CacheUtils.formatSize(0));
        assertEquals("1023.00B", CacheUtils.formatSize(1023));
        assertEquals("12.34KB", CacheUtils.formatSize(12636));
        assertEquals("1.20MB", CacheUtils.formatSize(1258291));
        assertEquals("2.00GB", CacheUtils.formatSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void measuresAndClearsBothCacheDirs() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        write(new File(app.getCacheDir(), "a/b.bin"), 1024);
        write(new File(app.getExternalCacheDir(), "c.bin"), 512);
        TextView text = new TextView(app);
        CacheUtils.getAppCacheSize(app, text);
        assertEquals("1.50KB", text.getText().toString());

        CacheUtils.clearAppCache(app);
        assertTrue(app.getCacheDir().exists());
        assertEquals(0, app.getCacheDir().listFiles().length);
        CacheUtils.getAppCacheSize(app, text);
        assertEquals("0.00B", text.getText().toString());
    }
}
