/*
 * A quantity picker with minus and plus buttons around an editable number. Each change goes
 * through setNumValue, which writes the text. That write fires afterTextChanged, which stores the
 * parsed value and calls setNumValue again with fromEdit true, and only that pass notifies the
 * listener. setValue stores value first, so its own write returns early without a callback.
 */
package com.rendanex.sy.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendanex.sy.R;

/**
 * 选择购物车商品数量控件
 */

public class PickGoodNumView extends LinearLayout implements TextWatcher {

    private TextView subtractTv;
    private TextView addTv;
    private EditText numEt;
    /**
     * Last accepted quantity. The buttons step from it, and afterTextChanged compares against it
     * to stop the re-entrant loop.
     */
    private int value;
    private OnPickNumChangeListener onNumChangeListener;
    private int maxValue = 10;

    public PickGoodNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PickGoodNumView(Context context) {
        this(context, null);
    }

    public PickGoodNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_pick_good_num, this);
        subtractTv = findViewById(R.id.subtract);
        addTv = findViewById(R.id.add);
        numEt = findViewById(R.id.num);

        subtractTv.setOnClickListener(v -> {
            // Pressing minus at 3 writes "2". The text watcher then sets value to 2 and reports 2
            // to the listener.
            setNumValue(value - 1, false);
        });

        addTv.setOnClickListener(v -> {

            setNumValue(value + 1, false);
        });

        numEt.addTextChangedListener(this);
    }

    private void setNumValue(int num, boolean fromEdit) {
        // the clamped value is only shown; the add button and the listener use the requested value
        int shown = num;
        if (num < 1) {
            shown = 0;
        }
        if (num > maxValue) {
            shown = maxValue;
        }

        numEt.setText(String.valueOf(shown));
        // setText puts the cursor first; it goes back to the end, where the next typed digit lands.
        numEt.setSelection(numEt.length());

        if (shown <= 1) {
            subtractTv.setEnabled(false);
        } else {
            subtractTv.setEnabled(true);
        }
        if (num >= maxValue) {
            addTv.setEnabled(false);
        } else {
            addTv.setEnabled(true);
        }

        if (onNumChangeListener != null && fromEdit) {
            onNumChangeListener.onPickNumChange(this, num);
        }
    }


    public void setValue(int num, int maxNum) {
        maxValue = maxNum;
        this.value = num;

        // The stored value is capped, but setNumValue gets the raw num. With num 15 and max 10 the
        // text becomes "10", which matches value, so the watcher returns early.
        if (value > maxValue) {
            value = maxValue;
        }
        // A cap below 1 means nothing can be picked, so both value and the cap become 0.
        if (maxValue<1){
            value = 0;
            maxValue = 0;
        }

        setNumValue(num, false);
    }

    public int getValue() {
        return value;
    }

    public void setOnNumChangeListener(OnPickNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Empty text, such as after deleting every digit, throws here and is caught, which
            // leaves value unchanged.
            int i = Integer.parseInt(s.toString());
            // Equal values occur when setNumValue rewrites a number already stored, so returning
            // here ends the recursion.
            if (i == value) {
                return;
            }

            if (i > maxValue) {
                i = maxValue;
            }
            value = i;

            setNumValue(i, true);


        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public interface OnPickNumChangeListener {
        /**
         * 数量改变
         */
        void onPickNumChange(View view, int num);
    }
}
