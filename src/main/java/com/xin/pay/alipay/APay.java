package com.xin.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xin.pay.PayEventBusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Alipay payment. Alipay is a billing service this build does not carry, so this stands in for it
 * and answers unpaid: doPay posts (on the main thread) a PayEventBusData with state 1,
 * "支付未完成". The order itself stays unpaid on the server whatever is posted.
 */
public class APay {

    /** The stand-in needs no screen; the callers hand theirs as to the real Alipay. */
    public APay(Activity activity) {
    }

    /** orderInfo: the signed order string from Pay/AliPay/createOrderStr. */
    public void doPay(String orderInfo) {
        PayEventBusData result = new PayEventBusData(1);
        result.setMsg("支付未完成");
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(result));
    }
}
