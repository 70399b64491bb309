/*
 * Reads the current page number from the host BaseActivity or BaseFragment and passes the page's
 * rows through the onSuccess(List, boolean) hook. It then sets or appends them on the
 * ListRecycleView's BaseQuickAdapter and tells the adapter whether more pages remain. On a non-200
 * code or a failed request, it steps the host's page back and marks load-more as failed before the
 * base class shows its message.
 */
package com.xin.common.keep.http.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the list's adapter page by page from a BaseBeanT<BaseListData<X>> answer: the host's page 1
 * replaces the rows, later pages are appended.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HttpListCallBack<T> extends HttpCallBack<T> {

    private final BaseActivity hostActivity;
    private final BaseFragment hostFragment;
    private final ListRecycleView lrv;

    public HttpListCallBack(BaseActivity activity, ListRecycleView lrv, ListRefreshLayout lrl) {
        super(activity);
        this.hostActivity = activity;
        this.hostFragment = null;
        this.lrv = lrv;
        setListRefreshLayout(lrl);
    }

    public HttpListCallBack(BaseFragment fragment, ListRecycleView lrv, ListRefreshLayout lrl) {
        super(fragment);
        this.hostActivity = null;
        this.hostFragment = fragment;
        this.lrv = lrv;
        setListRefreshLayout(lrl);
    }

    /** Maps a page's rows before they reach the adapter. isPage is true for pages after the first. */
    protected List onSuccess(List dataList, boolean isPage) {
        return dataList;
    }

    @Override
    protected void onSuccess(T t) {
        // An answer that is not a BaseBeanT, or has no value or no content, is treated as an empty
        // page.
        BaseListData data = t instanceof BaseBeanT ? (BaseListData) ((BaseBeanT) t).getValue() : null;
        List content = data == null || data.getContent() == null ? new ArrayList() : data.getContent();
        int page = hostPage();
        List rows = onSuccess(content, page > 1);
        BaseQuickAdapter adapter = adapter();
        // Without a BaseQuickAdapter on the list the rows are dropped, although the hook above has
        // already run.
        if (adapter == null) return;
        if (page <= 1) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // A page shorter than BaseHeadActivity.PageSize, an empty one included, or a page flagged
        // last ends loading more; a full page leaves it open.
        if (content.size() < BaseHeadActivity.PageSize || (data != null && data.isLast())) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected boolean onErrorCode(int code) {
        pageFailed();
        return super.onErrorCode(code);
    }

    @Override
    public void onError(Response<T> response) {
        pageFailed();
        super.onError(response);
    }

    private void pageFailed() {
        int page = hostPage();
        // Lowering the page lets the next load-more ask for the same page again; for example, a
        // failed page 3 leaves the host at 2, while page 1 is never lowered.
        if (page > 1) {
            if (hostActivity != null) hostActivity.setListDataPage(page - 1);
            if (hostFragment != null) hostFragment.setListDataPage(page - 1);
        }
        BaseQuickAdapter adapter = adapter();
        if (adapter != null) adapter.loadMoreFail();
    }

    private int hostPage() {
        // Exactly one host is non-null, depending on which constructor was used.
        return hostActivity != null ? hostActivity.getListDataPage() : hostFragment.getListDataPage();
    }

    private BaseQuickAdapter adapter() {
        return lrv != null && lrv.getAdapter() instanceof BaseQuickAdapter ? (BaseQuickAdapter) lrv.getAdapter() : null;
    }
}
