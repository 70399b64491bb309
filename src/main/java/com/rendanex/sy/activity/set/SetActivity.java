/*
 * Settings screen that shows the current cache size, clears the cache on tap, checks for an app
 * update and opens the feedback and about screens. Clicks reach these handlers through the
 * ButterKnife binding made in onCreate. The cache size is read in onCreateIdle, which needs
 * clearCache to be bound already.
 */
package com.rendanex.sy.activity.set;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.xin.common.keep.activity.FeedbackActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.updata.AppUpdateUtils;
import com.xin.common.utils.CacheUtils;
import com.xin.view.TagTextView;

public class SetActivity extends BaseHeadActivity {
  @BindView(R.id.clear_cache)
  TagTextView clearCache;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_set);
    ButterKnife.bind(this);
    setTitleLines("设置","Setting");
    setStatusBarColorPrimary();
    initView();
  }

  @Override protected void onCreateIdle() {
    super.onCreateIdle();
    // Writes the computed size into the tag view's inner text view rather than into clearCache
    // itself.
    CacheUtils.getAppCacheSize(this, clearCache.getTextTv());
  }

  @Override protected void loadData(boolean isRefresh) {
    super.loadData(isRefresh);
  }

  @OnClick(R.id.check_update) public void onViewClickedCheckUpdate() {
    checkUpdate();
  }

  @OnClick(R.id.go_kf) public void onGoKfClicked() {
    startActivity(new Intent(this, FeedbackActivity.class));
  }

  @OnClick(R.id.clear_cache) public void onClearCacheClicked() {
    // Clears both the app cache and the picture picker's cache directory, then shows a zero size
    // without measuring again.
    CacheUtils.clearAppCache(this);
    PictureFileUtils.deleteCacheDirFile(this);
    clearCache.setText("0.00B");
  }

  @Override public void onStop() {
    super.onStop();
  }

  @OnClick(R.id.about_us) public void onAboutUsClicked() {
    startActivity(new Intent(this, AboutUsActivity.class));
  }

  private void checkUpdate() {
    // The progress dialog stays up until the update callback runs, whatever status it reports.
    Dialog dialog = HttpX.showProgressDialog(this);
    // Maps the status to a toast: one for the latest version, one for a download started, and a
    // request error for any other value except 1.
    AppUpdateUtils.update(this, ( status, result) -> {
        dialog.dismiss();
        // Status 1 shows no message.
        if (status == AppUpdateUtils.StatusLatest) {
          toast( "当前版本是最新版本");
        } else if (status == AppUpdateUtils.StatusDownload) {
          toast( "新版本下载中");
        } else if(status!=1) {
          toast( "网络请求出错");
        }
    });
  }

  private void initView() {
  }

}
