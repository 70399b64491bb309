/*
 * Receives the WeChat SDK's payment result and republishes it on the default EventBus as a
 * PayEventBusData for its subscribers. The IWXAPI built in onCreate is reused by onNewIntent, so a
 * result delivered to an instance that is already running reaches onResp the same way as one that
 * launched the activity.
 */
package com.ixritec.hiiri.nobody.dkgc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xin.pay.PayEventBusData;
import com.xin.social.share.Constant;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.iwxapi = WXAPIFactory.createWXAPI(this, Constant.WX_AppID);
        this.iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are posted. Any other type neither posts an event nor finishes the
        // activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // The event starts from the constructor argument, and only the branches below change
            // its state or message.
            PayEventBusData payEventBusData = new PayEventBusData(1);
            // setState(0) runs only for ERR_OK; every other code leaves the state as
            // constructed. Codes other than ERR_OK, ERR_USER_CANCEL and ERR_COMM are posted with
            // no message.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                payEventBusData.setState(0);
                payEventBusData.setMsg("支付成功");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payEventBusData.setMsg("用户中途取消");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                payEventBusData.setMsg("网络连接出错");
            }
            // Every pay response is posted, including codes that set no message, and the activity
            // then closes.
            EventBus.getDefault().post(payEventBusData);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent. iwxapi is already set here
        // because Android runs onCreate before onNewIntent.
        setIntent(intent);
        this.iwxapi.handleIntent(intent, this);
    }

    void log(String str) {
        // Logs at error level, tagged with the runtime class's simple name.
        Log.e(getClass().getSimpleName(), str);
    }

    void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
