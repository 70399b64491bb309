package com.xin.common.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    /** Extra touch margin on each side, in dp. */
    private static final int TouchMarginDp = 10;

    /**
     * Once laid out, the view also takes touches up to 10dp around it, through its parent's
     * TouchDelegate; several views of one parent share it. A null view is ignored.
     */
    public static void setTouchDelegate(final View view) {
        if (view == null) return;
        view.post(() -> {
            if (!(view.getParent() instanceof View)) return;
            View parent = (View) view.getParent();
            int margin = (int) (TouchMarginDp * view.getResources().getDisplayMetrics().density + 0.5f);
            Rect bounds = new Rect();
            view.getHitRect(bounds);
            bounds.inset(-margin, -margin);
            TouchDelegate delegate = new TouchDelegate(bounds, view);
            if (parent.getTouchDelegate() instanceof GroupTouchDelegate) {
                ((GroupTouchDelegate) parent.getTouchDelegate()).add(view, delegate);
            } else {
                GroupTouchDelegate group = new GroupTouchDelegate(view);
                group.add(view, delegate);
                parent.setTouchDelegate(group);
            }
        });
    }

    /** Hands a touch to the first of several delegates that takes it. */
    private static class GroupTouchDelegate extends TouchDelegate {
        private final List<View> views = new ArrayList<>();
        private final List<TouchDelegate> delegates = new ArrayList<>();

        GroupTouchDelegate(View view) {
            super(new Rect(), view);
        }

        void add(View view, TouchDelegate delegate) {
            int index = views.indexOf(view);
            if (index >= 0) {
                delegates.set(index, delegate);
            } else {
                views.add(view);
                delegates.add(delegate);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            for (TouchDelegate delegate : delegates) {
                if (delegate.onTouchEvent(event)) return true;
            }
            return false;
        }
    }
}
