package com.xin.view.utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseFragment;

/**
 * Drives a list screen's paging: a pull to refresh reloads page 1, the adapter's load-more asks for
 * the next page; both are real loads of the host.
 */
public class RefreshLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    private final BaseActivity activity;
    private final BaseFragment fragment;

    public RefreshLoadMoreListener(BaseActivity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RefreshLoadMoreListener(BaseFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public void onRefreshing() {
        load(1);
    }

    @Override
    public void onLoadMoreRequested() {
        load((activity != null ? activity.getListDataPage() : fragment.getListDataPage()) + 1);
    }

    private void load(int page) {
        if (activity != null) {
            activity.setListDataPage(page);
            activity.loadDataForce();
        } else {
            fragment.setListDataPage(page);
            fragment.loadDataForce();
        }
    }
}
