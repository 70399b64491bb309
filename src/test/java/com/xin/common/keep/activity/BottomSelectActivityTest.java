package com.xin.common.keep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.ViewGroup;

import com.rendanex.sy.R;
import com.xin.common.keep.bean.SelectBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.Serializable;
import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomSelectActivityTest {

    private static ArrayList<SelectBean> payTypes() {
        ArrayList<SelectBean> list = new ArrayList<>();
        list.add(new SelectBean("1", "支付宝"));
        list.add(new SelectBean("2", "微信"));
        return list;
    }

    /** Taps row `index` of a sheet started with `intent` (sent through a Parcel, as between processes). */
    private static ShadowActivity pick(Intent intent, int index) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(intent, 0);
        parcel.setDataPosition(0);
        Intent sent = parcel.readParcelable(Intent.class.getClassLoader());
        parcel.recycle();
        Activity activity = Robolectric.buildActivity(BottomSelectActivity.class, sent).setup().get();
        ViewGroup list = activity.findViewById(R.id.xin_bottom_select_list);
        if (index >= 0) {
            list.getChildAt(index).performClick();
        } else {
            activity.findViewById(R.id.xin_bottom_select_outside).performClick();
        }
        assertTrue(activity.isFinishing());
        return shadowOf(activity);
    }

    @Test
    public void pickReturnsIndexListAndCallerExtras() {
        Intent intent = new Intent().setClassName("com.ixritec.hiiri.nobody.dkgc", BottomSelectActivity.class.getName());
        intent.putExtra("BottomSingleSelectActivity_ExtraSelectMode", 1);
        intent.putParcelableArrayListExtra("BottomSingleSelectActivity_ExtraListData", payTypes());
        intent.putExtra("OrderDetailActivity_ExtraNeedPayMoney", 1500);
        intent.putExtra("OrderDetailActivity_ExtraOrderID", "7");
        intent.putExtra("OrderDetailActivity_ExtraOrderNo", "NO7");

        ShadowActivity shadow = pick(intent, 1);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        assertEquals(1, data.getIntExtra("BottomSingleSelectActivity_index", 0));
        ArrayList<SelectBean> list = data.getParcelableArrayListExtra("BottomSingleSelectActivity_data");
        assertEquals(2, list.size());
        assertEquals("2", list.get(1).getId());
        assertTrue(list.get(1).isSelect());
        assertFalse(list.get(0).isSelect());
        assertEquals(1500, data.getIntExtra("OrderDetailActivity_ExtraNeedPayMoney", 0));
        assertEquals("7", data.getStringExtra("OrderDetailActivity_ExtraOrderID"));
        assertEquals("NO7", data.getStringExtra("OrderDetailActivity_ExtraOrderNo"));
    }

    @Test
    public void listSentAsSerializableReadsBack() {
        // OrderRefundActivity sends the list with putExtra(String, Serializable).
        ArrayList<SelectBean> reasons = payTypes();
        Intent intent = new Intent().setClassName("com.ixritec.hiiri.nobody.dkgc", BottomSelectActivity.class.getName());
        intent.putExtra("BottomSingleSelectActivity_ExtraListData", (Serializable) reasons);
        intent.putExtra("BottomSingleSelectActivity_ExtraTitleStr", "退货原因");

        ShadowActivity shadow = pick(intent, 0);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<SelectBean> list = shadow.getResultIntent().getParcelableArrayListExtra("BottomSingleSelectActivity_data");
        assertEquals("支付宝", list.get(0).getTitle());
        assertTrue(list.get(0).isSelect());
    }

    @Test
    public void tapOutsideCancels() {
        Intent intent = new Intent().setClassName("com.ixritec.hiiri.nobody.dkgc", BottomSelectActivity.class.getName());
        intent.putParcelableArrayListExtra("BottomSingleSelectActivity_ExtraListData", payTypes());
        assertEquals(Activity.RESULT_CANCELED, pick(intent, -1).getResultCode());
    }
}
