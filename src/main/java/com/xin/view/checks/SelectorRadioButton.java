package com.xin.view.checks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/** A radio button whose look comes from state_checked selectors given in the layout. */
public class SelectorRadioButton extends AppCompatRadioButton {

    public SelectorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
