/*
 * Shows a paged list of orders filtered by one order state, which is taken from the fragment
 * arguments and sent as the orderState request parameter. loadListData flattens each returned
 * order into a header row (type 1), one row per shown product (type 2) and an operation row (type
 * 3). OrderMultiDelegate maps those types to layouts, and OrderAdapter binds rows and handles
 * clicks by the same numbers. Payment actions and the order-state text go through the
 * OrderPayUtils created in initView, so onCreateView must run before visibility, payment results
 * or activity results use it. Payment events from EventBus are acted on only while useEventBus is
 * true, which onVisible sets and onStop and onInVisible clear.
 */
package com.rendanex.sy.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rendanex.sy.R;
import com.rendanex.sy.beans.OrderItemData;
import com.rendanex.sy.utils.OrderPayUtils;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.common.utils.StringUtil;
import com.xin.pay.PayEventBusData;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {
    /**
     * Argument key under which getInstance stores the order state that loadListData reads back for
     * every request.
     */
    public static final String ArgOrderState = "OrderListFragment_ArgOrderState";
    Unbinder unbinder;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Created in initView and shared by the row binding, the button clicks, onActivityResult and
     * onPaySuccess.
     */
    private OrderPayUtils orderPayUtils;
    private OrderAdapter orderAdapter;

    /**
     * Chooses the row layout from the entity's item type; the three numbers must match the types
     * built in loadListData and checked in convert, onItemChildClick and onItemClick.
     */
    private class OrderMultiDelegate extends MultiTypeDelegate<BaseMultiItemEntity> {
        public OrderMultiDelegate() {
            registerItemType(1, R.layout.activity_order_list_item_date);
            registerItemType(2, R.layout.activity_order_list_item);
            registerItemType(3, R.layout.activity_order_list_item_operate);
        }

        @Override
        protected int getItemType(BaseMultiItemEntity entity) {
            return entity.getItemType();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so OrderPayUtils can finish flows it started from this fragment; this
        // relies on initView having created orderPayUtils.
        orderPayUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeping the order state in the arguments lets it survive fragment recreation, and
     * loadListData reads it from there.
     */
    public static Fragment getInstance(String orderState) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ArgOrderState,orderState);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEventBusData payEventBusData) {
        log("onPaySuccess() called with: payEventBusData = [" + payEventBusData + "]");
        // Ignores events while the fragment is stopped, hidden or not the user-visible page, so
        // only the visible list reacts to a payment.
        if (!useEventBus || !getUserVisibleHint() || !isVisible()) return;
        orderPayUtils.onPaySuccess(payEventBusData, new HttpCallBack<BaseBean>(this) {
            @Override
            protected boolean onErrorCode(int code) {
                checkLoadForce();
                return true;
            }

            @Override
            protected void onSuccess(BaseBean t) {
                checkLoadForce();
            }

            // After either outcome of the server call, the list is reloaded only when the event's
            // state is 0; any other state leaves the list as it is.
            private void checkLoadForce() {
                if (payEventBusData.getState() == 0) {
                    loadDataForce();
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag makes onPaySuccess drop payment events until onVisible sets it again.
        useEventBus = false;
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        useEventBus = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container applies layout params to the root.
        View view = inflater.inflate(R.layout.list_layout, null);
        // The Unbinder is kept for onDestroyView; binding fills lrv and lrl, which initView uses
        // right after.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        orderPayUtils = new OrderPayUtils(this, null);
        Activity activity = getActivity();
        lrv.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new OrderAdapter(activity);
        orderAdapter.bindToRecyclerView(lrv);
        // One listener serves both the adapter's load-more and the pull-to-refresh layout.
        final RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
        orderAdapter.setOnLoadMoreListener(loadMoreListener);
        lrl.setRefreshListener(loadMoreListener);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // A quiet repeat (isRefresh true) makes no request here.
        if (!isRefresh) loadListData();
    }

    @Override
    protected void onVisible() {
        useEventBus = true;
        // Runs on every return to visibility, so the list restarts from page 1 instead of keeping
        // the page reached by load-more.
        setListDataPage(1);
        loadDataClear();
        super.onVisible();
    }

    private void loadListData() {
        // Posts the current page info as JSON plus the order state; HttpListCallBack is handed lrv
        // and lrl, and onSuccess turns each page of orders into the rows the adapter shows.
        HttpX.<BaseBeanT<BaseListData<OrderItemData>>>postData("Order/AndroidClient/OrderManager/getPage")
                .params("pageInfo", getPageInfo().toJSONString())
                .params("orderState",getArguments().getString(ArgOrderState))
                .execute(new HttpListCallBack<BaseBeanT<BaseListData<OrderItemData>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean isPage) {
                        List<BaseMultiItemEntity> entities = new ArrayList<>();
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            OrderItemData item = (OrderItemData) list.get(i);
                            // The header row carries the whole order, which is used for the date,
                            // the state text and opening the detail.
                            entities.add(new BaseMultiItemEntity(1).setObject(item));
                            List<OrderItemData.ProductCommonPojosBean> productCommonPojos = item.getProductCommonPojos();
                            for (OrderItemData.ProductCommonPojosBean productCommonPojo : productCommonPojos) {
                                if ("0".equals(productCommonPojo.getTypeFlag())) {
                                    //普通商品
                                    OrderItemData.CommonGoodsPojoListBean goodItem = productCommonPojo.getGoodItem();
                                    if (goodItem != null) {
                                        // Each product row gets its order id because onItemClick
                                        // opens the detail from the product row alone.
                                        goodItem.setOrderId(item.getId());
                                        // Quantity and price are copied from the order line onto
                                        // the product shown.
                                        goodItem.setNum(productCommonPojo.getNum());
                                        goodItem.setPrice(productCommonPojo.getPrice());
                                        entities.add(new BaseMultiItemEntity(2).setObject(goodItem));
                                    }
                                } else if ("16".equals(productCommonPojo.getTypeFlag())) {
                                    //文具盒
                                    List<OrderItemData.CommonGoodsPojoListBean> stationeryBox = productCommonPojo.getCommonGoodsPojoList();
                                    for (OrderItemData.CommonGoodsPojoListBean bean : stationeryBox) {
                                        // Box contents show quantity 1 and price 0; convertItem
                                        // turns price 0 into an empty price text.
                                        bean.setNum(1);
                                        bean.setPrice(0);
                                        bean.setOrderId(item.getId());
                                        entities.add(new BaseMultiItemEntity(2).setObject(bean));
                                    }
                                } else if("19".equals(productCommonPojo.getTypeFlag())){
                                    //电子相册
                                    OrderItemData.CommonGoodsPojoListBean goodItem = productCommonPojo.getGoodItem();
                                    if (goodItem != null) {
                                        goodItem.setOrderId(item.getId());
                                        goodItem.setNum(productCommonPojo.getNum());
                                        goodItem.setPrice(productCommonPojo.getPrice());
                                        //电子相册优先使用预览图
                                        if(!TextUtils.isEmpty(item.getPreviewUrl()))
                                            goodItem.setPhoto(item.getPreviewUrl());
                                        entities.add(new BaseMultiItemEntity(2).setObject(goodItem));
                                    }
                                }
                            }
                            // The operation row closes each order and also carries the whole
                            // order, for the totals and the action buttons.
                            entities.add(new BaseMultiItemEntity(3).setObject(item));
                        }
                        return entities;
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call throws, as the ViewBinding's unbind shows.
        unbinder.unbind();
    }

    private class OrderAdapter extends BaseQuickAdapter<BaseMultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
        public OrderAdapter(Activity activity) {
            // Layout id 0 is passed because the multi-type delegate supplies the layout for each
            // row.
            super(0);
            setMultiTypeDelegate(new OrderMultiDelegate());
            this.setOnItemClickListener(this);
            this.setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
            int itemType = item.getItemType();
            // Dispatches on the row type set in loadListData; a type outside 1 to 3 is left
            // unbound.
            if (itemType == 3) {
                convertItemOperate(helper, item);
            } else if (itemType == 1) {
                convertItemDate(helper, item);
            } else if (itemType == 2) {
                convertItem(helper, item);
            }
        }

        private void convertItem(BaseViewHolder helper, BaseMultiItemEntity item) {
            OrderItemData.CommonGoodsPojoListBean object = (OrderItemData.CommonGoodsPojoListBean) item.getObject();
            ImageView iv = helper.getView(R.id.order_list_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(object.getPhoto())).into(iv);
            helper.setText(R.id.order_list_item_name, object.getName())
                    .setText(R.id.order_list_item_price, object.getPrice() == 0 ? "" : StringUtil.formatPrice(object.getPrice()))
                    .setText(R.id.order_list_item_num, "×" + object.getNum());
        }

        private void convertItemOperate(BaseViewHolder helper, BaseMultiItemEntity item) {
            OrderItemData object = (OrderItemData) item.getObject();
            int orderState = object.getOrderState();
            // Registering the two buttons as child views routes their taps to onItemChildClick;
            // setOrderOperate then sets the buttons up for this order.
            helper.addOnClickListener(R.id.order_operate_express).
                    addOnClickListener(R.id.order_operate_receiving)
                    .setText(R.id.order_item_total_price, "共" + object.getGoodSize() + "件商品，总金额" + StringUtil.formatPrice(object.getAllPrice(), "", 2));
            orderPayUtils.setOrderOperate(helper.getView(R.id.order_operate_layout), helper.getView(R.id.order_operate_express), helper.getView(R.id.order_operate_receiving), object);
        }

        private void convertItemDate(BaseViewHolder helper, BaseMultiItemEntity item) {
            OrderItemData object = (OrderItemData) item.getObject();
            int orderState = object.getOrderState();
            // The creation date is turned into a string before formatting, and the state text
            // comes from OrderPayUtils for this order's state.
            helper.setText(R.id.order_list_date, StringUtil.formatDate2(String.valueOf(object.getCreateDate())))
                    .setText(R.id.order_list_state, orderPayUtils.getOrderStateStr(orderState));
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int itemViewType = adapter.getItemViewType(position);
            // Only operation rows have these buttons; taps from other row types are ignored.
            if (itemViewType == 3) {
                OrderItemData object = (OrderItemData) ((BaseMultiItemEntity) adapter.getData().get(position)).getObject();
                int orderState = object.getOrderState();
                if (view.getId() == R.id.order_operate_express) {
                    // The left button passes id and state; the right one also needs the order
                    // number and price.
                    orderPayUtils.onLeftClick(object.getId(), orderState);
                } else if (view.getId() == R.id.order_operate_receiving) {
                    orderPayUtils.onRightClick(object.getId(), object.getOrderNo(), orderState, object.getPrice());
                }
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            int itemViewType = adapter.getItemViewType(position);
            // Product rows use the order id stamped in loadListData, header rows use the order's
            // own id; both open OrderDetailActivity with the same extra, and operation rows open
            // nothing.
            if(itemViewType == 2){
                OrderItemData.CommonGoodsPojoListBean object = (OrderItemData.CommonGoodsPojoListBean) ((BaseMultiItemEntity) adapter.getData().get(position)).getObject();
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("OrderDetailActivity_ExtraOrderID", String.valueOf(object.getOrderId()));
                startActivity(intent);
            }else if(itemViewType == 1){
                OrderItemData object = (OrderItemData) ((BaseMultiItemEntity) adapter.getData().get(position)).getObject();
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("OrderDetailActivity_ExtraOrderID", String.valueOf(object.getId()));
                startActivity(intent);
            }
        }
    }
}
