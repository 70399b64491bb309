/*
 * Lists carvable goods for one home theme in a two-column grid, with a pinned category header that
 * switches between word carving and image carving. Loading runs in two stages. When the adapter is
 * empty, loadData fetches the theme detail and builds a banner item at index 0 and the category
 * header at index 1, then forces another load. Once items exist, loadData fetches the goods,
 * adding state=1 only for the image category. The header bean at index 1 is shared state: the
 * category clicks change it, the goods request reads it, and the item click reads it to pass the
 * carve type to CarveGoodActivity.
 */
package com.rendanex.sy.activity.carve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodListActivity;
import com.rendanex.sy.activity.main.HomeFragment;
import com.rendanex.sy.beans.GoodItemBean;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.view.ListRefreshLayout;
import com.xin.view.checks.SelectorCheckTextView;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @fuction 智能雕刻
 * 雕字物品
 * 雕图物品
 */
public class CarveGoodListActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    RecyclerView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private GoodListAdapter goodListAdapter;
    /**
     * Intent extra key for the HomeFragment.HomeBean whose id is sent as the "id" parameter of
     * both requests; the caller must supply it, since both loaders read its id without a null
     * check.
     */
    public static final String ExtraBean = "CarveGoodListActivity_ExtraBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carve_good_list_layout);
        // Binding must come before initView, which uses lrv and lrl.
        ButterKnife.bind(this);

        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        setTitleLines("智能雕刻","Intelligent Sculpture");

        lrv.setLayoutManager(new GridLayoutManager(this, 2));

        // Held as the base type but created as the carve subclass, which adds the category header
        // item type.
        goodListAdapter = new CarveGoodListAdapter(this);
        goodListAdapter.bindToRecyclerView(lrv);
        lrv.addItemDecoration(new GridItemDecoration(this));
        // The pinned decoration keeps items of the carve header type stuck at the top while
        // scrolling and reports taps on pine_img and pine_word to PinnedHeaderClick.
        PinnedHeaderItemDecoration pinnedHeaderDecoration = new PinnedHeaderItemDecoration.Builder(CarveGoodListAdapter.CarveItemHeader).setClickIds(R.id.pine_img, R.id.pine_word).setHeaderClickListener(new PinnedHeaderClick()).create();
        lrv.addItemDecoration(pinnedHeaderDecoration);
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        // Load-more is off, so the list has no paging and each goods response replaces it whole.
        goodListAdapter.setEnableLoadMore(false);
        lrl.setRefreshListener(refreshLoadMoreListener);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
