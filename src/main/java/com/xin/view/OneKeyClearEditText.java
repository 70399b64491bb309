/*
 * An EditText that widens its end padding to make room for a drawn clear button. onDraw paints the
 * button inside that padding and onTouchEvent treats taps there as a clear. Both check showClear,
 * so the button shows and works only while the field is focused, enabled and not empty.
 */
package com.xin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a clear button (a gray circle with "×") at its end while it has focus and text;
 * tapping the button empties the input.
 */
public class OneKeyClearEditText extends AppCompatEditText {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int buttonSize;
    private int endPadding;

    public OneKeyClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        buttonSize = (int) (18 * density);
        // The layout's own right padding is kept, so the button ends where the text used to end.
        // At density 2 the button is 36px wide and the padding grows by 36 + 16px.
        endPadding = getPaddingRight();
        // room for the button, so text never runs under it
        setPadding(getPaddingLeft(), getPaddingTop(), endPadding + buttonSize + (int) (8 * density), getPaddingBottom());
    }

    private boolean showClear() {
        return isFocused() && length() > 0 && isEnabled();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus is part of showClear, so gaining or losing it has to redraw the button in or out.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showClear()) {
            return;
        }
        float radius = buttonSize / 2f;
        // The canvas is shifted by the scroll, so adding scrollX keeps the button at the visible
        // end when long text scrolls.
        float cx = getScrollX() + getWidth() - endPadding - radius;
        float cy = getScrollY() + getHeight() / 2f;
        paint.setColor(Color.parseColor("#C4C4C4"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(buttonSize * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText("×", cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the whole padded end strip. Every event there is consumed so the cursor
        // does not move, and only ACTION_UP empties the text.
        if (showClear() && event.getX() >= getWidth() - getPaddingRight()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
