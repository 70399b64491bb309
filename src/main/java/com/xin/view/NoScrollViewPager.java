/*
 * A ViewPager that never intercepts or consumes touches, so pages change only from code. The
 * one-argument setCurrentItem always jumps without the slide animation. setFragment binds the
 * given fragments to the hosting activity's fragment manager.
 */
package com.xin.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.xin.common.keep.base.BaseFragment;

import java.util.List;

/** A pager the user cannot swipe; pages change only through setCurrentItem, without animation. */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the fragments as pages, all kept alive. The adapter tells the pages apart by
     * setUserVisibleHint, which BaseFragment's onVisible/onInVisible follow.
     */
    @SuppressWarnings("deprecation")
    public void setFragment(List<BaseFragment> fragments) {
        // The context must be the FragmentActivity itself, or this cast throws.
        FragmentActivity activity = (FragmentActivity) getContext();
        // Keeps every page alive. With 4 fragments the limit is 4, so no page is torn down; with
        // an empty list it still passes 1.
        setOffscreenPageLimit(Math.max(1, fragments.size()));
        setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods lets swipes fall through to the pages' own views
        // and to the parents.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
