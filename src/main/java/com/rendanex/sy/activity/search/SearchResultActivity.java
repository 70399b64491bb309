/*
 * Shows the goods matching a keyword in a paged list that switches between two columns and one
 * column. The keyword arrives as an intent extra and is put in the title, and every request reads
 * it back from there. A new search from the base class records history, resets to page 1 and
 * forces a reload. One RefreshLoadMoreListener drives both pull-to-refresh and load-more into
 * loadData, and the GridLayoutManager's span count decides which item layout
 * SearchResultTypeDelegate picks.
 */
package com.rendanex.sy.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.main.HomeFragment;
import com.rendanex.sy.beans.GoodItemBean;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseSearchActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.common.utils.StringUtil;
import com.xin.common.utils.ViewUtils;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import okhttp3.Call;
import okhttp3.Response;

public class SearchResultActivity extends BaseSearchActivity {

  @BindView(R.id.search_head_num)
  TextView searchHeadNum;

  public static final String ExtraSearchKey="SearchResultActivity_ExtraSearchKey";

  @BindView(R.id.lrv)
  ListRecycleView lrv;
  @BindView(R.id.lrl)
  ListRefreshLayout lrl;

  private SearchResultAdapter searchResultAdapter;
  private RecyclerView.ItemDecoration itemDecoration;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_result);
    ButterKnife.bind(this);
    setStatusBarColorPrimary();
    initView();
  }

  private void initView() {
    // The title's right button is hidden and its text cleared, though the filter icon is still set
    // on it below.
    titleRight.setVisibility(View.GONE);
    titleRight.setText("");
    // The title text is the only place loadData reads the keyword from, so it must be set before
    // the first request.
    String search = getIntent().getStringExtra(ExtraSearchKey);
    titleTv.setText(search);
    titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.shai_xuan_,0,0,0);

    // Starting with two spans makes the type delegate choose the grid item layout (type 1).
    lrv.setLayoutManager(new GridLayoutManager(this,2));

    searchResultAdapter = new SearchResultAdapter(this);
    // bindToRecyclerView sets the adapter on lrv and lets the adapter read the RecyclerView back,
    // which doLineNum and the type delegate depend on.
    searchResultAdapter.bindToRecyclerView(lrv);

    itemDecoration = new GridItemDecoration(this);
    lrv.addItemDecoration(itemDecoration);

    // One listener serves load-more on the adapter and refresh on lrl, so both paths end up in
    // loadData.
    RefreshLoadMoreListener refreshLoadMoreListener=new RefreshLoadMoreListener(this);
    searchResultAdapter.setOnLoadMoreListener(refreshLoadMoreListener);
    lrl.setRefreshListener(refreshLoadMoreListener);

    // The two column-switch buttons get touch delegates through ViewUtils; their clicks arrive in
    // onViewClickedDoLineNum.
    ViewUtils.setTouchDelegate(findViewById(R.id.search_head_line1));
    ViewUtils.setTouchDelegate(findViewById(R.id.search_head_line2));

  }

  @Override
  protected void doHttpSearch(String search) {
    super.doHttpSearch(search);
    // Recording the keyword here makes searches started from this screen show up in
    // SearchHistoryActivity later.
    SearchHistoryActivity.addSearchKeyHistory(this,search);
    // Going back to page 1 makes the new keyword's results replace the old list and lets the count
    // header update.
    setListDataPage(1);
    loadDataForce();
  }

  @Override
  protected void loadData(boolean isRefresh) {
    super.loadData(isRefresh);
    // A real load (a new keyword, a pull to refresh, the next page) requests here; a quiet repeat
    // on resume (true) does not.
    if (!isRefresh)
      loadData();
  }

  // 以标题上的关键字搜索，"全部"表示不限关键字
  private void loadData() {
    String search = titleTv.getText().toString();
    if (search.equals("全部")) {
      search = "";
    }

    // Sends the base class's page info with newest-first sorting ("date DESC") and a smartSearch
    // object holding type "1" and the keyword, both as JSON strings. HttpListCallBack fills lrv
    // and ends lrl's loading.
    HttpX.postData("Goods/AndroidClient/SearchServiceManager/getSearchList")
        .params("pageInfo", getPageInfo().fluentPut("sortDesc", "date DESC").toJSONString())
        .params("smartSearch", new JSONObject().fluentPut("type", "1").fluentPut("keyword", search).toJSONString())
        .execute(new HttpListCallBack<BaseBeanT<BaseListData<GoodItemBean>>>(this,lrv,lrl){
          @Override
          public void onSuccess(BaseBeanT<BaseListData<GoodItemBean>> data, Call call, Response response) {
            super.onSuccess(data, call, response);
            // The total is shown only for page 1, so later pages leave it as it is. It is cast to
            // int before "件" is appended, so a total of 37 shows as "37件".
            if(listDataPage==1&&data.getData()!=null){
              searchHeadNum.setText((int)data.getData().getRealfeeTotal()+"件" );
            }
          }
        });
  }
  //筛选
  @Override
  protected void onRightClick() {
    super.onRightClick();
    log("onRightClick() called");
    // The filter overlay is opened without date or price extras, so it starts from its default
    // dates.
    startActivity(new Intent(this,SearchFilterActivity.class));
  }

  @OnClick({R.id.search_head_line1, R.id.search_head_line2})
  public void onViewClickedDoLineNum(View view) {
    // line1 switches to one column and line2 to two columns.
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
   * Picks the item layout from the live span count: two spans give type 1 (grid layout), and any
   * other count gives type 2 (linear layout). Because it reads the layout manager at bind time,
   * changing the spans and rebinding is enough to switch layouts.
   */
  private static class SearchResultTypeDelegate extends MultiTypeDelegate<GoodItemBean> {
    SearchResultAdapter searchResultAdapter;

    public SearchResultTypeDelegate(SearchResultAdapter searchResultAdapter) {
      this.searchResultAdapter = searchResultAdapter;
      registerItemType(1, R.layout.activity_search_item_grid);
      registerItemType(2, R.layout.activity_search_item_linear);
    }

    @Override
    protected int getItemType(GoodItemBean good) {
      //根据当前列数来决定
      if (((GridLayoutManager) searchResultAdapter.getRv().getLayoutManager()).getSpanCount() == 2) {
        return 1;
      } else {
        return 2;
      }
    }
  }

  //清单页面搜索结果 的 列表
  public static class SearchResultAdapter extends BaseQuickAdapter<GoodItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    BaseActivity activity;
    /**
     * Layout id 0 goes to the superclass because the multi-type delegate supplies the layouts per
     * type. The adapter handles its own child clicks.
     */
    public SearchResultAdapter(BaseActivity activity) {
      super(0);
      this.activity=activity;
      setMultiTypeDelegate(new SearchResultTypeDelegate(this));
      setOnItemChildClickListener(this);
    }

    //gridLayoutManager设置每一行有多少的个数
    public void doLineNum(int num) {
      // Acts only when the span count really changes, and any num other than 2 means one column.
      // notifyDataSetChanged then rebinds every item, so getItemType picks the layout for the new
      // column count.
      GridLayoutManager gridLayoutManager = (GridLayoutManager) getRecyclerView().getLayoutManager();
      if (num == 2) {
        if (gridLayoutManager.getSpanCount() == 1) {
          gridLayoutManager.setSpanCount(2);
          notifyDataSetChanged();
        }
      } else {
        if (gridLayoutManager.getSpanCount() == 2) {
          gridLayoutManager.setSpanCount(1);
          notifyDataSetChanged();
        }
      }
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodItemBean item) {
      //根据type值来决定渲染哪个页面
      switch (helper.getItemViewType()) {
        // Type 1 (two columns) is filled by convertColumn2 and every other type by convertColumn1.
        // Both fill the same view ids; only the inflated layouts differ.
        case 1:
          convertColumn2(helper, item);
          break;
        default:
          convertColumn1(helper, item);
          break;
      }
    }

    private void convertColumn1(BaseViewHolder helper, GoodItemBean item) {
      activity.log("convertColumn1() called with: helper = [" + helper + "], item = [" + item + "]");
      // The image URL is built by StringUtil.getImgUrl and loaded through GlideInit. Price, name
      // and "库存:" stock are set, and both child layouts are registered so taps reach
      // onItemChildClick.
      ImageView imageView=helper.getView(R.id.activity_search_item_iv);
      GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhotoUrl())).into(imageView) ;
      helper.setText(R.id.activity_search_item_price, item.getShowPrice())
          .setText(R.id.title1, item.getName())
          .setText(R.id.title2, "库存:" + item.getSkuNum())
          .addOnClickListener(R.id.activity_search_item_layout,R.id.activity_search_item_iv_layout);
    }

    private void convertColumn2(BaseViewHolder helper, GoodItemBean item) {
      activity.log("convertColumn2() called with: helper = [" + helper + "], item = [" + item + "]");
      ImageView imageView=helper.getView(R.id.activity_search_item_iv);
      GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhotoUrl())).into(imageView) ;
      helper.setText(R.id.activity_search_item_price, item.getShowPrice())
          .setText(R.id.title1, item.getName())
          .setText(R.id.title2, "库存:" + item.getSkuNum())
          .addOnClickListener(R.id.activity_search_item_layout,R.id.activity_search_item_iv_layout);


    }

    /**
     * Gives the static type delegate, which holds only the adapter, access to the bound
     * RecyclerView and its layout manager.
     */
    public RecyclerView getRv(){
      return getRecyclerView();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      // A tap on the item body opens customisation through HomeFragment.goCustomize. A tap on the
      // image area opens GoodDetailActivity with the item's finished-product id. In both cases
      // position indexes the adapter's data list.
      switch (view.getId()){
        case R.id.activity_search_item_layout:
          HomeFragment.goCustomize(activity,getData().get(position));
          break;
        case R.id.activity_search_item_iv_layout://跳转到详情页面
          Intent intent=new Intent(activity, GoodDetailActivity.class);
          intent.putExtra("GoodDetailActivity_ExtraGoodId",getItem(position).getFinishProductId());
          activity.startActivity(intent);
          break;
      }
    }
  }
}
