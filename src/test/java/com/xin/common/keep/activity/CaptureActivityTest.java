package com.xin.common.keep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.rendanex.sy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The result as MyFragment and CashCardBindActivity read it: data.getExtras() result_type / result_string. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private static Activity start(Intent intent) {
        return Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
    }

    @Test
    public void handedTextComesBackAsScanSuccess() {
        Activity activity = start(new Intent().putExtra("CaptureActivity_ExtraStandInText", "shopId=12"));
        activity.findViewById(R.id.xin_capture_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bundle bundle = shadowOf(activity).getResultIntent().getExtras();
        assertEquals(1, bundle.getInt("result_type"));
        assertEquals("shopId=12", bundle.getString("result_string"));
    }

    @Test
    public void typedTextAndEmptyText() {
        Activity activity = start(new Intent());
        ((EditText) activity.findViewById(R.id.xin_capture_text)).setText("6222020000000000");
        activity.findViewById(R.id.xin_capture_ok).performClick();
        assertEquals("6222020000000000", shadowOf(activity).getResultIntent().getExtras().getString("result_string"));

        activity = start(new Intent());
        activity.findViewById(R.id.xin_capture_ok).performClick();
        assertEquals(2, shadowOf(activity).getResultIntent().getExtras().getInt("result_type"));
    }

    @Test
    public void backCancels() {
        Activity activity = start(new Intent());
        activity.findViewById(R.id.title_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
