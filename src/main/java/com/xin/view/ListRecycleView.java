package com.xin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The list of a list screen; ListRefreshLayout wraps it and HttpListCallBack fills its adapter. */
public class ListRecycleView extends RecyclerView {

    public ListRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
