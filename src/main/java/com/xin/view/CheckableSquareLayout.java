/*
 * A FrameLayout tile kept square and checkable. setChecked stores the flag, refreshes the drawable
 * state so state_checked selectors follow it, and redraws the frame. When the tile becomes checked
 * inside a CheckableSingleLayout, it also asks the parent to uncheck its siblings.
 */
package com.xin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.rendanex.sy.R;

/**
 * A square tile (height = width) that can be checked; checked, it shows a gold frame. Inside a
 * CheckableSingleLayout, checking it unchecks its siblings.
 */
public class CheckableSquareLayout extends FrameLayout implements Checkable {

    private static final int[] CheckedState = {android.R.attr.state_checked};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;

    public CheckableSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.gold));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with the width spec for both sides makes the height equal the width, whatever
        // height the layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The early return skips redraws that change nothing. The parent is told only when the
        // tile turns checked, so unchecking the siblings never calls back into the parent.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        invalidate();
        if (checked && getParent() instanceof CheckableSingleLayout) {
            ((CheckableSingleLayout) getParent()).onChildChecked(this);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so that mergeDrawableStates has room for state_checked.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CheckedState);
        }
        return state;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (checked) {
            // The frame is drawn after the children, so it lies on top of them. It is inset by
            // half the 3dp stroke so the whole stroke stays inside the bounds; at density 2 the
            // stroke is 6px and the inset is 3px.
            float half = paint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}
