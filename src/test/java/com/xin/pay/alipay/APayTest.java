package com.xin.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xin.pay.PayEventBusData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class APayTest {

    public static class Listener {
        PayEventBusData got;

        @Subscribe
        public void onPay(PayEventBusData data) {
            got = data;
        }
    }

    private final Listener listener = new Listener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void answersUnpaidOnTheMainThread() {
        EventBus.getDefault().register(listener);
        new APay(Robolectric.buildActivity(Activity.class).setup().get()).doPay("orderNo=NO1&totalFee=100");
        assertNull(listener.got);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.got.getState());
        assertEquals("支付未完成", listener.got.getMsg());
    }
}