//        首次加载头部
        if (goodListAdapter.getData().size() == 0) {
            loadThemeDetail();
        } else {
            loadGoodInfo(isRefresh);
        }

    }

    private void loadGoodInfo(boolean isRefresh) {
        // Re-read from the intent on every call rather than cached in a field.
        HomeFragment.HomeBean obj = (HomeFragment.HomeBean) getIntent().getSerializableExtra(ExtraBean);
        // The cast holds only because loadThemeDetail always places the category header at index
        // 1.
        BaseMultiItemEntity cateHeaderItem = goodListAdapter.getItem(1);
        CateHeaderBean object = (CateHeaderBean) cateHeaderItem.getObject();
        Request postData = HttpX.<List<GoodItemBean>>postData("Goods/AndroidClient/FinishProductManager/getProductListByEngrave")
                .params("id", obj.getId())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                ;
        // The word category sends only id; the image category adds state=1. For example, after a
        // tap on pine_img the next request carries id and state=1.
        if (object.isImg()) {
            postData.params("state",1);
        }
        // Progress is shown only when isRefresh is false, so a pull-to-refresh shows just its own
        // indicator.
        postData.execute(new HttpCallBack<BaseBeanT<List<GoodItemBean>>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<List<GoodItemBean>> data) {
                lrl.refreshComplete();
                goodListAdapter.setNewGoodData(data.getData());
            }

            @Override
            protected boolean onErrorCode(int code) {
                // Ending the refresh here as well stops the refresh indicator after a failed
                // request; the base handler still decides the return value.
                lrl.refreshComplete();
                return super.onErrorCode(code);
            }
        }.setShowProgress(!isRefresh));
    }

    private void loadThemeDetail() {
        HomeFragment.HomeBean obj = (HomeFragment.HomeBean) getIntent().getSerializableExtra(ExtraBean);
        HttpX.<GoodListActivity.ThemeDetailBean>postData("Configuration/AndroidClient/AppMainTheme/getListThemeDetail")
                .params("id", obj.getId())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new HttpCallBack<BaseBeanT<GoodListActivity.ThemeDetailBean>>(this) {

                    @Override
                    protected boolean onErrorCode(int code) {
                        lrl.refreshComplete();
                        return super.onErrorCode(code);
                    }

                    @Override
                    protected void onSuccess(BaseBeanT<GoodListActivity.ThemeDetailBean> data) {
                        lrl.refreshComplete();
                        GoodListActivity.ThemeDetailBean themeDetailBean = data.getData();
                        // Raw list of BaseMultiItemEntity items in a fixed order: banner at 0,
                        // category header at 1.
                        List newData = new ArrayList<>();
                        GoodListAdapter.GoodListImgTxt listImgTxt = new GoodListAdapter.GoodListImgTxt(themeDetailBean.getPicUrl(), themeDetailBean.getTheme(), themeDetailBean.getThemeText());
                        // Type 5 marks the image-and-text banner item, built from the theme
                        // picture, title and text.
                        BaseMultiItemEntity listImgTxtBaseMultiItemEntity = new BaseMultiItemEntity(5).setObject(listImgTxt);
                        /// 头部
                        newData.add(listImgTxtBaseMultiItemEntity);
                        ///  头部Header
                        BaseMultiItemEntity cateHeaderBaseMultiItemEntity = new BaseMultiItemEntity(CarveGoodListAdapter.CarveItemHeader).setObject(new CateHeaderBean().setWord());
                        // The header starts in the word category, so the first goods request
                        // carries no state parameter.
                        newData.add(cateHeaderBaseMultiItemEntity);

                        // setNewData replaces any earlier items, so the category resets to word
                        // whenever the theme detail is rebuilt.
                        goodListAdapter.setNewData(newData);
                        /// 首次加载头部完成,再加载列表内容
                        loadDataForce();
                    }
                });
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right-hand title action only logs.
        log("onRightClick() called");
    }

    /**
     * item头部点击
     *
     * @param position 1 文字 2图案
     */
    private void onCateHeaderClick(int position) {
        // Tracks whether the category really changed, so a tap on the side that is already
        // selected does not refetch.
        boolean needUpdate = false;
        // Edits the header bean in place; the adapter keeps that same object, so loadGoodInfo and
        // onGoodItemClick see the change.
        BaseMultiItemEntity itemEntity = goodListAdapter.getItem(1);
        CateHeaderBean object = (CateHeaderBean) itemEntity.getObject();
        if (position == 1) {
            if (!object.isWord()) {
                object.setWord();
                needUpdate = true;
            }
        } else if (position == 2) {
            if (!object.isImg()) {
                object.setImg();
                needUpdate = true;
            }
        }

        // Rebinding index 1 refreshes the checked state of both tabs even when nothing changed.
        // Example: on word, tapping position 2 switches the bean to image, checks pine_img and
        // refetches with state=1; tapping 2 again only rebinds.
        goodListAdapter.notifyItemChanged(1);
        if (needUpdate) {
            loadDataForce();
        }
    }


    /**
     * 分类选择
     */
    private class CateHeaderBean {
        /**
         * A fresh instance has both flags false; each setter sets one flag true and the other
         * false, so after any setter exactly one category is active.
         */
        private boolean isWord;
        private boolean isImg;

        public boolean isWord() {
            return isWord;
        }

        public CateHeaderBean setWord() {
            this.isWord = true;
            this.isImg = false;
            return this;
        }

        public boolean isImg() {
            return isImg;
        }

        public CateHeaderBean setImg() {
            this.isWord = false;
            this.isImg = true;
            return this;
        }
    }


    /**
     * 头部分类点击
     */
    private class PinnedHeaderClick implements OnHeaderClickListener {

        @Override
        public void onHeaderClick(View view, int id, int position) {
            log("onHeaderClick() called with: view = [" + view + "], id = [" + id + "], position = [" + position + "]");

            // Any id other than pine_word, which among the registered click ids means pine_img, is
            // treated as the image category.
            if (id == R.id.pine_word) {
                onCateHeaderClick(1);
            } else {
                onCateHeaderClick(2);
            }
        }

        @Override
        public void onHeaderLongClick(View view, int id, int position) {
            // Long presses only log.
            log("onHeaderLongClick() called with: view = [" + view + "], id = [" + id + "], position = [" + position + "]");
        }
    }

    /**
     * 适配器
     */
    private class CarveGoodListAdapter extends GoodListAdapter {

        /**
         * Item type of the category header row; the pinned decoration is built on this same value.
         */
        static final int CarveItemHeader = 4;

        public CarveGoodListAdapter(BaseActivity activity) {
            super(activity);
            // Adds the header layout on top of the item types the parent adapter handles.
            getMultiTypeDelegate().registerItemType(CarveItemHeader, R.layout.activity_good_list_carve_pine_header);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
            // The parent binds its own item types first; this override only adds the header case.
            super.convert(helper, item);
            int itemType = item.getItemType();

            if (itemType == CarveItemHeader) {
//                头部点击
                convertTypeHeader(helper, (CateHeaderBean) item.getObject());
            }
        }

        @Override
        protected void onGoodItemClick(GoodItemBean goodItemBean) {
            // Reads the live category from the header, so the detail screen opens in the mode
            // currently selected.
            BaseMultiItemEntity cateHeaderItem = goodListAdapter.getItem(1);
            CateHeaderBean object = (CateHeaderBean) cateHeaderItem.getObject();
            Intent intent = new Intent(activity, CarveGoodActivity.class);
            // The extra keys are plain string literals here, not shared constants.
            intent.putExtra("CarveGoodActivity_ExtraGoodId", goodItemBean.getFinishProductId());
            // 0 雕字, 1 雕图
            intent.putExtra("CarveGoodActivity_ExtraGoodType", object.isWord() ? 0 : 1);

            activity.startActivity(intent);
        }

        private void convertTypeHeader(BaseViewHolder helper, CateHeaderBean object) {
            // The in-list header row gets its own listeners, set again on each bind, so taps reach
            // onCateHeaderClick both from this row and from the pinned copy handled by
            // PinnedHeaderClick.
            SelectorCheckTextView wordView = helper.getView(R.id.pine_word);
            SelectorCheckTextView imgView = helper.getView(R.id.pine_img);
            wordView.setChecked(object.isWord());
            imgView.setChecked(object.isImg());
            wordView.setOnClickListener(v -> {
                outerActivity().log("convertTypeHeader() called with: helper = [" + helper + "]");
                outerActivity().onCateHeaderClick(1);
            });
            imgView.setOnClickListener(v -> {
                outerActivity().log("convertTypeHeader() called with: helper = [" + helper + "]");
                outerActivity().onCateHeaderClick(2);
            });

        }

        /**
         * Gives the lambdas a direct handle on the enclosing activity for log and
         * onCateHeaderClick.
         */
        private CarveGoodListActivity outerActivity() {
            return CarveGoodListActivity.this;
        }
    }
}
