// Stands in for FlycoRoundView (com.flyco.roundview.RoundViewDelegate), which no registry serves.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Keeps a view's background (no fill, square corners, a 1dp outline) and redraws it when the outline
 * colour changes.
 */
public class RoundViewDelegate {
    private final View view;
    private int strokeColor;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    /** Sets the view's background from the current values. */
    public void setBgSelector() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.TRANSPARENT);
        bg.setStroke(Math.round(view.getResources().getDisplayMetrics().density), strokeColor);
        view.setBackground(bg);
    }
}
