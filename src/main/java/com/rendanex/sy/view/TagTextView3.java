/*
 * Builds a label row with a Switch by inflating widget_tag_text3 into this layout, then styling
 * the label from the TagTextView attributes. Colour falls back to gray and size to font_size_14.
 * The switch's starting state comes from tag_value. Afterwards callers can replace the label with
 * setTagText and drive or observe the switch through getSwitch.
 */
package com.rendanex.sy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.rendanex.sy.R;

public class TagTextView3 extends LinearLayout {

    private TextView tagTv;
    private Switch mSwitch;

    public TagTextView3(Context context) {
        this(context, null);
    }

    public TagTextView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation precedes initAttr, which dereferences tagTv and mSwitch.
     */
    public TagTextView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs);
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TagTextView);
        @ColorInt int color = ta.getColor(R.styleable.TagTextView_tag_color, Color.GRAY);
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        float fontSize = ta.getDimension(R.styleable.TagTextView_tag_size, getResources().getDimension(R.dimen.font_size_14));
        tagTv.setText(ta.getString(R.styleable.TagTextView_tag_text));
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tagTv.setTextColor(color);
        // the switch starts checked only when the tag_value attribute is "1"
        mSwitch.setChecked("1".equals(ta.getString(R.styleable.TagTextView_tag_value)));

        ta.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_tag_text3, this);

        tagTv = findViewById(R.id.tag_text_1);
        mSwitch = findViewById(R.id.tag_text_2);
    }

    public void setTagText(CharSequence text) {
        tagTv.setText(text);
    }

    /**
     * The Switch itself is exposed so callers can read its checked state or attach listeners.
     */
    public Switch getSwitch() {
        return mSwitch;
    }
}
