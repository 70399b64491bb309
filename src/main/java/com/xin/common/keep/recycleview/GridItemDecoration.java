/*
 * Computes per-cell offsets so that a grid gets 8dp gaps between its columns and at both outer
 * edges, plus 8dp under each cell. Offsets start at zero, and positions below firstViewShowSpace
 * or of the adapter's header, footer, loading and empty types keep zero. Span count, index and
 * size come from GridLayoutManager; any other layout manager is treated as a single column.
 */
package com.xin.common.keep.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Even spacing beside and under the cells of a grid (outer edges included). The first n positions (see
 * setFirstViewShowSpace) and the adapter's header, footer, load-more and empty views get none.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private int firstViewShowSpace;

    public GridItemDecoration(Context context) {
        // 8dp rounded to the nearest pixel; for example, density 2.75 gives 22 + 0.5, which
        // truncates to 22.
        space = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The first n positions are full-width rows shown without spacing. */
    public void setFirstViewShowSpace(int n) {
        firstViewShowSpace = n;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position < firstViewShowSpace || parent.getAdapter() == null) return;
        int type = parent.getAdapter().getItemViewType(position);
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW || type == BaseQuickAdapter.EMPTY_VIEW) return;
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
            // The index and size are clamped so that an unset or negative value still yields valid
            // offsets.
            spanIndex = Math.max(params.getSpanIndex(), 0);
            spanSize = Math.max(params.getSpanSize(), 1);
        }
        // Left plus right is the same total for every cell, so columns stay equally wide. With 3
        // spans and a 24px space, index 0 gets left 24 and right 8, index 1 gets 16 and 16, and
        // index 2 gets 8 and 24.
        outRect.left = space - spanIndex * space / spanCount;
        outRect.right = (spanIndex + spanSize) * space / spanCount;
        outRect.bottom = space;
    }
}
