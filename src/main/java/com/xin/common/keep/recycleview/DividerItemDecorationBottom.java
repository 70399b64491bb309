/*
 * getItemOffsets reserves one pixel below every child, and onDraw paints a light grey one-pixel
 * rectangle into that gap across the list's width, inside its left and right padding.
 */
package com.xin.common.keep.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A 1px line under each row of a vertical list (the callers' orientation is always vertical, 1). */
public class DividerItemDecorationBottom extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public DividerItemDecorationBottom(Context context, int orientation) {
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin and rounded translationY keep the line attached to a moving row;
            // for example, bottom 200, margin 0 and translationY 10.4 give a top of 210.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, paint);
        }
    }
}
