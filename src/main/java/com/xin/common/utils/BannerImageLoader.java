package com.xin.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rendanex.sy.R;
import com.youth.banner.loader.ImageLoader;

/** Loads a banner page's picture with Glide: a BanneObject's path, or an address given as text. */
public class BannerImageLoader extends ImageLoader {

    /** A banner item that knows its picture's address. */
    public interface BanneObject {
        String getPath();
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = path instanceof BanneObject ? ((BanneObject) path).getPath() : path == null ? null : path.toString();
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(StringUtil.getImgUrl(url))
                .apply(new RequestOptions().placeholder(R.drawable.img_default).error(R.drawable.img_default))
                .into(imageView);
    }
}
