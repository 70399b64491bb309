/*
 * Takes a list of image URLs and a start index from the intent and pages through them with a
 * ViewPager. Its adapter builds one ImageView per page when needed, loads the URL with Glide and
 * closes the screen on tap. saveImageToGallery is a separate static helper: it writes a bitmap
 * into the app's external pictures folder, asks the media scanner to index the file, and toasts
 * the outcome.
 */
package com.xin.common.keep.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/** Full-screen pictures (ExtraImgUrls) to swipe through, from ExtraImgUrlsIndex; a tap closes. */
public class LargePictureActivity extends BaseActivity {

    public static final String ExtraImgUrls = "LargePictureActivity_ExtraImgUrls";
    public static final String ExtraImgUrlsIndex = "LargePictureActivity_ExtraImgUrlsIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_large_picture);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(ExtraImgUrls);
        // A missing URL list becomes empty, so the count is 0 and the pager shows no pages.
        final ArrayList<String> imgUrls = urls == null ? new ArrayList<>() : urls;
        ViewPager pager = findViewById(R.id.xin_large_picture_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page key returned by instantiateItem is the ImageView itself, so a view
                // matches only itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(v -> close());
                // Glide is bound to this activity, so loads still pending stop when the screen is
                // destroyed.
                Glide.with(LargePictureActivity.this).load(imgUrls.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes pages the pager drops, so only the pages it keeps stay attached.
                container.removeView((View) object);
            }
        });
        // Jumps without scrolling; ViewPager clamps an index past either end to the first or last
        // page.
        pager.setCurrentItem(getIntent().getIntExtra(ExtraImgUrlsIndex, 0), false);
    }

    /** Saves the picture as a PNG in the app's pictures folder and tells the media scanner; true when saved. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // This can be null when external storage is unavailable; nothing is written and the
        // failure toast is shown.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        boolean saved = false;
        // mkdirs is tried only when the folder does not exist yet; if it fails, saved stays false.
        if (bitmap != null && dir != null && (dir.isDirectory() || dir.mkdirs())) {
            // Names the file from the current milliseconds, so successive saves get separate
            // files.
            File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // saved takes compress's own return value, so a failed encode counts as not saved.
                // PNG is lossless and ignores the quality 100.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // A failure to open or write the file is only logged, leaving saved false.
                e.printStackTrace();
            }
            if (saved) {
                // The scan runs only for a file that was written, with no callback.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            }
        }
        // Every call toasts, whether the save succeeded or failed.
        Toast.makeText(context, saved ? "图片已保存" : "保存失败", Toast.LENGTH_SHORT).show();
        return saved;
    }
}
