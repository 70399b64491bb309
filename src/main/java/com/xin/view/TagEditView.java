/*
 * Calls TagTextView's constructor with an edit layout, so the shared attributes are applied first.
 * It then reads the two extra attributes from the same styleable and applies them to the input.
 */
package com.xin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.rendanex.sy.R;

/**
 * A row of a label and an input. Besides TagTextView's attributes it reads tag_input_type
 * (number (decimals allowed), phone) and tag_max_length.
 */
public class TagEditView extends TagTextView {

    public TagEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.xin_widget_tag_edit);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        int type = ta.getInt(R.styleable.TagTextView_tag_input_type, -1);
        // Any other value, or none at all, keeps the input type from the layout.
        if (type == 1) {
            textTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else if (type == 2) {
            textTv.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        int maxLength = ta.getInt(R.styleable.TagTextView_tag_max_length, 0);
        if (maxLength > 0) {
            // setFilters replaces any filters the layout already set.
            textTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        ta.recycle();
    }

    @Override
    public EditText getTextTv() {
        // The cast holds only while xin_widget_tag_edit has an EditText under xin_tag_value.
        return (EditText) textTv;
    }

    public String getText() {
        return textTv.getText().toString();
    }

    public void setTagHitText(String hint) {
        textTv.setHint(hint);
    }
}
