package com.xin.common.keep.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.rendanex.sy.R;
import com.xin.common.utils.StringUtil;

/**
 * The app's image loads: each returns the request, with its placeholder and fit, for the caller
 * to put into an ImageView. Server paths without a host are taken under HttpX.baseUrl.
 */
public class GlideInit {

    /** A goods picture cropped to fill its view; initGoodFull2 and initGoodHalf load the same way. */
    public static RequestBuilder<Drawable> initGood(Context context, String url) {
        return load(context, url, new RequestOptions().centerCrop(), R.drawable.img_default);
    }

    /** A full-width picture shown whole. */
    public static RequestBuilder<Drawable> initGoodFull(Context context, String url) {
        return load(context, url, new RequestOptions().fitCenter(), R.drawable.img_default);
    }

    /** A full-width picture (home themes, detail pictures) cropped to fill its view. */
    public static RequestBuilder<Drawable> initGoodFull2(Context context, String url) {
        return initGood(context, url);
    }

    /** A goods tile of a half-width grid cell or a list row, cropped to fill it. */
    public static RequestBuilder<Drawable> initGoodHalf(Context context, String url) {
        return initGood(context, url);
    }

    /** A round avatar. */
    public static RequestBuilder<Drawable> initUser(Context context, String url) {
        return load(context, url, new RequestOptions().circleCrop(), R.drawable.default_avatar);
    }

    private static RequestBuilder<Drawable> load(Context context, String url, RequestOptions options, int placeholder) {
        // A screen that is already closed loads through the application, which Glide allows.
        if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) {
            context = context.getApplicationContext();
        }
        return Glide.with(context)
                .load(resolve(url))
                .apply(options.placeholder(placeholder).error(placeholder).fallback(placeholder));
    }

    /** Full addresses and local files stay; a bare server path gets the server's address. */
    private static String resolve(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("/") || url.contains("://")
                || url.startsWith("content:") || url.startsWith("file:")) {
            return TextUtils.isEmpty(url) ? null : url;
        }
        return StringUtil.getImgUrl(url);
    }
}
