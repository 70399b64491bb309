/*
 * Shows the app name and version, and a QR code image that is saved to the gallery on a long
 * press. Text and bindings are set in onCreate, and the bitmap is built later in onCreateIdle once
 * ivQd is bound.
 */
package com.rendanex.sy.activity.set;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.rendanex.sy.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.base.BaseHeadActivity;

public class AboutUsActivity extends BaseHeadActivity {
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.ivQd)
    ImageView ivQd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        setTitleLines("关于我们", "About Us");
        setStatusBarColorPrimary();
        initView();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();

        //生成二维码
        Bitmap qrBitmap = CodeUtils.createImage("http://a.app.qq.com/o/simple.jsp?pkgname=com.example.shop&ckey=YOUR_CKEY", 480, 480, null);
        // The bitmap from the line above is 480 by 480 pixels and has no logo drawn on it.
        ivQd.setImageBitmap(qrBitmap);
        // The long-click result is whatever saveImageToGallery returns, so whether the press
        // counts as consumed depends on that call's outcome.
        ivQd.setOnLongClickListener((v) -> LargePictureActivity.saveImageToGallery(AboutUsActivity.this, qrBitmap));
    }

    private void initView() {
        // Produces text such as the app name followed by " V1.2.0" when the installed version name
        // is 1.2.0.
        tvVersion.setText(getString(R.string.app_name) + " V" + AppUtils.getAppVersionName());
    }

}
