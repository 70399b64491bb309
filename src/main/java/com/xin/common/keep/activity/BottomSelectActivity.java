/*
 * Shows each SelectBean as a tappable row, marked selected from the bean's own flag, and answers
 * through the activity result. onCreate inflates one row per bean and binds its index. onPick
 * rewrites every bean's flag so only the tapped one stays set. It then builds the result from a
 * copy of all the launching intent's extras, with the list and index added on top. Both exits go
 * through close, which finishes with no transition.
 */
package com.xin.common.keep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseFloatFullActivity;
import com.xin.common.keep.bean.SelectBean;

import java.util.ArrayList;

/**
 * A bottom sheet listing the titles of ExtraListData. Tapping a row returns RESULT_OK with the list
 * (the picked one selected), its index, and every extra the caller sent; tapping outside or cancel
 * returns RESULT_CANCELED. Only the single mode exists: the callers' select mode extra (1) is not read.
 */
public class BottomSelectActivity extends BaseFloatFullActivity {

    public static final String ExtraListData = "BottomSingleSelectActivity_ExtraListData";
    public static final String ExtraTitleStr = "BottomSingleSelectActivity_ExtraTitleStr";
    public static final String ResultData = "BottomSingleSelectActivity_data";
    public static final String ResultIndex = "BottomSingleSelectActivity_index";

    private ArrayList<SelectBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_bottom_select);
        // A missing list extra becomes an empty list, so the sheet shows just the title and
        // cancel.
        list = getIntent().getParcelableArrayListExtra(ExtraListData);
        if (list == null) {
            list = new ArrayList<>();
        }
        String title = getIntent().getStringExtra(ExtraTitleStr);
        TextView titleTv = findViewById(R.id.xin_bottom_select_title);
        // A null or empty title hides the title view instead of leaving a blank strip.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleTv.setText(title);

        ViewGroup listLayout = findViewById(R.id.xin_bottom_select_list);
        for (int i = 0; i < list.size(); i++) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.xin_item_bottom_select, listLayout, false);
            row.setText(list.get(i).getTitle());
            row.setSelected(list.get(i).isSelect());
            // Each row's click handler keeps its own index, so tapping the third row picks index
            // 2.
            final int index = i;
            row.setOnClickListener(v -> onPick(index));
            listLayout.addView(row);
        }
        findViewById(R.id.xin_bottom_select_outside).setOnClickListener(v -> cancel());
        findViewById(R.id.xin_bottom_select_cancel).setOnClickListener(v -> cancel());
    }

    private void onPick(int index) {
        for (int i = 0; i < list.size(); i++) {
            // Clears every other flag, so exactly one bean comes back selected even if several
            // arrived selected.
            list.get(i).setSelect(i == index);
        }
        // Copying the caller's extras lets it recognise its own request in the result. The two
        // result keys are put afterwards, so they override any same-named extra.
        Intent result = new Intent().putExtras(getIntent());
        result.putParcelableArrayListExtra(ResultData, list);
        result.putExtra(ResultIndex, index);
        setResult(RESULT_OK, result);
        close();
    }

    private void cancel() {
        // Sends no data intent, so the caller gets only the cancel code.
        setResult(RESULT_CANCELED);
        close();
    }
}
