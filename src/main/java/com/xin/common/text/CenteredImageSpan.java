/*
 * getSize widens the line's font metrics so that an image taller than the text fits when centred
 * on the text's vertical middle, and it reports the drawable's right bound as the width. draw
 * translates the canvas so that the drawable's middle sits on that same centre, measured from the
 * baseline y.
 */
package com.xin.common.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/** An icon in a text, centred on the text's line vertically rather than sitting on its baseline. */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // Ascent is negative, so the centre lies above the baseline; ascent -40 and descent 10
            // give -15.
            int textCentre = (textFm.ascent + textFm.descent) / 2;
            int half = bounds.height() / 2;
            // A 60px image centred at -15 needs ascent -45 and descent 15, both beyond the text's
            // own metrics, so the line grows; a smaller image leaves the metrics unchanged.
            fm.ascent = Math.min(textFm.ascent, textCentre - half);
            fm.descent = Math.max(textFm.descent, textCentre + half);
            fm.top = Math.min(textFm.top, fm.ascent);
            fm.bottom = Math.max(textFm.bottom, fm.descent);
        }
        return bounds.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Uses the same centre as getSize; with those numbers the image top sits 45px above the
        // baseline.
        int transY = y + (fm.ascent + fm.descent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
