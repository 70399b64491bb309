/*
 * Posts this build's versionCode to the update endpoint and maps the answer onto exactly one
 * Callback call. A value with hasNew true enqueues a system download of its url into the app's
 * external Downloads dir, with a notification that stays after completion, then reports
 * StatusDownload. A missing value, a code passed to onErrorCode, or a network error reports
 * StatusError. The network-error report is skipped once the activity is destroyed.
 */
package com.xin.common.keep.updata;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.rendanex.sy.BuildConfig;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;

/** Asks the server whether a newer app version than this build exists. */
public class AppUpdateUtils {

    /** Already the newest version; result is the version name. */
    public static final int StatusLatest = 0;
    /** A new version is there and the system's DownloadManager fetches it: result is its download url. */
    public static final int StatusDownload = 2;
    /** The check failed; result is the message. */
    public static final int StatusError = -1;

    /**
     * Receives one of the Status constants and the string that goes with it.
     */
    public interface Callback {
        void onResult(int status, String result);
    }

    public static void update(Activity activity, Callback callback) {
        HttpX.postData("Configuration/AndroidClient/AppVersion/checkUpdate")
                .params("versionCode", BuildConfig.VERSION_CODE)
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(activity) {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> bean) {
                        JSONObject value = bean.getValue();
                        // Without a value there is no hasNew to read, so the envelope's message is
                        // reported as the error.
                        if (value == null) {
                            callback.onResult(StatusError, bean.getMsg());
                        } else if (value.getBooleanValue("hasNew")) {
                            // The url's last path segment names the saved file; for example, a url
                            // ending in app.apk saves as app.apk.
                            Uri url = Uri.parse(value.getString("url"));
                            ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(url)
                                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                    .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, url.getLastPathSegment()));
                            callback.onResult(StatusDownload, url.toString());
                        } else {
                            // With nothing newer, the result is this build's own version name.
                            callback.onResult(StatusLatest, BuildConfig.VERSION_NAME);
                        }
                    }

                    @Override
                    protected boolean onErrorCode(int code) {
                        // The code is included in the message; for example, 500 gives 请求失败(500).
                        callback.onResult(StatusError, "请求失败(" + code + ")");
                        return true;
                    }

                    @Override
                    public void onError(Response<BaseBeanT<JSONObject>> response) {
                        // The report is dropped once the activity is destroyed.
                        if (!activity.isDestroyed()) {
                            callback.onResult(StatusError, "网络请求出错");
                        }
                    }
                }.setShowProgress(false));
    }
}
