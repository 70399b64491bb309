package com.rendanex.sy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rendanex.sy.R;

/**
 * The order's progress: 待付款, 待加工, 加工中, 已发货, 待评价; the steps up to the current one are
 * highlighted (selected).
 */
public class StepLayout extends LinearLayout {

    public StepLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.xin_widget_step, this);
    }

    /** step counts from 1 (待付款) to 5 (待评价). */
    public void setCurrentStep(int step) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < step);
        }
    }
}
