package com.xin.view.checks;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;

import com.rendanex.sy.R;

/**
 * A text whose colour and background follow its checked state (selectors with state_checked);
 * without an android:textColor it is gray, and gold when checked.
 */
public class SelectorCheckTextView extends AppCompatCheckedTextView {

    public SelectorCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        if (!ta.hasValue(0)) {
            setTextColor(ContextCompat.getColorStateList(context, R.color.xin_selector_check_text));
        }
        ta.recycle();
    }
}
