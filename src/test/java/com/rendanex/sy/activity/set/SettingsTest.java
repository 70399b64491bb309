/*
 * Exercises the settings screen opened from the my tab: the cache size shown and cleared, the
 * update check against the test server's version, feedback submission and the about-us page.
 * Messages shown before any request are read at once with lastToast, while messages that depend on
 * a server reply are awaited with waitForToast. The update test points the static HttpX.baseUrl at
 * an unreachable port, and it has to put the server's URL back because the feedback and about-us
 * steps that follow need the server again.
 */
package com.rendanex.sy.activity.set;

import static com.rendanex.sy.activity.my.MyTabAndScanTest.myTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.xin.common.keep.activity.FeedbackActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.view.TagTextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings, feedback and about-us. */
public class SettingsTest extends AppTest {

    /**
     * Opens the my tab, taps the settings row and returns the settings screen that tap starts.
     */
    private SetActivity settings() {
        MainActivity main = myTab();
        click(main, R.id.my_set);
        return next(main, SetActivity.class);
    }

    /**
     * Writes a zero-filled file of the given size, creating parent folders first so nested names
     * such as "pics/a.bin" work.
     */
    private static File cached(File dir, String name, int bytes) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void cacheSizeShownAndBothCacheDirsCleared() throws IOException {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // 1536 plus 512 bytes make 2048, so the size is shown in KB.
        File cached = cached(app.getCacheDir(), "pics/a.bin", 1536);
        File external = cached(app.getExternalCacheDir(), "b.bin", 512);
        SetActivity set = settings();
        TextView size = ((TagTextView) set.findViewById(R.id.clear_cache)).getTextTv();
        waitFor(() -> size.getText().length() > 0);
        assertTrue(size.getText().toString(), size.getText().toString().endsWith("KB"));
        click(set, R.id.clear_cache);
        // After the clear, the size reads "0.00B" and both the internal and the external cache
        // files are gone.
        assertEquals("0.00B", size.getText().toString());
        assertFalse(cached.exists() || external.exists());
    }

    @Test
    public void updateCheckFeedbackAndAboutUs() throws IOException {
        SetActivity set = settings();
        click(set, R.id.check_update);
        waitForToast("当前版本是最新版本");
        // With version 2.1.2 on the server, the check starts a download instead of reporting the
        // current version as latest.
        server.setLatestVersion(217, "2.1.2");
        click(set, R.id.check_update);
        waitForToast("新版本下载中");
        ShadowDownloadManager queue = shadowOf((DownloadManager) set.getSystemService(Context.DOWNLOAD_SERVICE));
        // The last queued DownloadManager request carries the APK URL, which is then fetched to
        // show that the server really serves the file.
        String apk = shadowOf(queue.getRequest(queue.getRequestCount() - 1)).getUri().toString();
        assertEquals(server.baseUrl() + "download/sy-2.1.2.apk", apk);
        try (Response got = new OkHttpClient().newCall(new Request.Builder().url(apk).build()).execute()) {
            assertEquals(200, got.code());
        }
        // Nothing answers on port 1 of localhost, so this check ends in the network error toast.
        HttpX.baseUrl = "http://127.0.0.1:1/";
        click(set, R.id.check_update);
        waitForToast("网络请求出错");
        HttpX.baseUrl = server.baseUrl();

        click(set, R.id.go_kf);
        FeedbackActivity feedback = next(set, FeedbackActivity.class);
        click(feedback, R.id.xin_feedback_submit);
        assertEquals("请输入反馈内容", lastToast());
        ((EditText) feedback.findViewById(R.id.xin_feedback_content)).setText("希望多些款式");
        click(feedback, R.id.xin_feedback_submit);
        waitForToast("提交成功");
        // The server stores the submitted text as its first feedback entry.
        assertEquals("希望多些款式", server.feedback().get(0).getString("content"));

        click(set, R.id.about_us);
        AboutUsActivity about = next(set, AboutUsActivity.class);
        assertEquals("如e定制 V2.1.1", text(about, R.id.tvVersion));
        ImageView qr = about.findViewById(R.id.ivQd);
        // The QR image arrives asynchronously, so the test waits for a bitmap drawable before a
        // long press saves it.
        waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
        qr.performLongClick();
        assertEquals("图片已保存", lastToast());
    }
}
