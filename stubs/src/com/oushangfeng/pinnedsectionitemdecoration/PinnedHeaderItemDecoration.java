// Stands in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration),
// which no registry serves.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Draws a copy of the last header row (rows of the given view type) that has reached the top of
 * the list, pinned there, pushed up by the next header. Taps and long presses on the views with
 * the click ids in the pinned copy go to the OnHeaderClickListener; other taps on it are eaten.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final int headerType;
    private final int[] clickIds;
    private final OnHeaderClickListener listener;

    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder pinnedHolder;
    private int pinnedPosition = RecyclerView.NO_POSITION;
    private final Rect pinnedRect = new Rect();
    private boolean pinned;
    private boolean intercepting;
    private GestureDetector gestureDetector;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
        clickIds = builder.clickIds;
        listener = builder.listener;
    }

    /**
     * The builder has no setDividerId or enableDivider, so this stub never draws the dividers that
     * the library's decoration can draw.
     */
    public static class Builder {
        private final int headerType;
        private int[] clickIds = new int[0];
        private OnHeaderClickListener listener;

        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public Builder setClickIds(int... clickIds) {
            this.clickIds = clickIds;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (recyclerView != parent) {
            attach(parent);
        }
        pinned = false;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // first visible row, and the header at or above it
        View first = null;
        int firstPos = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p != RecyclerView.NO_POSITION && p < firstPos) {
                firstPos = p;
                first = child;
            }
        }
        if (first == null) {
            return;
        }
        int headerPos = firstPos;
        while (headerPos >= 0 && adapter.getItemViewType(headerPos) != headerType) {
            headerPos--;
        }
        if (headerPos < 0 || (headerPos == firstPos && first.getTop() >= parent.getPaddingTop())) {
            return;
        }
        if (pinnedHolder == null || headerPos != pinnedPosition) {
            pinnedHolder = adapter.createViewHolder(parent, headerType);
            pinnedPosition = headerPos;
        }
        adapter.bindViewHolder(pinnedHolder, headerPos);
        View view = pinnedHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // the next header pushes the pinned one up
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int p = parent.getChildAdapterPosition(child);
            if (p > headerPos && p != RecyclerView.NO_POSITION && adapter.getItemViewType(p) == headerType
                    && child.getTop() < top + view.getMeasuredHeight()) {
                top = Math.min(top, child.getTop() - view.getMeasuredHeight());
            }
        }
        int left = parent.getPaddingLeft();
        pinnedRect.set(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        c.save();
        c.translate(left, top);
        view.draw(c);
        c.restore();
        pinned = true;
    }

    private void attach(RecyclerView parent) {
        recyclerView = parent;
        gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View hit = hitClickView(e);
                if (hit != null && listener != null) {
                    listener.onHeaderClick(hit, hit.getId(), pinnedPosition);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View hit = hitClickView(e);
                if (hit != null && listener != null) {
                    listener.onHeaderLongClick(hit, hit.getId(), pinnedPosition);
                }
            }
        });
        parent.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    intercepting = pinned && pinnedRect.contains((int) e.getX(), (int) e.getY());
                }
                if (intercepting) {
                    gestureDetector.onTouchEvent(e);
                }
                return intercepting;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                gestureDetector.onTouchEvent(e);
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    intercepting = false;
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /** The shown click-id view of the pinned copy under the event, or null. */
    private View hitClickView(MotionEvent e) {
        if (!pinned || pinnedHolder == null) {
            return null;
        }
        View root = pinnedHolder.itemView;
        int x = (int) e.getX() - pinnedRect.left;
        int y = (int) e.getY() - pinnedRect.top;
        for (int id : clickIds) {
            View v = root.findViewById(id);
            if (v == null || v.getVisibility() != View.VISIBLE) {
                continue;
            }
            int l = 0;
            int t = 0;
            for (View p = v; p != root && p != null; p = (View) p.getParent()) {
                l += p.getLeft();
                t += p.getTop();
            }
            if (x >= l && x < l + v.getWidth() && y >= t && y < t + v.getHeight()) {
                return v;
            }
        }
        return null;
    }
}
