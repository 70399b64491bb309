/*
 * Shows a paged list of cash card records, optionally filtered by a picked date range. onCreate
 * binds the views and runs initView, which builds a list adapter shared with BalanceListActivity.
 * initView also wires one RefreshLoadMoreListener to both load-more and pull-to-refresh. loadData
 * sends the request for the current page. onPickRange restarts paging at page 1 whenever a new
 * range is chosen.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeaderPickDateActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

public class CashCardListActivity extends BaseHeaderPickDateActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("现金卡明细", "Cash Card Lists");
        initView();
        // The right title control is hidden, though its tag is still read as the date range.
        titleRight.setVisibility(View.GONE);
    }


    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // On a quiet repeat on resume (isRefresh true), only the base class work runs and no list
        // request is sent.
        if (isRefresh)
            return;
        loadListData();
    }

    /**
     * Posts the page info, type 1 and the optional range. The response is parsed as
     * BalanceListActivity beans, and HttpListCallBack fills lrv and lrl.
     */
    private void loadListData() {
        HttpX.postData("Fund/AndroidClient/FundManager/getBalanceList")
                .params("pageInfo", getPageInfo().toJSONString())
                .params("type", 1)
                .params("startTime", titleRight.getTag() == null ? null : ((String) titleRight.getTag()).split(";")[0])
                .params("endTime", titleRight.getTag() == null ? null : ((String) titleRight.getTag()).split(";")[1])
                .execute(new HttpListCallBack<BaseBeanT<BaseListData<BalanceListActivity.BalanceListBean>>>(this, lrv, lrl) {
                });
    }

    private void initView() {
        lrv.setLayoutManager(new LinearLayoutManager(this));
        // The "现金卡" label is handed to the shared adapter, which also serves other balance lists.
        BalanceListActivity.WalletBalanceAdapter walletBalanceAdapter = new BalanceListActivity.WalletBalanceAdapter("现金卡");
        walletBalanceAdapter.bindToRecyclerView(lrv);
        // One listener serves both load-more at the list end and pull-to-refresh.
        RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
        walletBalanceAdapter.setOnLoadMoreListener(loadMoreListener);
        lrl.setRefreshListener(loadMoreListener);
    }

    @Override
    protected void onPickRange(String startDate, String endDate) {
        super.onPickRange(startDate, endDate);
        // Paging goes back to page 1 so the new range replaces the old rows instead of appending
        // to them.
        setListDataPage(1);
        loadDataForce();
    }
}
