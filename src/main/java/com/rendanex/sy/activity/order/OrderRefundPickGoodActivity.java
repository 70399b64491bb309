/*
 * Lets the user tick which goods of an order to refund. The caller passes all goods as a
 * parcelable list and the ids to preselect as a string list. initView marks each good checked when
 * its item id is in that list and hands the goods to RefundGoodAdapter. A tap flips a good's flag
 * in place and redraws that row, so the adapter's data holds the whole selection. Confirming
 * collects the checked goods and returns them under the same ExtraGoodsData key used for input.
 */
package com.rendanex.sy.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.beans.OrderDetailData;
import com.rendanex.sy.beans.ShopCardBean;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundPickGoodActivity extends BaseHeadActivity {

    /**
     * Key used both to receive the full goods list and to return the chosen subset.
     */
    public static final String ExtraGoodsData = "OrderRefundPickGoodActivity_ExtraGoodsData";
    /**
     * Key for the item ids that start checked; each is compared with getItemId() of a good.
     */
    public static final String ExtraSelectGoodsData = "OrderRefundPickGoodActivity_ExtraSelectGoodsData";
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    /**
     * Holds the goods and their checked flags; onRightClick reads the selection from it.
     */
    private RefundGoodAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);

        setStatusBarColorPrimary();
        setTitleLines("申请退款", "Application for refund");
        setTitleRight("确定", 0);

        initView();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();

        // Keeps adapter order: with rows 0 and 2 of three checked, the result holds those two
        // goods in that order.
        ArrayList<OrderDetailData.ProductCommonPojosBean> data = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            OrderDetailData.ProductCommonPojosBean item = adapter.getData().get(i);
            if (item.isChecked())
                data.add(item);
        }

        // An empty selection keeps the screen open with a prompt and sets no result.
        if (data.size() < 1) {
            toast("请选择要退款的商品");
            return;
        }

        intent.putParcelableArrayListExtra(ExtraGoodsData, data);
        setResult(RESULT_OK, intent);
        close();
    }

    private void initView() {
        // The list comes only from the intent, so pull-to-refresh is turned off.
        lrl.setEnablePullToRefresh(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));

        adapter = new RefundGoodAdapter();
        adapter.bindToRecyclerView(lrv);

        List<OrderDetailData.ProductCommonPojosBean> itemDatas = getIntent().getParcelableArrayListExtra(ExtraGoodsData);
        ArrayList<String> selectDatas = getIntent().getStringArrayListExtra(ExtraSelectGoodsData);
        // Every good's flag is set explicitly, overwriting any checked state carried in the
        // parcel, so the starting state depends only on the preselected id list.
        for (OrderDetailData.ProductCommonPojosBean item : itemDatas) {
            if (selectDatas.contains(item.getItemId())) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        adapter.setNewData(itemDatas);
    }

    /**
     * Draws each good with photo, name, price and a check mark, and serves as its own item click
     * listener.
     */
    private class RefundGoodAdapter extends BaseQuickAdapter<OrderDetailData.ProductCommonPojosBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        public RefundGoodAdapter() {
            super(R.layout.activity_order_refund_good_item, new ArrayList<>());
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailData.ProductCommonPojosBean item) {
            ImageView good_logo = helper.getView(R.id.order_item_iv);
            ShopCardBean.GoodItemInfo goodItem = item.getGoodItem();
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(goodItem.getPhoto()))
                    .into(good_logo);
            // A price of 0 shows empty text instead of a formatted zero; other prices are
            // formatted with two decimals.
            helper.setText(R.id.order_item_name, goodItem.getName())
                    .setText(R.id.order_item_price, goodItem.getPrice() == 0
                        ? ""
                        : StringUtil.formatPrice(goodItem.getPrice(), "", 2));

            // The check mark is made visible and set from the good's flag on every bind, so
            // recycled rows show the current state.
            CheckedTextView view = helper.getView(R.id.order_item_rb);
            view.setVisibility(View.VISIBLE);
            view.setChecked(item.isChecked());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Flips the flag on the data object itself and redraws only that row; onRightClick
            // later reads these same objects.
            OrderDetailData.ProductCommonPojosBean item = this.getData().get(position);
            item.setChecked(!item.isChecked());
            notifyItemChanged(position);
        }
    }
}
