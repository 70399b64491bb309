package com.xin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xin.common.keep.base.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoScrollViewPagerTest {

    @SuppressWarnings("deprecation")
    @Test
    public void swipesAreIgnoredAndPagesChangeOnlyByCode() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NoScrollViewPager pager = new NoScrollViewPager(activity, null);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        List<BaseFragment> pages = Arrays.asList(new BaseFragment(), new BaseFragment(), new BaseFragment());
        pager.setFragment(pages);
        shadowOf(Looper.getMainLooper()).idle();
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);

        // a right-to-left drag across the whole width
        long t = SystemClock.uptimeMillis();
        boolean handled = pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 450, 400, 0));
        for (int x = 400; x >= 0; x -= 50) {
            handled |= pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 450 - x, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        handled |= pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 0, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(handled);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());

        // every page is kept; only the shown one is visible to the user
        for (BaseFragment page : pages) {
            assertTrue(page.isAdded());
        }
        assertTrue(pages.get(0).getUserVisibleHint());
        assertFalse(pages.get(2).getUserVisibleHint());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(pages.get(2).getUserVisibleHint());
        assertFalse(pages.get(0).getUserVisibleHint());
    }
}
