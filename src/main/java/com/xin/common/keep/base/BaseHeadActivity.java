package com.xin.common.keep.base;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;

/** A screen whose content sits under a title bar: back, title, and a right action. */
public class BaseHeadActivity extends BaseActivity {

    protected TextView titleTv;
    protected View titleBack;
    protected TextView titleRight;

    /** The page size getPageInfo() asks for; a shorter page is the last one. */
    public static final int PageSize = 10;

    protected int getHeadLayoutId() {
        return R.layout.base_head_layout;
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(getHeadLayoutId(), null);
        ViewGroup content = root.findViewById(R.id.base_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        super.setContentView(root);
        titleTv = findViewById(R.id.title_tv);
        titleBack = findViewById(R.id.title_back);
        titleRight = findViewById(R.id.title_right);
        titleBack.setOnClickListener(v -> close());
        titleRight.setOnClickListener(v -> onRightClick());
    }

    /** A title line and a smaller second line under it. */
    protected void setTitleLines(String title, String subTitle) {
        SpannableStringBuilder text = new SpannableStringBuilder(title == null ? "" : title);
        if (!TextUtils.isEmpty(subTitle)) {
            int start = text.length() + 1;
            text.append('\n').append(subTitle);
            text.setSpan(new RelativeSizeSpan(0.6f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleTv.setText(text);
    }

    protected void setTitle(String title, int iconRes) {
        titleTv.setText(title);
        titleTv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, iconRes, 0);
    }

    protected void setTitleRight(String text, int iconRes) {
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(text);
        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /** The title bar's right action was tapped. */
    protected void onRightClick() {
    }

    /** The paging parameter: {"pageNum":listDataPage,"pageSize":10}. */
    protected JSONObject getPageInfo() {
        return getPageInfo(listDataPage);
    }

    /** {"pageNum":page,"pageSize":10}; BaseFragment's getPageInfo() uses it too. */
    static JSONObject getPageInfo(int page) {
        return new JSONObject().fluentPut("pageNum", page).fluentPut("pageSize", PageSize);
    }
}
