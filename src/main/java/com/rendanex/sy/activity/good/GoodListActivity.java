/*
 * Shows one theme's products in a two-column grid. The intent supplies the theme id and the title
 * text, and a header view shows the theme picture, title, text and product count above the product
 * rows. The shared field themeDetailBean decides what loadData does: while it is null, each call
 * requests the theme detail; after one response has been stored, later refreshes only stop the
 * refresh spinner. Taps on the two header links set the adapter's line count, and the right title
 * button opens the filter screen.
 */
package com.rendanex.sy.activity.good;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendanex.sy.R;
import com.rendanex.sy.activity.search.SearchFilterActivity;
import com.rendanex.sy.activity.search.SearchResultActivity;
import com.rendanex.sy.beans.GoodItemBean;
import com.lzy.okgo.cache.CacheMode;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.common.utils.StringUtil;
import com.xin.common.utils.ViewUtils;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.List;

public class GoodListActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Adapter borrowed from SearchResultActivity; it holds the header view and the product rows,
     * and setNewData replaces the rows whenever a detail response arrives.
     */
    private SearchResultActivity.SearchResultAdapter searchResultAdapter;
    /**
     * Product count label inside the header; assigned in initHeader, so it is null until initView
     * has run.
     */
    TextView searchHeadNum;
    /**
     * Key of the theme id, which loadThemeDetail sends as the "id" parameter.
     */
    public static final String ExtraThemeId = "GoodListActivity_ExtraThemeId";
    public static final String ExtraTitle = "GoodListActivity_ExtraTitle";
    public static final String ExtraSubTitle = "GoodListActivity_ExtraSubTitle";
    public static final String ExtraRawMaterId = "GoodListActivity_ExtraRawMaterId";
    public static final String ExtraStyleId = "GoodListActivity_ExtraStyleId";


    private ImageView goodlistIv;
    private TextView goodlistTitle;
    private TextView goodlistContent;
    /**
     * Last theme detail received; null until the first successful response, and loadData uses that
     * null to decide whether to fetch.
     */
    private ThemeDetailBean themeDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // Binding has to come before initView, which uses lrv and lrl straight away.
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private RecyclerView.ItemDecoration itemDecoration;

    private void initView() {
        // Without a subtitle the title takes one left-aligned line; with one, title and subtitle
        // are shown together through setTitleLines.
        if (TextUtils.isEmpty(getIntent().getStringExtra(ExtraSubTitle))) {
            setTitle(getIntent().getStringExtra(ExtraTitle), 0);
            titleTv.setGravity(Gravity.LEFT);
        } else {
            setTitleLines(getIntent().getStringExtra(ExtraTitle), getIntent().getStringExtra(ExtraSubTitle));
        }
        // The filter button gets an icon and empty text but starts hidden.
        titleRight.setVisibility(View.GONE);
        titleRight.setText("");
        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shai_xuan_, 0, 0, 0);

        lrv.setLayoutManager(new GridLayoutManager(this, 2));
        searchResultAdapter = new SearchResultActivity.SearchResultAdapter(this);

        View headView = LayoutInflater.from(this).inflate(R.layout.activity_good_list_header, null);

        // The header's child views are looked up here, before any response arrives, because
        // onSuccess writes straight into them.
        initHeader(headView);

        // The header is added before the adapter is bound, so it is in place when the list first
        // lays out.
        searchResultAdapter.addHeaderView(headView);
        searchResultAdapter.bindToRecyclerView(lrv);

        itemDecoration = new GridItemDecoration(this);
        lrv.addItemDecoration(itemDecoration);

        RefreshLoadMoreListener listener = new RefreshLoadMoreListener(this);
        // The whole product list arrives in one detail response and there is no next page, so only
        // pull-to-refresh is wired up.
        searchResultAdapter.setEnableLoadMore(false);
        lrl.setRefreshListener(listener);

    }

    private void initHeader(View headView) {
        searchHeadNum = headView.findViewById(R.id.search_head_num);

        View searchHeadLine2 = headView.findViewById(R.id.search_head_line2);
        View searchHeadLine1 = headView.findViewById(R.id.search_head_line1);

        ViewUtils.setTouchDelegate(searchHeadLine1);
        ViewUtils.setTouchDelegate(searchHeadLine2);
        searchHeadLine2.setOnClickListener(this::onViewClickedDoLineNum);
        searchHeadLine1.setOnClickListener(this::onViewClickedDoLineNum);

        goodlistIv = headView.findViewById(R.id.good_list_iv);
        goodlistTitle = headView.findViewById(R.id.good_list_title);
        goodlistContent = headView.findViewById(R.id.good_list_content);

    }


    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Once a detail has been stored, a refresh fetches nothing and just ends the spinner, so
        // the shown data stays as it is.
        if (themeDetailBean == null) {
            loadThemeDetail();
        } else {
            lrl.refreshComplete();
        }

    }


    private void loadThemeDetail() {


        // With OkGo's FIRST_CACHE_THEN_REQUEST a cached copy can be delivered before the network
        // result, so onSuccess may run twice; the later call overwrites the header and rows.
        HttpX.postData("Configuration/AndroidClient/AppMainTheme/getListThemeDetail")
                .params("id", getIntent().getStringExtra(ExtraThemeId))
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new HttpCallBack<BaseBeanT<ThemeDetailBean>>(this) {
                    @Override
                    protected boolean onErrorCode(int errorCode) {
                        // The spinner is stopped on error codes too; otherwise the refresh
                        // indicator would keep spinning.
                        lrl.refreshComplete();
                        return super.onErrorCode(errorCode);
                    }

                    @Override
                    protected void onSuccess(BaseBeanT<ThemeDetailBean> themeDetailBeanBaseBeanT) {
                        lrl.refreshComplete();

                        themeDetailBean = themeDetailBeanBaseBeanT.getData();
                        GlideInit.initGoodFull(GoodListActivity.this, StringUtil.getImgUrl(themeDetailBean.getPicUrl()))
                                .into(goodlistIv);
                        // The image load is still issued, but the view is hidden when picUrl is
                        // empty; the text block hides the same way when themeText is empty.
                        goodlistIv.setVisibility(TextUtils.isEmpty(themeDetailBean.getPicUrl()) ? View.GONE : View.VISIBLE);
                        goodlistTitle.setText(themeDetailBean.getTheme());
                        goodlistContent.setVisibility(TextUtils.isEmpty(themeDetailBean.getThemeText()) ? View.GONE : View.VISIBLE);
                        goodlistContent.setText(themeDetailBean.getThemeText());
                        // A null product list leaves the count and rows as they were; for 12
                        // products the label reads "12件" and the adapter gets those 12 items.
                        if (themeDetailBeanBaseBeanT.getData().getFinishProductPojos() != null) {
                            searchHeadNum.setText(themeDetailBeanBaseBeanT.getData().getFinishProductPojos().size() + "件");
                            searchResultAdapter.setNewData(themeDetailBeanBaseBeanT.getData().getFinishProductPojos());
                        }
                        
                    }
                });
       
    }

    //右上角筛选按钮
    @Override
    protected void onRightClick() {
        super.onRightClick();
        log("onRightClick() called");
        // The filter screen is opened with no extras and no result is read back.
        Intent intent = new Intent(this, SearchFilterActivity.class);

        startActivity(intent);
       

    }

    /**
     * Maps the tapped header link to a line count: line1 gives 1, line2 gives 2, and any other id
     * does nothing.
     */
    private void onViewClickedDoLineNum(View view) {
        switch (view.getId()) {
            case R.id.search_head_line1:
                searchResultAdapter.doLineNum(1);

                break;
            case R.id.search_head_line2:
                searchResultAdapter.doLineNum(2);

                break;
        }
    }

    /**
     * Data of the theme detail response: picUrl, theme and themeText fill the header, and
     * finishProductPojos supplies the grid rows and the count.
     */
    public static class ThemeDetailBean {


        private int id;
        private String theme;
        private String picUrl;
        private String coverDate;
        private String themeText;


        public String getPicUrl() {
            return picUrl;
        }

        private List<GoodItemBean> finishProductPojos;

        public List<GoodItemBean> getFinishProductPojos() {
            return finishProductPojos;
        }

        public void setFinishProductPojos(List<GoodItemBean> finishProductPojos) {
            this.finishProductPojos = finishProductPojos;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

       

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        

        public String getCoverDate() {
            return coverDate;
        }

        public void setCoverDate(String coverDate) {
            this.coverDate = coverDate;
        }

        public String getThemeText() {
            return themeText;
        }

        public void setThemeText(String themeText) {
            this.themeText = themeText;
        }


    }

}
