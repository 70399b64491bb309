/*
 * Shows a bottom sheet that sends the ShareData from the intent to WeChat as a web page. onCreate
 * reads the data once, and the friend and Moments buttons each pass their scene to share. Every
 * path through share ends with close(), including a missing payload and a request WeChat refuses;
 * cancel and the outside area call close() directly.
 */
package com.xin.social.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.rendanex.sy.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.common.keep.base.BaseFloatFullActivity;

/**
 * A bottom sheet sharing ExtraShareData as a web page to a WeChat friend or to Moments. The outcome
 * comes back through WXEntryActivity (and ShareUtils.shareCallBack).
 */
public class ShareActivity extends BaseFloatFullActivity {

    public static final String ExtraShareData = "ShareActivity_ExtraShareData";

    private ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_share);
        shareData = (ShareData) getIntent().getSerializableExtra(ExtraShareData);
        findViewById(R.id.xin_share_wx).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.xin_share_timeline).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.xin_share_cancel).setOnClickListener(v -> close());
        findViewById(R.id.xin_share_outside).setOnClickListener(v -> close());
    }

    private void share(int scene) {
        // The caller sent no payload, so there is nothing to send and the sheet just closes.
        if (shareData == null) {
            close();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject(shareData.getShare_url());
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareData.getShare_title();
        message.description = shareData.getShare_desc();
        // share_image is the app's own icon: the local one is used as the thumbnail
        Bitmap icon = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
        // decodeResource returns null when the icon is not a bitmap, such as a vector or adaptive
        // icon, and the message then goes without a thumbnail. Otherwise the icon is scaled to 120
        // by 120 to keep the thumbnail small.
        if (icon != null) {
            message.setThumbImage(Bitmap.createScaledBitmap(icon, 120, 120, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time-based transaction tells this request apart from earlier ones.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constant.WX_AppID, true);
        api.registerApp(Constant.WX_AppID);
        if (!api.sendReq(req)) {
            toast("未安装微信");
        }
        close();
    }
}
