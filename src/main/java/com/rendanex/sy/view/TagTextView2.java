/*
 * Builds a label-and-value row by inflating widget_tag_text2 into this layout, keeping its label,
 * RoundTextView value and right-hand view, then filling label and value from the TagTextView
 * attributes. Every constructor funnels into the three-argument one, which binds the children
 * before reading attributes. Callers reach the children through the getters, set the value
 * directly, or show a count with setNum.
 */
package com.rendanex.sy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;

public class TagTextView2 extends LinearLayout {

    private View textRight;
    private TextView tagTv;
    private RoundTextView textTv;

    public TagTextView2(Context context) {
        this(context, null);
    }

    public TagTextView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run first, because initAttr writes into tagTv and textTv, which stay null
     * until inflation binds them.
     */
    public TagTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttr(attrs);
    }

    private void initAttr(@Nullable AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TagTextView);
        tagTv.setText(ta.getString(R.styleable.TagTextView_tag_text));
        textTv.setText(ta.getString(R.styleable.TagTextView_tag_value));

        // The TypedArray is recycled only after its last read, as the framework requires.
        ta.recycle();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_tag_text2, this);

        tagTv = findViewById(R.id.tag_text_1);
        textTv = findViewById(R.id.tag_text_2);
        textRight = findViewById(R.id.tag_text_right);
    }

    public RoundTextView getTextTv() {
        return textTv;
    }

    public View getTextRight() {
        return textRight;
    }

    public TextView getTagTv() {
        return tagTv;
    }

    public void setNum(int n) {
        // Zero and negative counts hide the value with INVISIBLE, which keeps its space so the row
        // does not shift; setNum(3) shows "+3", while setNum(0) hides it and leaves the old text
        // in place.
        if (n < 1) {
            textTv.setVisibility(INVISIBLE);
        } else {
            textTv.setText("+" + n);
            textTv.setVisibility(VISIBLE);
        }
    }

    /**
     * This returns whatever the value view shows, including a "+n" string written by setNum.
     */
    public String getText() {
        return textTv.getText().toString();
    }

    public void setText(CharSequence text) {
        textTv.setText(text);
    }
}
