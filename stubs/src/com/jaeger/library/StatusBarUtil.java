/*
 * Stand-in for StatusBarUtil (com.jaeger.library), which no registry serves; replaced by the full stand-in.
 */
package com.jaeger.library;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setTranslucent(Activity activity, int statusBarAlpha) {
    }
}
