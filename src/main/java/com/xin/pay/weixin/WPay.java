package com.xin.pay.weixin;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.pay.PayEventBusData;
import com.xin.social.share.Constant;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat payment: hands the order's pay parameters to the WeChat app. The result comes back through
 * WXPayEntryActivity as a PayEventBusData; when WeChat cannot take the request, a failure is posted.
 */
public class WPay {

    private final Activity activity;

    public WPay(Activity activity) {
        this.activity = activity;
    }

    public void doPay(WPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_AppID);
        api.registerApp(Constant.WX_AppID);
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        if (!api.sendReq(req)) {
            PayEventBusData data = new PayEventBusData(1);
            data.setMsg("未安装微信");
            EventBus.getDefault().post(data);
        }
    }
}
