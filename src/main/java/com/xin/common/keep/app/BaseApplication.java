package com.xin.common.keep.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lzy.okgo.OkGo;

/** App-wide set-up: the HTTP layer and its answer cache; the design channel of this build. */
public class BaseApplication extends Application {

    /** Set in the designer's build of the app. */
    public static boolean isDesign;

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().init(this);
    }

    /** The shop this build was made for (manifest meta-data "DesignChannel"), or "". */
    public String getDesignChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("DesignChannel");
            return channel == null ? "" : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
