/*
 * Shows a two-column grid under an inflated header, reusing the search screen's result adapter.
 * initView sets the grid and its spacing, builds the adapter, inflates the header and wires its
 * two buttons, then attaches the header and binds the adapter to the list. loadData passes
 * straight to the base class.
 */
package com.rendanex.sy.activity.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendanex.sy.R;
import com.rendanex.sy.activity.search.SearchResultActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.common.utils.ViewUtils;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class AdvertActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    /**
     * Adapter shared with the search screen; the header buttons call its doLineNum with 1 or 2.
     */
    private SearchResultActivity.SearchResultAdapter searchResultAdapter;
    ImageView headerIV;
    TextView headerTvHeader;
    TextView headerTvContent;
    private TextView headerNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);

        setStatusBarColorPrimary();
        setTitleLines("11", "22");

        initView();
    }

    private void initView() {
        // The grid is not refreshed by pulling; pull-to-refresh is switched off.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new GridLayoutManager(this, 2));
        lrv.addItemDecoration(new GridItemDecoration(this));

        searchResultAdapter = new SearchResultActivity.SearchResultAdapter(this);

        // Inflated with no parent, so the header's root layout params from XML are not applied; it
        // then becomes the adapter's header row.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_good_advert_header, null);
        initHeader(headerView);
        // The header is attached before the adapter is bound to the list.
        searchResultAdapter.addHeaderView(headerView);
        searchResultAdapter.bindToRecyclerView(lrv);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
    }

    private void initHeader(View view) {
        headerIV = view.findViewById(R.id.good_advert_iv);
        headerTvHeader = view.findViewById(R.id.good_advert_tv_header);
        headerTvContent = view.findViewById(R.id.good_advert_tv_content);

        headerNum = view.findViewById(R.id.search_head_num);

        // Each header button passes a fixed value to the adapter: 1 for the first button, 2 for
        // the second.
        view.findViewById(R.id.search_head_line1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchResultAdapter.doLineNum(1);
            }
        });
        view.findViewById(R.id.search_head_line2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchResultAdapter.doLineNum(2);
            }
        });

        // Both header buttons go through ViewUtils.setTouchDelegate after their click listeners
        // are set.
        ViewUtils.setTouchDelegate(view.findViewById(R.id.search_head_line1));
        ViewUtils.setTouchDelegate(view.findViewById(R.id.search_head_line2));
    }
}
