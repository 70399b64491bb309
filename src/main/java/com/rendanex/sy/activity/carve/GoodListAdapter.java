/*
 * Drives a RecyclerView list of goods whose layout switches between a two-column grid and a
 * single-column list, with optional header rows kept ahead of the goods. Goods are stored as
 * entities of type 1, and GoodListTypeDelegate maps them to view type 1 or 2 at bind time from the
 * GridLayoutManager's current span count. AdapterSpanSizeLookup gives each good one span and any
 * other row the full width. The type 3 header row calls doLineNum to change the span count and
 * refresh, so all three read the same layout manager. The adapter must be attached to a
 * RecyclerView that uses a GridLayoutManager, because several methods cast its layout manager.
 */
package com.rendanex.sy.activity.carve;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.main.HomeFragment;
import com.rendanex.sy.beans.GoodItemBean;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.common.utils.LogUtils;
import com.xin.common.utils.StringUtil;
import com.xin.common.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodListAdapter extends BaseQuickAdapter<BaseMultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Host activity, used for logging, loading images in image-text rows, and starting the detail
     * and customize screens.
     */
    BaseActivity activity;

    public GoodListAdapter(BaseActivity activity) {
        // Layout id 0 is passed because each row's layout comes from the type delegate registered
        // below.
        super(0, new ArrayList());
        this.activity = activity;

        setMultiTypeDelegate(new GoodListTypeDelegate(this));
        setOnItemChildClickListener(this);
        setSpanSizeLookup(new AdapterSpanSizeLookup(this));
    }

    /**
     * Replaces the goods while keeping any leading rows that are not goods. Example: stored types
     * [3, 5, 1, 1] give pos = 2, so rows 3 and 5 stay and the new goods follow them. With no goods
     * stored, pos equals the list size and every row is kept. Rows after the first good are
     * dropped. Null or empty input leaves only the kept rows.
     */
    public void setNewGoodData(@Nullable List<GoodItemBean> newData) {
        synchronized (this) {
            List<BaseMultiItemEntity> data = getData();
            // count the leading header items, which are kept
            int pos = 0;
            for (int i = 0; i < data.size(); i++) {
                int itemType = data.get(i).getItemType();
                if (itemType == 1 || itemType == 2) {
                    break;
                }
                pos = i + 1;
            }
            List<BaseMultiItemEntity> newData2 = new ArrayList<>();
            newData2.addAll(data.subList(0, pos));
            if (newData != null && newData.size() > 0) {
                for (GoodItemBean good : newData) {
                    // Goods are always stored as type 1; the delegate decides grid or linear
                    // layout when binding.
                    newData2.add(new BaseMultiItemEntity(1).setObject(good));
                }
            }
            setNewData(newData2);
        }
    }

    /**
     * Appends goods after the current rows; null or empty input changes nothing.
     */
    public void addGoodData(@Nullable List<GoodItemBean> newData) {
        if (newData != null && newData.size() > 0) {
            List<BaseMultiItemEntity> newData2 = new ArrayList<>();
            for (GoodItemBean good : newData) {
                newData2.add(new BaseMultiItemEntity(1).setObject(good));
            }
            addData(newData2);
        }
    }

    /**
     * Sets two spans when num is 2 and one span for any other value. The full refresh runs only on
     * an actual change, so the delegate re-resolves every good's view type and the span lookup
     * re-sizes rows. Without it, existing rows keep their old layout.
     */
    private void doLineNum(int num) {
        GridLayoutManager layoutManager = (GridLayoutManager) getRecyclerView().getLayoutManager();
        if (num == 2) {
            if (layoutManager.getSpanCount() == 1) {
                layoutManager.setSpanCount(2);
                notifyDataSetChanged();
            }
        } else {
            if (layoutManager.getSpanCount() == 2) {
                layoutManager.setSpanCount(1);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
        // The view type comes from the delegate, not the stored entity type. For example, a stored
        // type 1 good reaches convertColumn1 when the grid has one span.
        int itemType = helper.getItemViewType();

        if (itemType == 1) {
            convertColumn2(helper, (GoodItemBean) item.getObject());
        } else if (itemType == 2) {
            convertColumn1(helper, (GoodItemBean) item.getObject());
        } else if (itemType == 3) {
            convertNumOperate(helper);
        } else if (itemType == 5) {
            convertImgText(helper, (GoodListImgTxt) item.getObject());
        }
    }

    private void log(String msg) {
        LogUtils.log("GoodListAdapter", msg);
    }

    private void convertImgText(BaseViewHolder helper, GoodListImgTxt item) {
        ImageView iv = helper.getView(R.id.good_list_iv);
        TextView title = helper.getView(R.id.good_list_title);
        TextView content = helper.getView(R.id.good_list_content);

        if (item != null) {
            GlideInit.initGoodFull(activity, StringUtil.getImgUrl(item.getImgUrl())).into(iv);
            title.setText(item.getTitle());
            content.setText(item.getContent());
        }
    }

    /**
     * The listeners are set again on every bind of the header row, replacing the previous ones.
     */
    protected void convertNumOperate(BaseViewHolder helper) {
        helper.getView(R.id.search_head_line1).setOnClickListener(v -> doLineNum(1));
        helper.getView(R.id.search_head_line2).setOnClickListener(v -> doLineNum(2));
        ViewUtils.setTouchDelegate(helper.getView(R.id.search_head_line1));
        ViewUtils.setTouchDelegate(helper.getView(R.id.search_head_line2));
    }

    private void convertColumn1(BaseViewHolder helper, GoodItemBean item) {
        activity.log("convertColumn1() called with: helper = [" + helper + "], item = [" + item + "]");
        // A null object returns early, leaving the recycled views showing whatever they last held.
        if (item == null) {
            return;
        }
        ImageView iv = helper.getView(R.id.activity_search_item_iv);
        GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhotoUrl())).into(iv);
        // Both the row and the image container report clicks to onItemChildClick.
        helper.setText(R.id.activity_search_item_price, item.getShowPrice())
                .setText(R.id.title1, item.getName())
                .setText(R.id.title2, "库存:" + item.getSkuNum())
                .addOnClickListener(R.id.activity_search_item_layout, R.id.activity_search_item_iv_layout);
    }


    private void convertColumn2(BaseViewHolder helper, GoodItemBean item) {
        activity.log("convertColumn2() called with: helper = [" + helper + "], item = [" + item + "]");
        if (item == null) {
            return;
        }

        ImageView iv = helper.getView(R.id.activity_search_item_iv);
        GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhotoUrl())).into(iv);
        helper.setText(R.id.activity_search_item_price, item.getShowPrice())
                .setText(R.id.title1, item.getName())
                .setText(R.id.title2, "库存:" + item.getSkuNum())
                .addOnClickListener(R.id.activity_search_item_layout, R.id.activity_search_item_iv_layout);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The position indexes getData() directly. Only goods rows react, so clicks reported for
        // any other row type are ignored.
        BaseMultiItemEntity item = getData().get(position);
        if (item.getItemType() == 1 || item.getItemType() == 2) {
            GoodItemBean good = (GoodItemBean) item.getObject();
            if (viewId == R.id.activity_search_item_layout) {
                HomeFragment.goCustomize(activity, good);
            } else if (viewId == R.id.activity_search_item_iv_layout) {
                onGoodItemClick(good);
            }
        }
    }

    protected void onGoodItemClick(GoodItemBean good) {
        Intent intent = new Intent(activity, GoodDetailActivity.class);
        intent.putExtra("GoodDetailActivity_ExtraGoodId", good.getFinishProductId());
        // SINGLE_TOP reuses a detail screen already on top of the stack instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Chooses each row's layout: types 1 and 2 are the grid and linear good cells, 3 is the span
     * toggle row and 5 is the image-with-text row.
     */
    public static class GoodListTypeDelegate extends MultiTypeDelegate<BaseMultiItemEntity> {
        GoodListAdapter goodListAdapter;

        public GoodListTypeDelegate(GoodListAdapter goodListAdapter) {
            this.goodListAdapter = goodListAdapter;

            registerItemType(1, R.layout.activity_search_item_grid);
            registerItemType(2, R.layout.activity_search_item_linear);
            registerItemType(3, R.layout.activity_good_list_line_num_operate);
            registerItemType(5, R.layout.activity_good_list_img_text);
        }

        // good items switch between grid and linear layouts with the span count
        @Override
        protected int getItemType(BaseMultiItemEntity info) {
            // Example: with span count 2 a stored type 2 row binds as 1, and with span count 1 a
            // stored type 1 row binds as 2. Types 3 and 5 pass through unchanged.
            GridLayoutManager layoutManager = (GridLayoutManager) goodListAdapter.getRecyclerView().getLayoutManager();
            if (layoutManager.getSpanCount() == 2 && info.getItemType() == 2) {
                return 1;
            } else if (layoutManager.getSpanCount() == 1 && info.getItemType() == 1) {
                return 2;
            }
            return info.getItemType();
        }
    }

    /**
     * Data for a type 5 row; the setters return this so calls can be chained.
     */
    public static class GoodListImgTxt {
        private String imgUrl;
        private String title;
        private String content;

        public GoodListImgTxt() {
        }

        public GoodListImgTxt(String imgUrl, String title, String content) {
            this.imgUrl = imgUrl;
            this.title = title;
            this.content = content;
        }

        public GoodListImgTxt setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public GoodListImgTxt setTitle(String title) {
            this.title = title;
            return this;
        }

        public GoodListImgTxt setContent(String content) {
            this.content = content;
            return this;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }


    private static class AdapterSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
        GoodListAdapter goodListAdapter;

        public AdapterSpanSizeLookup(GoodListAdapter goodListAdapter) {
            this.goodListAdapter = goodListAdapter;
        }

        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            // With two spans a good takes one span, so two goods sit side by side, and any other
            // row takes both spans and fills the width. With one span every row takes the single
            // span.
            BaseMultiItemEntity item = goodListAdapter.getData().get(position);
            if (gridLayoutManager.getSpanCount() == 2) {
                if (item.getItemType() == 2 || item.getItemType() == 1) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 1;
            }
        }
    }
}
