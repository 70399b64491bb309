/*
 * Receives the WeChat SDK's callback for login and share requests and routes each result back into
 * the app. onCreate builds an IWXAPI with Constant.WX_AppID and passes it the launching intent so
 * the SDK can deliver the response to onResp on this handler. onResp sorts by error code, and
 * onSuccess, onCancel and onFail then sort by response type. Login results go to the listener from
 * LoginUtils.getListener() and share results go to the static ShareUtils.shareCallBack, with
 * toasts shown as a fallback or alongside.
 */
package com.ixritec.hiiri.nobody.dkgc.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.social.login.LoginUtils;
import com.xin.social.share.Constant;
import com.xin.social.share.ShareUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.iwxapi = WXAPIFactory.createWXAPI(this, Constant.WX_AppID);
        // Passing this activity as the handler is what routes the parsed response into onResp.
        this.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // ERR_OK goes to onSuccess and ERR_USER_CANCEL to onCancel. ERR_COMM and every other code
        // fall through to onFail.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                onCancel(baseResp);
                return;
            case BaseResp.ErrCode.ERR_COMM:
            default:
                onFail(baseResp);
                return;
            case BaseResp.ErrCode.ERR_OK:
                onSuccess(baseResp);
                return;
        }
    }

    void onSuccess(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                // A SendAuth response is handled as a login: it is cast to SendAuth.Resp and its
                // code is passed to the login listener.
                String code = ((SendAuth.Resp) baseResp).code;
                if (LoginUtils.getListener() != null) {
                    LoginUtils.getListener().onWx(code);
                }
                // finish() runs whether or not a listener is registered, so a login response
                // always closes the activity.
                finish();
                return;
            // A message sent to WeChat is handled as a share. The success toast shows only when no
            // share callback is registered.
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                if (ShareUtils.shareCallBack != null) {
                    ShareUtils.shareCallBack.onComplete();
                } else {
                    showToast("微信分享成功");
                }
                finish();
                return;
            // Any other response type returns without calling finish(), so the activity stays
            // open.
            default:
                return;
        }
    }

    /**
     * Cancellation ends in finish() for every response type. For a share, the toast is shown and
     * then the callback is told, if one exists. For a login, the toast appears only when a
     * listener exists and onWxFail("1") returns false; a true return suppresses it, and with no
     * listener no toast is shown.
     */
    void onCancel(BaseResp baseResp) {
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
            showToast("分享取消");
            if (ShareUtils.shareCallBack != null) {
                ShareUtils.shareCallBack.onCancel();
            }
        } else if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType() && LoginUtils.getListener() != null && !LoginUtils.getListener().onWxFail("1")) {
            showToast("登录取消");
        }
        finish();
    }

    /**
     * Works like onCancel, but calls onError for shares and onWxFail("2") for logins. The string
     * argument is the only thing that lets the login listener tell a failure from a cancel.
     */
    void onFail(BaseResp baseResp) {
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == baseResp.getType()) {
            showToast("分享失败");
            if (ShareUtils.shareCallBack != null) {
                ShareUtils.shareCallBack.onError();
            }
        } else if (ConstantsAPI.COMMAND_SENDAUTH == baseResp.getType() && LoginUtils.getListener() != null && !LoginUtils.getListener().onWxFail("2")) {
            showToast("登录失败");
        }
        finish();
    }

    void log(String str) {
        // Logs at error level, tagged with the runtime class's simple name.
        Log.e(getClass().getSimpleName(), str);
    }

    void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
