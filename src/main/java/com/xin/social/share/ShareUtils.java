package com.xin.social.share;

/** Where a share's outcome is told: WXEntryActivity calls shareCallBack when it is set. */
public class ShareUtils {

    public static ShareCallBack shareCallBack;

    public interface ShareCallBack {
        void onComplete();

        void onCancel();

        void onError();
    }
}
