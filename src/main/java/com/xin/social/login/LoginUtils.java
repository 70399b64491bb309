package com.xin.social.login;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.social.share.Constant;

/**
 * WeChat sign-in: wx asks the WeChat app for an auth code, which comes back through WXEntryActivity
 * to the listener set here.
 */
public class LoginUtils {

    private static LoadSuccessListener listener;

    public static void setListener(LoadSuccessListener listener) {
        LoginUtils.listener = listener;
    }

    public static LoadSuccessListener getListener() {
        return listener;
    }

    /** Sends the sign-in request to WeChat. The flag is the callers' (always false) and changes nothing here. */
    public static void wx(Activity activity, boolean flag) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constant.WX_AppID, true);
        api.registerApp(Constant.WX_AppID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    /** Told the outcome of a WeChat sign-in. */
    public static class LoadSuccessListener {

        /** The auth code WeChat handed back. */
        public void onWx(String code) {
        }

        /** code "1" = cancelled, "2" = failed; return true when the message was shown here. */
        public boolean onWxFail(String code) {
            return false;
        }
    }
}
