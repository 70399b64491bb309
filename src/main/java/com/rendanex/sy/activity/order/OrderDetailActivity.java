/*
 * Shows one order's details. loadData fetches the order named by the ID extra. onLoadOrderSuccess
 * then fills the header views (state, progress steps, address, number, date, remark, invoice
 * type), the product rows in OrderDetailAdapter, and the footer totals and action buttons. The
 * header and footer are inflated in initView and their views kept as fields, so initView must run
 * before any load result arrives. One OrderPayUtils instance names states, wires the two footer
 * buttons, takes activity results and handles pay events. onPaySuccess reloads the order through
 * loadDataForce when the event's state is 0.
 */
package com.rendanex.sy.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.main.HomeFragment;
import com.rendanex.sy.beans.OrderDetailData;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.utils.OrderPayUtils;
import com.rendanex.sy.view.AddressInfoView;
import com.rendanex.sy.view.StepLayout;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.DividerItemDecorationBottom;
import com.xin.common.utils.StringUtil;
import com.xin.pay.PayEventBusData;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.TagTextView;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailActivity extends BaseHeadActivity {

    /**
     * The order ID must be passed as a String extra. loadData, loadOrderDetail and onRightClick
     * all read it with getStringExtra, and a missing value makes loadData close the screen.
     */
    public static final String ExtraOrderID = "OrderDetailActivity_ExtraOrderID";
    public static final String ExtraOrderNo = "OrderDetailActivity_ExtraOrderNo";
    public static final String ExtraOrderGoodItem = "OrderDetailActivity_ExtraOrderGoodItem";
    public static final String ExtraNeedPayMoney = "OrderDetailActivity_ExtraNeedPayMoney";
    public static final String ExtraOrderDetailData = "OrderDetailActivity_ExtraOrderDetailData";

    private OrderDetailAdapter goodAdapter;
    OrderPayUtils orderPayUtils;
    AddressInfoView addressInfoView;

    private TextView orderState;
    private TextView orderDate;
    private StepLayout orderStep;
    private TagTextView orderNo;
    private TagTextView orderRemark;
    private TagTextView orderBalance;
    private TagTextView orderExpressMoney;
    private TagTextView orderTotalMoney;
    private TextView orderPayMoney;
    private TagTextView orderCashCard;
    private TagTextView orderCoupon;
    private TagTextView orderTick;
    private TextView orderExpress;
    private RoundTextView orderSubmitReceive;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        // Binding comes before initView, which needs lrl and lrv to be non-null.
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("订单详情", "Order Detail");
        initView();
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // A real load (the first show, and a forced one after a pull to refresh or a payment)
        // fetches the order here; a quiet repeat on resume (true) does not.
        if (!isRefresh) {
            // Without an ID there is nothing to request, so the screen toasts and closes instead
            // of posting an empty orderId.
            if (getIntent().getStringExtra(ExtraOrderID) == null) {
                toast("未找到订单ID");
                close();
                return;
            }
            loadOrderDetail();
        }
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    private void loadOrderDetail() {
        // The response is unwrapped and handed to onLoadOrderSuccess. lrl is passed to the
        // callback along with the request.
        HttpX.postData("Order/AndroidClient/OrderManager/getInfo")
                .params("orderId", getIntent().getStringExtra(ExtraOrderID))
                .execute(new HttpCallBack<BaseBeanT<OrderDetailData>>(this) {
                    @Override
                    protected boolean onErrorCode(int state) {
                        return super.onErrorCode(state);
                    }

                    @Override
                    protected void onSuccess(BaseBeanT<OrderDetailData> result) {
                        onLoadOrderSuccess(result.getData());
                    }
                }.setListRefreshLayout(lrl));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to orderPayUtils without checking the request code.
        orderPayUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEventBusData payEventBusData) {
        log("onPaySuccess() called with: payEventBusData = [" + payEventBusData + "]");
        // Success and error both call checkLoadForce. On error, onErrorCode returns true instead
        // of the default, so either way the only follow-up is the conditional reload.
        orderPayUtils.onPaySuccess(payEventBusData, new HttpCallBack<BaseBean>(this) {

            @Override
            protected boolean onErrorCode(int state) {
                checkLoadForce();
                return true;
            }

            @Override
            protected void onSuccess(BaseBean result) {
                checkLoadForce();
            }

            private void checkLoadForce() {
                // Only an event with state 0 reloads the order. Any other state leaves the screen
                // as it is.
                if (payEventBusData.getState() == 0) {
                    OrderDetailActivity.this.loadDataForce();
                }
            }
        });

    }

    private void onLoadOrderSuccess(OrderDetailData data) {
        int state = data.getOrderState();
        orderState.setText(orderPayUtils.getOrderStateStr(state));
        orderRemark.setText(TextUtils.isEmpty(data.getRemark()) ? "无" : data.getRemark());
        // A negative state hides the step bar. States map to steps as 0→1, 1→2, 2 or 3→3, 4→4, and
        // anything above 4 → step 5.
        if (state < 0) {
            orderStep.setVisibility(View.GONE);
        } else {
            orderStep.setVisibility(View.VISIBLE);
            int current;
            if (state == 0) {
                current = 1;
            } else if (state == 1) {
                current = 2;
            } else if (state == 2 || state == 3) {
                current = 3;
            } else if (state == 4) {
                current = 4;
            } else {
                current = 5;
            }

            orderStep.setCurrentStep(current);
        }
        addressInfoView.setAddressBean(data.getDeliveryPojo());

        // The goods total leaves out shipping, which is shown on its own line with a plus sign.
        // For example, allPrice 120 and expressPrice 10 show 110 here and +10 below.
        orderTotalMoney.setText(StringUtil.formatPrice(data.getAllPrice() - data.getExpressPrice()));
        orderExpressMoney.setText("+" + StringUtil.formatPrice(data.getExpressPrice()));
        orderCashCard.setText("-" + StringUtil.formatPrice(data.getCashCardPrice()));
        orderBalance.setText("-" + StringUtil.formatPrice(data.getBalancePrice()));
        orderCoupon.setText("-" + StringUtil.formatPrice(data.getTicketPrice()));
        orderTick.setText(OrderPickTickActivity.TickInfoBean.getType(data.getTaxType()));

        orderNo.setText(data.getOrderNo());
        orderDate.setText(StringUtil.formatDate2(data.getCreateDate()));
        ArrayList<OrderDetailData.ProductCommonPojosBean> list = new ArrayList<>();
        // Each product row is stamped with the order's id. The refund click later sends
        // data.getId() as the order ID, so the rows must carry it.
        for (OrderDetailData.ProductCommonPojosBean item : data.getProductCommonPojos()) {
            item.setId(data.getId());
            list.add(item);
        }

        // The refund flag is set before setNewData so the rows bound for the new list already see
        // it.
        goodAdapter.setOrderCanRefund(data.canRefund());
        goodAdapter.setNewData(list);

        orderPayMoney.setText("共 " + data.getGoodSize() + " 件商品,实付款:" + StringUtil.formatPrice(data.getPrice()));
        orderState.setText(orderPayUtils.getOrderStateStr(state));

        // The parent view of orderExpress is passed in along with both buttons, so setOrderOperate
        // can act on the whole button row for this order.
        orderPayUtils.setOrderOperate((View) orderExpress.getParent(), orderExpress,
                orderSubmitReceive, data);
        // The lambdas capture this load's data and state. Each successful load replaces them with
        // fresh listeners.
        orderExpress.setOnClickListener(v ->
                orderPayUtils.onLeftClick(data.getId(), state)
        );

        orderSubmitReceive.setOnClickListener(v ->
                orderPayUtils.onRightClick(data.getId(), data.getOrderNo(), state, data.getPrice())
        );

    }

    private void initView() {
        // This sets the base class's useEventBus flag. onPaySuccess is the @Subscribe method that
        // relies on EventBus delivery.
        useEventBus = true;
        orderPayUtils = new OrderPayUtils(null, this);

        lrl.setRefreshListener(new RefreshLoadMoreListener(this));
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecorationBottom(this, LinearLayoutManager.VERTICAL));
        goodAdapter = new OrderDetailAdapter();
        goodAdapter.bindToRecyclerView(lrv);
        // Header and footer are inflated without a parent and only attached later through
        // addHeaderView and addFooterView. Their views are looked up first so the fields exist
        // before any load.
        View header = LayoutInflater.from(this).inflate(R.layout.activity_order_detail_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_order_detail_footer, null);

        initViewHeader(header);
        initViewFooter(footer);

        goodAdapter.addHeaderView(header);
        goodAdapter.addFooterView(footer);

        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.kefy_icon_, 0, 0, 0);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        String img = "";
        // Only the first product supplies the image. It uses the goods item when present,
        // otherwise the first entry of the common goods list. With no products, img stays an empty
        // string.
        List<OrderDetailData.ProductCommonPojosBean> list = goodAdapter.getData();
        if (list.size() > 0) {
            OrderDetailData.ProductCommonPojosBean bean = list.get(0);
            ShopCardBean.GoodItemInfo good = bean.getGoodItem();
            if (good == null) {
                good = bean.getCommonGoodsPojoList().get(0);
            }
            img = StringUtil.getImgUrl(good.getPhoto());
        }

        // The order ID extra is passed along with the image URL.
        HomeFragment.goCustomize(this, img, getIntent().getStringExtra(ExtraOrderID));
    }

    private void initViewFooter(View footer) {
        // The left footer button (id order_cancel) is kept as orderExpress and the right one (id
        // order_pay) as orderSubmitReceive. onLoadOrderSuccess wires both through orderPayUtils.
        orderExpress = footer.findViewById(R.id.order_cancel);
        orderSubmitReceive = footer.findViewById(R.id.order_pay);
        orderCashCard = footer.findViewById(R.id.order_pay_cashcard);
        orderBalance = footer.findViewById(R.id.order_pay_balance);
        orderExpressMoney = footer.findViewById(R.id.order_pay_express);
        orderCoupon = footer.findViewById(R.id.order_coupon);
        orderTotalMoney = footer.findViewById(R.id.order_pay_totalPrice);
        orderPayMoney = footer.findViewById(R.id.order_pay_money);

        // The gold color is applied to both the text and the rounded stroke of the right button.
        int color = getResources().getColor(R.color.gold);
        orderSubmitReceive.setTextColor(color);
        orderSubmitReceive.getDelegate().setStrokeColor(color);
    }

    private void initViewHeader(View header) {
        addressInfoView = header.findViewById(R.id.address_info);
        orderNo = header.findViewById(R.id.order_no);
        orderDate = header.findViewById(R.id.order_date);
        orderState = header.findViewById(R.id.order_state);
        orderRemark = header.findViewById(R.id.order_message);
        orderStep = header.findViewById(R.id.order_step);
        orderTick = header.findViewById(R.id.order_tick);
        addressInfoView.hideDirectRight();
        // The order number's inner TextView is made selectable so its text can be selected.
        orderNo.getTextTv().setTextIsSelectable(true);
    }


    /**
     * Renders one row per product. It also routes clicks on the row and the refund button, using
     * orderCanRefund, which the activity sets from the whole order before each setNewData.
     */
    private class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailData.ProductCommonPojosBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {

        private boolean orderCanRefund;

        public OrderDetailAdapter() {
            super(R.layout.activity_order_submit_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, final OrderDetailData.ProductCommonPojosBean item) {
            final ShopCardBean.GoodItemInfo good;
            // Design orders take their name, photo and price check from the first entry of the
            // common goods list, and other rows from getGoodItem.
            if (item.isDesignOrder()) {
                good = item.getCommonGoodsPojoList().get(0);
            } else {
                good = item.getGoodItem();
            }

            ImageView iv = helper.getView(R.id.order_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(good.getPhoto()))
                    .into(iv);
            // A good priced at 0 shows no price. Otherwise the row's own price (item.getPrice) is
            // formatted with two decimals, not the good's.
            helper.setText(R.id.order_item_name, good.getName())
                    .setText(R.id.order_item_price, good.getPrice() == 0 ? "" :
                            StringUtil.formatPrice(item.getPrice(), "", 2))
                    .setText(R.id.order_item_num, "×" + String.valueOf(item.getNum()));

            helper.addOnClickListener(R.id.order_item_layout);

            View processLayout = helper.getView(R.id.process_layout);
            ImageView processIv = helper.getView(R.id.process__iv);
            TextView processTv = helper.getView(R.id.process_tv);
            String word = item.getWord();
            String photoUrl = item.getPhotoUrl();
            // The process area appears only when there is a photo URL or a word. The image is
            // hidden when only the word is present.
            if (TextUtils.isEmpty(photoUrl) && TextUtils.isEmpty(word)) {
                processLayout.setVisibility(View.GONE);
            } else {
                processLayout.setVisibility(View.VISIBLE);
                processIv.setVisibility(TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);
                processTv.setText(word);
                if (!TextUtils.isEmpty(photoUrl)) {
                    GlideInit.initGoodHalf(mContext, photoUrl).into(processIv);
                }
            }

            RoundTextView refundView = helper.getView(R.id.refund_good);
            helper.addOnClickListener(R.id.refund_good);

            boolean hasDoingRefund = item.getRefundPojosBean() != null;
            // Since && binds tighter than ||, this reads (item refundable and order refundable) or
            // a refund already exists. An existing refund always shows the button so its status
            // can be opened.
            boolean canRefund = item.canRefund() && orderCanRefund || hasDoingRefund;
            if (item.isDesignOrder()) {
                // Only the header count is added, since the footer follows the data. For example,
                // 3 rows plus 1 header give lastPosition 3, which is the adapter position of the
                // third row.
                int lastPosition = getData().size() + getHeaderLayoutCount() - 1;
                //判断是不是定制商品最后一个,只显示最后一个
                boolean isLastPosition = helper.getAdapterPosition() == lastPosition;

                canRefund = canRefund && isLastPosition;
            }

            if (canRefund) {
                refundView.setText(item.getRefundStr());
            }

            refundView.setVisibility(canRefund ? View.VISIBLE : View.GONE);

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The click position indexes the data list, so header rows do not shift it.
            OrderDetailData.ProductCommonPojosBean data = (OrderDetailData.ProductCommonPojosBean) adapter.getData().get(position);
            if (view.getId() == R.id.order_item_layout) {
                // Only rows with a goods item open goods detail. A design row without one ignores
                // the click.
                ShopCardBean.GoodItemInfo good = data.getGoodItem();
                if (good != null) {
                    Intent intent = new Intent(mContext, GoodDetailActivity.class);
                    intent.putExtra("GoodDetailActivity_ExtraGoodId", good.getId());
                    mContext.startActivity(intent);
                }
            } else if (view.getId() == R.id.refund_good) {
                OrderDetailData.RefundPojosBean refundBean = data.getRefundPojosBean();
                // With no refund record yet, the order is reloaded through loadDataClear and the
                // refund form opens for this order and item. With a record, its detail opens by
                // refund number and item id.
                if (refundBean == null) {
                    OrderDetailActivity.this.loadDataClear();
                    Intent intent = new Intent(mContext, OrderRefundActivity.class);
                    intent.putExtra(OrderRefundActivity.ExtraOrderID, String.valueOf(data.getId()));
                    intent.putExtra(OrderRefundActivity.ExtraSelectGoodId, String.valueOf(data.getItemId()));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OrderRefundDetailActivity.class);
                    intent.putExtra("OrderRefundDetailActivity_ExtraRefundId", String.valueOf(refundBean.getRefundNo()));
                    intent.putExtra("OrderRefundDetailActivity_ExtraOrderItemId", String.valueOf(data.getItemId()));
                    mContext.startActivity(intent);
                }
            }
        }

        public void setOrderCanRefund(boolean orderCanRefund) {
            this.orderCanRefund = orderCanRefund;
        }
    }
}
