package com.xin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds CheckableSquareLayout children of which at most one is checked: checking one unchecks
 * the others. While disabled, its children take no taps.
 */
public class CheckableSingleLayout extends LinearLayout {

    public CheckableSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The id of the checked child, or View.NO_ID. */
    public int getCheckId() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CheckableSquareLayout && ((CheckableSquareLayout) child).isChecked()) {
                return child.getId();
            }
        }
        return NO_ID;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /** Called by a child that has just been checked. */
    void onChildChecked(CheckableSquareLayout checked) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof CheckableSquareLayout) {
                ((CheckableSquareLayout) child).setChecked(false);
            }
        }
    }
}
