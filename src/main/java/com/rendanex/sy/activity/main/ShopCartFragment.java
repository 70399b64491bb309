/*
 * Shows the stored user's shopping cart as a paged list, fetched by a POST with the current page
 * info, with select-all, delete, a running total of checked entries and a pay button that passes
 * the selected entries to the order submit screen. Each time the fragment becomes visible, it
 * resets page, selection, total and the header controls, and empties the list when no user is
 * stored. Row checkboxes, quantity pickers, select-all and delete all act on the same ShopCardBean
 * objects held by the adapter. updateTotalPrice recomputes the total from those objects. Entries
 * of type 16 are drawn as image groups and may only be paid for alone.
 */
package com.rendanex.sy.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.activity.shopcart.ShopCardGroupActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.view.PickGoodNumView;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.common.keep.recycleview.DividerItemDecorationBottom;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCartFragment extends BaseFragment {

    @BindView(R.id.lrv)
    ListRecycleView    lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout  lrl;
    @BindView(R.id.shopcart_del)
    TextView           shopCartDelete;
    @BindView(R.id.bottom_layout)
    View               shopCartBottomLayout;
    @BindView(R.id.shopcart_all)
    CheckedTextView    shopCartAll;
    @BindView(R.id.shopcart_money)
    TextView           shopCartMoney;
    /**
     * Created in initView and used by the item-click and quantity listeners; its entries' checked
     * and num values are what the total, delete and pay read.
     */
    private ShopCartAdapter  shopCartAdapter;
    /**
     * Set in onCreateView and released in onDestroy.
     */
    private Unbinder         unbinder;

    public static BaseFragment getInstance() {
        return new ShopCartFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the layout's root element are not
        // applied against a container.
        View        view        = inflater.inflate(R.layout.fragment_shopcart, null);
        // Binding has to come before initView, which uses lrv and lrl.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * A single RefreshLoadMoreListener, built with this fragment, serves both the adapter's
     * load-more and the layout's pull-to-refresh.
     */
    private void initView() {
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        shopCartAdapter = new ShopCartAdapter();
        shopCartAdapter.bindToRecyclerView(lrv);
        lrv.addItemDecoration(new DividerItemDecorationBottom(getActivity(), LinearLayoutManager.VERTICAL));
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        shopCartAdapter.setOnLoadMoreListener(refreshLoadMoreListener);
        lrl.setRefreshListener(refreshLoadMoreListener);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Only a real load fetches the cart list; a quiet repeat on resume does not.
        if (!isRefresh) loadListData();
    }

    @Override
    protected void onVisible() {
        // These resets run before super.onVisible is called. So the page is 1, select-all is off,
        // delete and the bottom bar are hidden and the total reads 0 before anything super starts.
        setListDataPage(1);
        loadDataClear();
        shopCartAll.setChecked(false);
        shopCartDelete.setVisibility(View.INVISIBLE);
        shopCartBottomLayout.setVisibility(View.INVISIBLE);
        shopCartMoney.setText(StringUtil.formatPrice(0.0));
        // When a user is stored, the old rows stay on screen until a load replaces them.
        if (UserBeanUtils.getUserBean(getActivity()) == null) {
            //没有登录，或数据过期清0
            shopCartAdapter.setNewData(Collections.emptyList());
        }
        super.onVisible();
    }

    @Override
    protected void onLoginUserBean(UserBean.DataBean userBean) {
        // A login reloads the cart at once through loadDataForce, without waiting for the fragment
        // to become visible again.
        super.onLoginUserBean(userBean);
        loadDataForce();//强制刷新数据
    }

    private void loadListData() {
        // With no user, it posts nothing: it clears, ends the refresh and shows the tap-to-log-in
        // empty view.
        if (UserBeanUtils.getUserBean((BaseActivityComm) getActivity(), true) == null) {
            loadDataClear();
            lrl.refreshComplete();
            setEmptyView(false);
            return;
        }
        // The request body carries getPageInfo as a JSON string, and lrv and lrl are passed to the
        // list callback, whose overrides below add handling after each response.
        HttpX.postData("Order/AndroidClient/CartManager/getPage")
                .params("pageInfo", getPageInfo().toJSONString())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData<ShopCardBean>>>(this, lrv, lrl) {

                    @Override
                    public void onSuccess(BaseBeanT<BaseListData<ShopCardBean>> result, Call call, Response response) {
                        super.onSuccess(result, call, response);
                        onHttpCallback();
                    }

                    @Override
                    protected List onSuccess(List dataList, boolean listIsEmpty) {
                        List result = super.onSuccess(dataList, listIsEmpty);
                        for (int i = 0; i < dataList.size(); i++) {
                            ShopCardBean shopCardBean = (ShopCardBean) dataList.get(i);
                            if (shopCardBean.getCommonGoodsPojoList().size() == 1
                                    && shopCardBean.getType() == 16) {
                                //只有一个商品的合并订单 当成普通单项商品处理
                                shopCardBean.setType(0);
                            }
                        }
                        return result;
                    }

                    private void onHttpCallback() {
                        // Only the first page resets select-all and the total of its unchecked
                        // entries and decides whether delete and the bottom bar show. This runs
                        // after both success and error, so a failed first load with no data hides
                        // them, and later pages leave them alone.
                        if (getListDataPage() == 1) {
                            shopCartAll.setChecked(false);
                            updateTotalPrice();
                            // True only when the adapter holds at least one entry after the
                            // response has been handled.
                            boolean dataComplete = shopCartAdapter.getData().size() > 0;
                            shopCartDelete.setVisibility(dataComplete ? View.VISIBLE : View.INVISIBLE);
                            shopCartBottomLayout.setVisibility(dataComplete ? View.VISIBLE : View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseBeanT<BaseListData<ShopCardBean>>> response) {
                        super.onError(response);
                        onHttpCallback();
                    }
                });
    }

    /**
     * 设置中心提示
     *
     * @param isLogin false:显示登录
     */
    private void setEmptyView(boolean isLogin) {
        // A fresh empty view is inflated on every call. With isLogin false, its text becomes a
        // login prompt and tapping it opens login; with true, the layout's own text stays. The
        // adapter is then emptied so the empty view shows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.default_empty_view, null);
        if (!isLogin) {
            TextView tvEmpty = emptyView.findViewById(R.id.empty_tv);
            tvEmpty.setText("点击登录");
            emptyView.setOnClickListener(v -> UserBeanUtils.goLogin((BaseActivityComm) getActivity()));
        }
        shopCartAdapter.setEmptyView(emptyView);
        shopCartAdapter.setNewData(Collections.emptyList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound view fields; it is called once for the binding made in
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.shopcart_del)
    public void onShopCartDelClicked() {
        // When nothing is checked, it only shows a toast and sends no request.
        List<ShopCardBean> selectList = shopCartAdapter.getSelectItems();
        if (selectList.size() == 0) {
            toast("请选择购物车商品");
            return;
        }
        // All checked ids go into one JSON array string, so one request deletes them all. Example:
        // checked ids 7 and 9 are sent as [7,9].
        JSONArray jsonArray = new JSONArray();
        for (ShopCardBean shopCardBean : selectList) {
            jsonArray.add(shopCardBean.getId());
        }
        HttpX.postData("Order/AndroidClient/CartManager/delete")
                .params("ids", jsonArray.toJSONString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        toast("删除成功");
                        // On success it goes back to page 1 and forces a reload, so the rows,
                        // total and header controls are rebuilt from the server's list.
                        setListDataPage(1);
                        loadDataForce();
                    }
                });
    }

    @OnClick(R.id.shopcart_all)
    public void onShopCartAllClicked(CheckedTextView shopCartAll) {
        // The parameter is the clicked select-all view, and it shadows the field of the same name.
        // Its state is flipped first and then copied to every entry, so the rows and select-all
        // agree before the total is recomputed.
        shopCartAll.setChecked(!shopCartAll.isChecked());
        List<ShopCardBean> shopCardBeanList = shopCartAdapter.getData();
        for (ShopCardBean shopCardBean : shopCardBeanList) {
            shopCardBean.setChecked(shopCartAll.isChecked());
        }
        shopCartAdapter.notifyDataSetChanged();
        updateTotalPrice();
    }

    @OnClick(R.id.shopcart_pay)
    public void onShopCartPayClicked() {
        // An empty selection stops here with a toast, before the type check.
        ArrayList<ShopCardBean> selectList = shopCartAdapter.getSelectItems();
        if (selectList.size() == 0) {
            toast("请选择购物车商品");
            return;
        }
        for (ShopCardBean shopCardBean : selectList) {
            // A type-16 entry may be paid for only when it is the sole selection. Example:
            // selected [16] proceeds; selected [16, 0] shows the toast and returns.
            if (shopCardBean.getType() == 16 && selectList.size() > 1) {
                //设计师商品下单 只能单独下单
                toast("设计师加入购物车的商品，需单独下单");
                return;
            }
        }
        Intent intent = new Intent(getActivity(), OrderSubmitActivity.class);
        // The selection travels as a parcelable list extra, so ShopCardBean must be Parcelable for
        // this call to compile.
        intent.putParcelableArrayListExtra("OrderSubmitActivity_ExtraShopCartList", selectList);
        startActivity(intent);
    }

    /**
     * 刷新总价格
     */
    private void updateTotalPrice() {
        // Adds price times num for each checked entry the adapter holds into a long; unchecked
        // entries add nothing. Example: checked entries of price 1500 and num 2 plus price 300 and
        // num 1 give 3300 before formatPrice.
        log("updateTotalPrice() called");
        long totalPrice = 0;
        for (ShopCardBean shopCardBean : shopCartAdapter.getData()) {
            if (shopCardBean.isChecked()) {
                totalPrice += shopCardBean.getPrice() * shopCardBean.getNum();
            }
        }
        shopCartMoney.setText(StringUtil.formatPrice(totalPrice));
    }

    /**
     * 购物车商品变动
     */
    private class ShopCardNumPickChangeListener implements PickGoodNumView.OnPickNumChangeListener {
        /**
         * The entry this row's picker edits; each bind of a row creates a new listener for its own
         * entry.
         */
        ShopCardBean shopCardBean;

        public ShopCardNumPickChangeListener(ShopCardBean shopCardBean) {
            this.shopCardBean = shopCardBean;
        }

        @Override
        public void onPickNumChange(View view, int numNew) {
            modifyNum(numNew);
        }

        /**
         * Posts the entry id and the new number with no progress indicator. Only after the server
         * accepts it is num written to the entry and the total recomputed. On failure the entry's
         * num and the total stay as they were.
         */
        private void modifyNum(final int num) {
            HttpX.postData("Order/AndroidClient/CartManager/setNum")
                    .params("id", shopCardBean.getId())
                    .params("num", num)
                    .execute(new HttpCallBack<BaseBean>((BaseActivityComm) getActivity()) {
                        @Override
                        protected void onSuccess(BaseBean baseBean) {
                            shopCardBean.setNum(num);
                            updateTotalPrice();
                        }
                    }.setShowProgress(false));
        }
    }

    /**
     * 购物车点击
     */
    private class ShopCardItemClick implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            ShopCardBean shopCardBean = (ShopCardBean) adapter.getData().get(position);
            if (id == R.id.img1 || id == R.id.img2 || id == R.id.img3
                    || id == R.id.img4 || id == R.id.img5) {
                //设计师商品
                Intent intent = new Intent(mContext, ShopCardGroupActivity.class);
                intent.putExtra("ShopCardGroupActivity_ExtraShopCardGroup", shopCardBean);
                startActivity(intent);
                contextAnimalNone();
            } else if (id == R.id.shopcart_item_rb) {
                //勾选或取消勾选
                shopCardBean.setChecked(!shopCardBean.isChecked());
                adapter.notifyItemChanged(position);
                shopCartAll.setChecked(shopCartAdapter.isAllSelected());
                updateTotalPrice();
            } else if (id == R.id.shopcart_item_iv) {
                //普通商品
                Intent intent = new Intent(mContext, ShopCardGroupActivity.class);
                intent.putExtra("ShopCardGroupActivity_ExtraShopCardGroup", shopCardBean);
                startActivity(intent);
                contextAnimalNone();
            }
        }
    }

    //购物车列表数据类型处理
    private class ShopCardMultiDelegate extends MultiTypeDelegate<ShopCardBean> {

        /**
         * Type 1 is the single-item layout and 4 the group layout; getItemType maps type 16 to 4
         * and every other type, including 0, to 1.
         */
        public ShopCardMultiDelegate() {
            registerItemType(1, R.layout.fragment_shopcart_item);
            registerItemType(4, R.layout.fragment_shopcart_group);
        }

        @Override
        public int getItemType(ShopCardBean shopCardBean) {
            return shopCardBean.getType() == 16 ? 4 : 1;
        }
    }

    /**
     * 购物车Adapter
     */
    private class ShopCartAdapter extends BaseQuickAdapter<ShopCardBean, BaseViewHolder> {

        public ShopCartAdapter() {
            // Layout id 0 is passed because the multi-type delegate supplies a layout for each
            // item type.
            super(0);
            setMultiTypeDelegate(new ShopCardMultiDelegate());
            setOnItemChildClickListener(new ShopCardItemClick());
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCardBean shopCardBean) {
            // The type is recomputed from the entry with the same delegate mapping, so convertItem
            // runs for every entry whose type is not 16.
            int shopCardItemType = ((ShopCardMultiDelegate) getMultiTypeDelegate()).getItemType(shopCardBean);
            if (shopCardItemType == 1) {
                convertItem(helper, shopCardBean);
            } else {
                convertGroup(helper, shopCardBean);
            }
        }

        /**
         * Registers clicks on the five image slots and the checkbox, then fills slot i from good
         * i. Example: 3 goods show img1 to img3 and set img4 and img5 to GONE; goods past the
         * fifth are never shown.
         */
        private void convertGroup(BaseViewHolder holder, ShopCardBean shopCardBean) {
            List<ShopCardBean.GoodItemInfo> imgList = shopCardBean.getCommonGoodsPojoList();
            holder.addOnClickListener(R.id.img1).addOnClickListener(R.id.img2)
                    .addOnClickListener(R.id.img3).addOnClickListener(R.id.img4)
                    .addOnClickListener(R.id.img5).addOnClickListener(R.id.shopcart_item_rb)
                    .setChecked(R.id.shopcart_item_rb, shopCardBean.isChecked());
            convertGroupImg(imgList, 0, holder.getView(R.id.img1));
            convertGroupImg(imgList, 1, holder.getView(R.id.img2));
            convertGroupImg(imgList, 2, holder.getView(R.id.img3));
            convertGroupImg(imgList, 3, holder.getView(R.id.img4));
            convertGroupImg(imgList, 4, holder.getView(R.id.img5));
        }

        private void convertGroupImg(List<ShopCardBean.GoodItemInfo> imgList, int index, ImageView imageView) {
            if (index < imgList.size()) {
                imageView.setVisibility(View.VISIBLE);
                String imgUrl = imgList.get(index).getPhoto();
                imgUrl = StringUtil.getImgUrl(imgUrl);
                GlideInit.initGoodHalf(mContext, imgUrl).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        /**
         * Returns true for an empty list, because no entry is unchecked.
         */
        public boolean isAllSelected() {
            for (ShopCardBean shopCartBean : getData()) {
                if (!shopCartBean.isChecked()) {
                    return false;
                }
            }
            return true;
        }

        private void convertItem(BaseViewHolder holder, ShopCardBean shopCardBean) {
            // Reads name, photo, goodsType and stock from getGoodItem, while price and num come
            // from the entry itself.
            ShopCardBean.GoodItemInfo goodItemInfo = shopCardBean.getGoodItem();
            ImageView imageView = holder.getView(R.id.shopcart_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(goodItemInfo.getPhoto())).into(imageView);
            holder.setText(R.id.shopcart_item_name, goodItemInfo.getName())
                    .setText(R.id.shopcart_item_price, StringUtil.formatPrice(shopCardBean.getPrice()))
                    .addOnClickListener(R.id.shopcart_item_rb).addOnClickListener(R.id.shopcart_item_iv)
                    .setChecked(R.id.shopcart_item_rb, shopCardBean.isChecked());
            PickGoodNumView shopcartItemNum = holder.getView(R.id.shopcart_item_num);
            // The quantity picker is shown only when goodsType is the string "1". Otherwise it is
            // INVISIBLE, so it keeps its space in the row.
            boolean showShopcartItemNum = "1".equals(goodItemInfo.getGoodsType());
            shopcartItemNum.setVisibility(showShopcartItemNum ? View.VISIBLE : View.INVISIBLE);
            // 库存为0时以当前数量为上限
            int stock = goodItemInfo.getStock() == 0 ? shopCardBean.getNum() : goodItemInfo.getStock();
            // Example: stock 0 with num 3 gives an upper bound of 3; stock 10 gives 10.
            shopcartItemNum.setValue(shopCardBean.getNum(), stock);
            // A new listener is set on every bind, so a reused holder's picker edits the entry now
            // shown, not the one it showed before.
            shopcartItemNum.setOnNumChangeListener(new ShopCardNumPickChangeListener(shopCardBean));
        }

        /**
         * Returns a new list each call, in adapter order and empty when nothing is checked; delete
         * and pay both treat empty as no selection.
         */
        public ArrayList<ShopCardBean> getSelectItems() {
            ArrayList<ShopCardBean> selectList = new ArrayList<>();
            if (getData().size() == 0) {
                return selectList;
            }
            for (ShopCardBean shopCardBean : getData()) {
                if (shopCardBean.isChecked()) {
                    selectList.add(shopCardBean);
                }
            }
            return selectList;
        }
    }
}
