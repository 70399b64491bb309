/*
 * A radio button that paints a pill-shaped badge over its content in onDraw. setNum stores a count
 * of at least 0 and redraws the view, and any count above 99 shows as "99+".
 */
package com.xin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A tab button with a red count badge at the top right of its top icon; a count of 0 hides it. */
public class RadioButtonNum extends AppCompatRadioButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public RadioButtonNum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes an Integer because callers pass JSONObject.getInteger, which is null for a missing count. */
    public void setNum(Integer num) {
        // A negative count is clamped to 0, so it hides the badge just like a missing one.
        this.num = num == null ? 0 : Math.max(0, num);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        String text = num > 99 ? "99+" : String.valueOf(num);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        float radius = 8 * density;
        // The badge is at least a circle of radius 8dp and grows wider for longer text: its half
        // width is half the text width plus 4dp of margin.
        float halfWidth = Math.max(radius, paint.measureText(text) / 2 + 4 * density);
        Drawable top = getCompoundDrawables()[1];
        float cx;
        float cy;
        if (top != null) {
            // Index 1 of getCompoundDrawables is the top drawable. Taking it as centred, (width +
            // icon width) / 2 is its right edge; a 200px view with a 48px icon gives 124.
            cx = (getWidth() + top.getBounds().width()) / 2f;
            cy = getPaddingTop() + radius / 2;
        } else {
            cx = getWidth() - getPaddingRight() - halfWidth;
            cy = getPaddingTop() + radius;
        }
        // Clamped so the badge never crosses the view's right or top edge.
        cx = Math.min(cx, getWidth() - halfWidth);
        cy = Math.max(cy, radius);
        paint.setColor(Color.parseColor("#E53935"));
        canvas.drawRoundRect(cx - halfWidth, cy - radius, cx + halfWidth, cy + radius, radius, radius, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
    }
}
