/*
 * A horizontal row inflated from a layout that must hold views under xin_tag_label and
 * xin_tag_value; xin_tag_arrow is optional. The constructor finds these views and applies the
 * styleable attributes once, and callers later change the value through setText or getTextTv.
 * Subclasses pass their own layout to the protected constructor, so the same attribute handling
 * fills their views.
 */
package com.xin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.rendanex.sy.R;

/**
 * A row: a label, a value and (with app:tag_arrow) an arrow. Reads the TagTextView styleable:
 * tag_text (label), tag_value, tag_hint, tag_color/tag_size (label), tag_text_color/tag_text_size,
 * tag_text_gravity, tag_single_line (value), tag_arrow.
 */
public class TagTextView extends LinearLayout {

    protected TextView tagTv;
    protected TextView textTv;
    private View arrowView;

    public TagTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.layout.xin_widget_tag_text);
    }

    /** For rows whose layout holds other views under the same ids (TagEditView). */
    protected TagTextView(Context context, @Nullable AttributeSet attrs, @LayoutRes int layout) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The layout is inflated into this row, so the ids below are looked up among its children.
        LayoutInflater.from(context).inflate(layout, this);
        tagTv = findViewById(R.id.xin_tag_label);
        textTv = findViewById(R.id.xin_tag_value);
        arrowView = findViewById(R.id.xin_tag_arrow);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagTextView);
        tagTv.setText(ta.getString(R.styleable.TagTextView_tag_text));
        textTv.setText(ta.getString(R.styleable.TagTextView_tag_value));
        textTv.setHint(ta.getString(R.styleable.TagTextView_tag_hint));
        // Styling attributes are applied only when present, so otherwise the layout's own colours,
        // sizes, gravity and line mode stay. Colours are read as state lists so that selectors
        // keep working.
        if (ta.hasValue(R.styleable.TagTextView_tag_color)) {
            tagTv.setTextColor(ta.getColorStateList(R.styleable.TagTextView_tag_color));
        }
        if (ta.hasValue(R.styleable.TagTextView_tag_size)) {
            // getDimension already returns pixels, so the unit is set to pixels to avoid scaling
            // the size twice.
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.TagTextView_tag_size, 0));
        }
        if (ta.hasValue(R.styleable.TagTextView_tag_text_color)) {
            textTv.setTextColor(ta.getColorStateList(R.styleable.TagTextView_tag_text_color));
        }
        if (ta.hasValue(R.styleable.TagTextView_tag_text_size)) {
            textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(R.styleable.TagTextView_tag_text_size, 0));
        }
        if (ta.hasValue(R.styleable.TagTextView_tag_text_gravity)) {
            // A gravity of 1 means end and any other value means start; both are centred
            // vertically.
            boolean right = ta.getInt(R.styleable.TagTextView_tag_text_gravity, 0) == 1;
            textTv.setGravity((right ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        }
        if (ta.hasValue(R.styleable.TagTextView_tag_single_line)) {
            textTv.setSingleLine(ta.getBoolean(R.styleable.TagTextView_tag_single_line, true));
        }
        if (arrowView != null) {
            // The arrow is GONE unless tag_arrow is true, so it takes no space.
            arrowView.setVisibility(ta.getBoolean(R.styleable.TagTextView_tag_arrow, false) ? VISIBLE : GONE);
        }
        ta.recycle();
    }

    public void setText(CharSequence text) {
        textTv.setText(text);
    }

    public TextView getTextTv() {
        return textTv;
    }

    /** The row no longer reacts to taps and shows no arrow. */
    public void setEnabledFalse() {
        // A click listener set after this call makes the row clickable again, so call this after
        // setting any listener.
        setClickable(false);
        if (arrowView != null) {
            arrowView.setVisibility(GONE);
        }
    }
}
