package com.xin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckableSingleLayoutTest {

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneTileAtATimeAndNoneWhileDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CheckableSingleLayout group = new CheckableSingleLayout(activity, null);
        CheckableSquareLayout[] tiles = new CheckableSquareLayout[3];
        for (int i = 0; i < 3; i++) {
            tiles[i] = new CheckableSquareLayout(activity, null);
            tiles[i].setId(View.generateViewId());
            // as CarveGoodActivity.onViewImgClicked: a tap checks the tile
            tiles[i].setOnClickListener(v -> ((CheckableSquareLayout) v).setChecked(true));
            group.addView(tiles[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        activity.setContentView(group);
        group.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        group.layout(0, 0, 300, group.getMeasuredHeight());
        assertEquals(100, tiles[0].getMeasuredHeight());
        assertEquals(View.NO_ID, group.getCheckId());

        tiles[0].setChecked(true);
        tap(tiles[1]);
        assertFalse(tiles[0].isChecked());
        assertTrue(tiles[1].isChecked());
        assertEquals(tiles[1].getId(), group.getCheckId());

        group.setEnabled(false);
        tap(tiles[2]);
        assertTrue(tiles[1].isChecked());
        assertFalse(tiles[2].isChecked());

        group.setEnabled(true);
        tap(tiles[2]);
        assertFalse(tiles[1].isChecked());
        assertEquals(tiles[2].getId(), group.getCheckId());
    }
}
