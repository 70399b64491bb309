package com.xin.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class PhoneInfo {

    /** Size and density of the screen. */
    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
