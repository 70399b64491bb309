// Stands in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate), which no registry serves.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * Keeps a view's round-rect background (fill, corner radius, outline) and redraws it on every
 * change. Reads the app:rv_* attributes declared in stubs/res/values/attrs_roundview.xml.
 */
public class RoundViewDelegate {
    private static final String[] ATTRS = {
            "rv_backgroundColor", "rv_cornerRadius", "rv_strokeColor", "rv_strokeWidth", "rv_isRadiusHalfHeight"};

    private final View view;
    private int backgroundColor;
    private int cornerRadius;
    private int strokeColor;
    private int strokeWidth;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) {
            return;
        }
        // ids of the app's attrs, sorted as obtainStyledAttributes needs; index[i] = place of ATTRS[i]
        int[] ids = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            ids[i] = context.getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        int[] index = new int[ATTRS.length];
        for (int i = 0; i < ATTRS.length; i++) {
            index[i] = ids[i] == 0 ? -1 : Arrays.binarySearch(sorted, ids[i]);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, sorted);
        if (index[0] >= 0) {
            backgroundColor = ta.getColor(index[0], 0);
        }
        if (index[1] >= 0) {
            cornerRadius = ta.getDimensionPixelSize(index[1], 0);
        }
        if (index[2] >= 0) {
            strokeColor = ta.getColor(index[2], 0);
        }
        if (index[3] >= 0) {
            strokeWidth = ta.getDimensionPixelSize(index[3], 0);
        }
        if (index[4] >= 0) {
            isRadiusHalfHeight = ta.getBoolean(index[4], false);
        }
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBgSelector();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        this.isRadiusHalfHeight = isRadiusHalfHeight;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /** Sets the view's background from the current values. */
    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(isRadiusHalfHeight ? view.getHeight() / 2f : cornerRadius);
        bg.setStroke(strokeWidth, strokeColor);
        view.setBackground(bg);
    }
}
