/*
 * Builds and submits an order confirmation screen from shopping-cart items passed in the launching
 * Intent. onCreateIdle sums the items, fills the goods list and then calls loadInfo, which chains
 * three requests for funds, coupons and the default address. Running totals live in view tags: the
 * base goods total, express fee, balance, cash-card balance and picked coupon, which
 * updatePayMoney combines whenever one changes. Pickers for address, coupon, invoice and pay type
 * return through onActivityResult. Submitting creates the order; a positive price is handed to
 * OrderPayUtils, whose success event arrives on onPaySuccess, while a zero price is completed
 * directly.
 */
package com.rendanex.sy.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.address.AddressEditActivity;
import com.rendanex.sy.activity.address.AddressListActivity;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.my.CouponFragment;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.utils.DataCollectionUtils;
import com.rendanex.sy.utils.OrderPayUtils;
import com.rendanex.sy.view.AddressInfoView;
import com.rendanex.sy.view.TagTextView3;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.bean.SelectBean;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.DividerItemDecorationBottom;
import com.xin.common.utils.ArraysUtils;
import com.xin.common.utils.StringUtil;
import com.xin.pay.PayEventBusData;
import com.xin.view.ListRecycleView;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSubmitActivity extends BaseHeadActivity {

    /**
     * Intent keys: the cart list is required, while the presence of the gcode string switches
     * submission to the custom-made save endpoint.
     */
    public static final String ExtraShopCartList = "OrderSubmitActivity_ExtraShopCartList";
    public static final String ExtraOrderGcodePojo = "OrderSubmitActivity_ExtraOrderGcodePojo";

    /**
     * Distinct request codes let onActivityResult route each picker's result to the right header
     * field.
     */
    private static final int RequestCodeForCoupon = 5201;
    private static final int RequestCodeForTick = 5202;
    private static final int RequestCodeForAddress = 5203;
    private static final int RequestCodeForPayType = 5204;
    private static final int RequestCodeForAddressAdd = 5205;
    @BindView(R.id.lrv)
    ListRecycleView lrv;

    /**
     * Shows the goods rows; the order header view with every form field is added to it as a header
     * so it scrolls with the list.
     */
    private OrderGoodAdapter goodAdapter;

    private AddressInfoView orderAddressInfo;
    private TextView orderAddressAdd;

    private TextView orderDate;
    private TextView orderState;
    private TagEditView orderRemark;
    private TagTextView orderPayType;
    private TagTextView orderCoupon;
    private TagTextView3 orderBalance;
    private TagTextView3 orderCashCard;
    private TagTextView orderExpress;
    private TagTextView orderExpressPrice;
    private TagTextView orderTick;

    private TextView orderTotal;

    private TextView orderPayMoney;
    private RoundTextView orderPay;

    /**
     * Builds the pay-type choices, starts payment and remembers the order id used by goDetail.
     */
    private OrderPayUtils orderPayUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_submit);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("确认订单", "Confirm Order");
        initView();
    }

    /**
     * orderPayUtils is created before initViewHeader runs, because the header reads its pay-type
     * list to fill the default choice.
     */
    private void initView() {
        useEventBus = true;
        orderPayUtils = new OrderPayUtils(null, this);
        orderPayMoney = findViewById(R.id.order_pay_money2);
        orderTotal = findViewById(R.id.order_total);
        orderPay = findViewById(R.id.order_pay);
        orderPay.setOnClickListener(v -> onPayClick());
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecorationBottom(this, LinearLayoutManager.VERTICAL));

        goodAdapter = new OrderGoodAdapter();
        goodAdapter.bindToRecyclerView(lrv);
        // Inflated without a parent and attached as the adapter header, so all header lookups go
        // through this view rather than the activity.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_order_submit_header, null);
        initViewHeader(view);
        goodAdapter.addHeaderView(view);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // A missing list closes the screen at once, so the rest of the code can assume the extra
        // is present.
        ArrayList<ShopCardBean> data = getIntent().getParcelableArrayListExtra(ExtraShopCartList);
        if (data == null) {
            toast("未选择购物车商品");
            close();
            return;
        }
        // Example: two cart rows priced 1999 × 2 and 500 × 1 give totalPrice 4498 and, in the
        // normal branch, totalNum 3.
        long totalPrice = 0;
        int totalNum = 0;
        List<String> list = new ArrayList<>();
        for (ShopCardBean bean : data) {
            totalPrice += bean.getPrice() * bean.getNum();
            list.add(bean.getId());
        }
        DataCollectionUtils.onCreatePayCard(this, ArraysUtils.getStr(list, ","));
        orderPayMoney.setText(StringUtil.formatPrice((double) totalPrice, 2));
        // This tag holds the goods total before deductions; updatePayMoney starts from it, so it
        // must not be overwritten with a discounted amount.
        orderPayMoney.setTag(totalPrice);
        // Set to 0 so updatePayMoney can cast it to long before any address has produced a fee.
        orderExpressPrice.setTag(0L);
        // A single cart entry of type 16 is shown as its bundled items: each gets quantity 1 and
        // price 0, so the adapter leaves its price blank, and only items whose goodsType is not
        // "5" count toward the piece total.
        if (data.size() == 1 && data.get(0).getType() == 16) {
            ShopCardBean bean = data.get(0);
            List<ShopCardBean.GoodItemInfo> goodsPojoList = bean.getCommonGoodsPojoList();
            for (ShopCardBean.GoodItemInfo item : goodsPojoList) {
                item.setNum(1);
                item.setPrice(0);
                if (!"5".equals(item.getGoodsType())) {
                    totalNum++;
                }
            }
            // The entry's photo and engraving text are attached to the last bundled item only, so
            // the process section appears once at the end of the list.
            ShopCardBean.GoodItemInfo carveBean = goodsPojoList.get(goodsPojoList.size() - 1);
            carveBean.setProcessPhotoUrl(bean.getPhotoUrl());
            carveBean.setProcessWord(bean.getWord());
            goodAdapter.setNewData(goodsPojoList);
        } else {
            // Otherwise each cart row contributes its goods item, copying the row's quantity,
            // price and process text onto it.
            List<ShopCardBean.GoodItemInfo> goods = new ArrayList<>();
            for (ShopCardBean bean : data) {
                ShopCardBean.GoodItemInfo item = bean.getGoodItem();
                item.setNum(bean.getNum());
                item.setPrice(bean.getPrice());
                item.setProcessWord(bean.getWord());
                item.setProcessPhotoUrl(bean.getPhotoUrl());
                goods.add(item);
                totalNum += item.getNum();
            }
            goodAdapter.setNewData(goods);
        }
        orderTotal.setText("共" + totalNum + "件商品，总金额" + StringUtil.formatPrice((double) totalPrice, 2));
        // The same goods total is kept here for the free-shipping threshold and for the coupon
        // picker.
        orderTotal.setTag(totalPrice);
        loadInfo();
    }

    private void loadInfo() {
        //获取余额、地址、优惠券
        Dialog loading = HttpX.showProgressDialog(this);
        // Runs the fund request, then the coupon page request, then the address request in
        // sequence on the io scheduler; each map stores the previous response in the shared extra
        // object under its own key, so the final handler sees the fund result under "FundManager"
        // and the address as the main response.
        HttpX.httpObservable(HttpX.postData("Fund/AndroidClient/FundManager/getInfo"))
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(HttpX.postData("Fund/AndroidClient/TicketManager/getUserPage")
                        .params("pageInfo", getPageInfo().fluentPut("pageSize", 1000).toJSONString())
                        .params("status", 0)) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject t) {
                        JSONObject extra = super.beforeRequest(request, t);
                        extra.put("FundManager", t);
                        return extra;
                    }
                })
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/AddresManager/getAddrByUser")) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject t) {
                        JSONObject extra = super.beforeRequest(request, t);
                        extra.put("TicketManager", t);
                        return extra;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, loading) {
                    @Override
                    protected void accept(JSONObject response) {
                        JSONObject manager = response.getJSONObject("HttpObservableMap_ExtraData");
                        JSONObject fundResponse = manager.getJSONObject("FundManager");

                        // Each balance switch is enabled only when that balance is positive, so a
                        // zero balance can never be toggled into the deduction.
                        long balance = fundResponse.getJSONObject("value").getInteger("balance");
                        orderBalance.setTagText("余额(" + StringUtil.formatPrice(balance, "", 2) + ")");
                        orderBalance.setTag(balance);
                        orderBalance.getSwitch().setEnabled(balance > 0);

                        long cashCardBalance = fundResponse.getJSONObject("value").getInteger("cashCardBalance");
                        orderCashCard.setTagText("现金卡(" + StringUtil.formatPrice(cashCardBalance, "", 2) + ")");
                        orderCashCard.setTag(cashCardBalance);
                        orderCashCard.getSwitch().setEnabled(cashCardBalance > 0);

                        // The coupon field starts unused; a coupon only applies once the picker
                        // returns one into its tag.
                        orderCoupon.setText("不使用");

                        AddressListActivity.AddressBean bean = JSONArray.parseObject(response.getString("value"), AddressListActivity.AddressBean.class);
                        // An address without id means the user has none yet, so the add-address
                        // prompt is shown and onPayClick will refuse to submit.
                        if (bean.getId() == null) {
                            orderAddressAdd.setVisibility(View.VISIBLE);
                            orderAddressInfo.setVisibility(View.GONE);
                        } else {
                            orderAddressAdd.setVisibility(View.GONE);
                            orderAddressInfo.setVisibility(View.VISIBLE);
                            orderAddressInfo.setAddressBean(bean);
                            // Computing the fee here keeps the payable amount in line with the
                            // default address.
                            onPickAddressSuccess(bean);
                        }
                    }
                });
    }

    /**
     * Submits the order: the address is mandatory, the endpoint depends on whether a custom-made
     * gcode was passed, and shared parameters are added to whichever request was built.
     */
    private void onPayClick() {
        if (orderAddressAdd.getVisibility() == View.VISIBLE || orderAddressInfo.getAddressBean() == null) {
            toast("请选择收货地址");
            return;
        }
        Request request;
        if (getIntent().getStringExtra(ExtraOrderGcodePojo) == null) {
            request = getSaveRequestForShopCart();
        } else {
            request = getSaveRequestForCarve();
        }
        request
                .params("addressId", orderAddressInfo.getAddressBean().getId())
                .params("balance", orderBalance.getSwitch().isChecked() ? 1 : 0)
                .params("cashCard", orderCashCard.getSwitch().isChecked() ? 1 : 0)
                .params("ticketId", orderCoupon.getTag() == null ? null : ((CouponFragment.CouponItemBean) orderCoupon.getTag()).getId())
                .params("remark", orderRemark.getText());
        if (orderTick.getTag() != null) {
            OrderPickTickActivity.TickInfoBean bean = (OrderPickTickActivity.TickInfoBean) orderTick.getTag();
            // An invoice type of 0 sends no taxType; type 2 additionally sends the enterprise code
            // and name.
            request.params("taxType", (bean.getTickType() != 0 ? bean.getTickType() + "" : null));
            if (bean.getTickType() == 2) {
                request.params("taxNo", bean.getEnterpriseCode()).params("taxHead", bean.getEnterpriseName());
            }
        }
        request
                .execute(new HttpCallBack<BaseBeanT<OrderCreateBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<OrderCreateBean> bean) {
                        OrderSubmitActivity.this.log("onSuccess() called with: bean = [" + bean + "]");
                        orderCreateBean = bean.getValue();
                        // With something left to pay, the displayed pay-type title is matched back
                        // to its option id in the tag list, falling back to "1" if no title
                        // matches, and payment is started through orderPayUtils.
                        if (bean.getData().getPrice() > 0) {
                            String payTypeValue = "1";
                            String payTypeTitle = orderPayType.getTextTv().getText().toString();
                            List<SelectBean> list = (List<SelectBean>) orderPayType.getTag();
                            for (int i = 0; i < list.size(); i++) {
                                SelectBean bean2 = list.get(i);
                                if (bean2.getTitle().equals(payTypeTitle)) {
                                    payTypeValue = bean2.getId();
                                    break;
                                }
                            }
                            orderPayUtils.onActivityResult_PayTypePickSuccess(bean.getData().getId(), bean.getData().getOrderNo(), payTypeValue, bean.getData().getPrice());
                        } else {
                            // Nothing to pay, so the order is completed directly without a payment
                            // step.
                            loadCompleteHandle(bean.getData().getId());
                        }
                    }
                });
    }

    /**
     * Cart checkout sends every cart row id as one JSON array string.
     */
    private Request getSaveRequestForShopCart() {
        JSONArray ids = new JSONArray();
        ArrayList<ShopCardBean> data = getIntent().getParcelableArrayListExtra(ExtraShopCartList);
        for (ShopCardBean bean : data) {
            ids.add(bean.getId());
        }
        return HttpX.postData("Order/AndroidClient/OrderManager/save")
                .params("ids", ids.toJSONString());
    }

    /**
     * Custom-made checkout uses only the first cart entry's id together with the gcode string from
     * the Intent.
     */
    private Request getSaveRequestForCarve() {
        ArrayList<ShopCardBean> data = getIntent().getParcelableArrayListExtra(ExtraShopCartList);
        //只有一个元素
        return HttpX.postData("Order/CustomMade/OrderManager/saveTwo")
                .params("finishProductId", data.get(0).getId())
                .params("workSiteFlag", 1)
                .params("orderGcodePojo", getIntent().getStringExtra(ExtraOrderGcodePojo));
    }

    /**
     * Set once the server creates the order; onDestroy reports its id, or null if no order was
     * created.
     */
    private OrderCreateBean orderCreateBean;

    //若不需要付款
    private void loadCompleteHandle(String orderId) {
        HttpX.postData("Order/AndroidClient/OrderManager/completeHandle")
                .params("orderId", orderId)
                .params("type", 1)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected boolean onErrorCode(int code) {
                        goOrderDetail(orderId);
                        return super.onErrorCode(code);
                    }

                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        goOrderDetail(orderId);
                        OrderSubmitActivity.this.close();
                    }
                });
    }

    /**
     * Opens the detail for the given order id and closes this screen so it cannot be submitted
     * again.
     */
    private void goOrderDetail(String orderId) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("OrderDetailActivity_ExtraOrderID", orderId);
        startActivity(intent);
        close();
    }

    /**
     * Result of the save call; both setPrice and setTotalPrice write the same price field, so the
     * amount fills it under either setter.
     */
    public static class OrderCreateBean {
        //订单id
        private String id;
        private String orderNo;
        private int price;
        private String balancePrice;
        private String cashCardPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setTotalPrice(int price) {
            this.price = price;
        }

        public String getBalancePrice() {
            return balancePrice;
        }

        public void setBalancePrice(String balancePrice) {
            this.balancePrice = balancePrice;
        }

        public String getCashCardPrice() {
            return cashCardPrice;
        }

        public void setCashCardPrice(String cashCardPrice) {
            this.cashCardPrice = cashCardPrice;
        }
    }

    /**
     * Binds the header fields and sets starting tags before loadInfo runs.
     */
    private void initViewHeader(View view) {
        orderAddressAdd = view.findViewById(R.id.order_add_address);
        orderAddressInfo = view.findViewById(R.id.address_info);
        view.findViewById(R.id.order_date_layout).setVisibility(View.GONE);
        orderDate = view.findViewById(R.id.order_date);
        orderState = view.findViewById(R.id.order_state);
        orderRemark = view.findViewById(R.id.order_remark);
        orderPayType = view.findViewById(R.id.order_pay_type);
        orderCoupon = view.findViewById(R.id.order_coupon);
        orderBalance = view.findViewById(R.id.order_balance);
        orderCashCard = view.findViewById(R.id.order_cashcard);
        orderExpress = view.findViewById(R.id.order_express);
        orderExpressPrice = view.findViewById(R.id.order_express_price);
        orderTick = view.findViewById(R.id.order_tick);

        // Zero tags let updatePayMoney cast them safely before the fund request has returned.
        orderBalance.setTag(0L);
        orderCashCard.setTag(0L);
        orderCoupon.setOnClickListener(v -> doPickCoupon());
        orderTick.setOnClickListener(v -> doPickTick());
        orderAddressInfo.setOnClickListener(v -> doPickAddress());
        orderPayType.setOnClickListener(v -> doPickPayType());
        orderAddressAdd.setOnClickListener(v -> doPickAddressAdd());
        List<SelectBean> payTypeList = orderPayUtils.getPayTypeList();
        // The full option list is kept in the tag because both the pay-type picker and onPayClick
        // read it back from there.
        orderPayType.setTag(payTypeList);
        orderPayType.setText(payTypeList.get(0).getTitle());
        // Toggling either balance switch recalculates the payable amount straight away.
        orderBalance.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> updatePayMoney());
        orderCashCard.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> updatePayMoney());
    }

    /**
     * Payable amount = goods total + express fee − balance (if switched on) − cash card (if
     * switched on) − coupon discount, clamped at 0. Example: 4498 + 2200 − 1000 balance − 500
     * coupon = 5198; with a 9000 balance it would clamp to 0. Returns whether anything is left to
     * pay.
     */
    private boolean updatePayMoney() {
        double payMoney = (long) orderPayMoney.getTag();
        payMoney += (long) orderExpressPrice.getTag();
        if (orderBalance.getSwitch().isChecked()) {
            payMoney -= (long) orderBalance.getTag();
        }
        if (orderCashCard.getSwitch().isChecked()) {
            payMoney -= (long) orderCashCard.getTag();
        }
        if (orderCoupon.getTag() != null) {
            payMoney -= ((CouponFragment.CouponItemBean) orderCoupon.getTag()).getYouhuiAmount();
        }
        if (payMoney < 0) {
            payMoney = 0;
        }
        orderPayMoney.setText(StringUtil.formatPrice(payMoney));
        return payMoney > 0;
    }

    /**
     * Called on the main thread by EventBus once payment reports back; success and error code both
     * lead to the order detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PayEventBusData data) {
        orderPayUtils.onPaySuccess(data, new HttpCallBack<BaseBean>(this) {
            @Override
            protected boolean onErrorCode(int code) {
                goDetail();
                return true;
            }

            @Override
            protected void onSuccess(BaseBean bean) {
                goDetail();
            }
        });
    }

    /**
     * Unlike goOrderDetail, takes the order id that orderPayUtils kept from the payment call.
     */
    private void goDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("OrderDetailActivity_ExtraOrderID", orderPayUtils.getOrderId());
        startActivity(intent);
        close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a non-OK result and leave every field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCodeForTick) {
                OrderPickTickActivity.TickInfoBean bean = data.getParcelableExtra("OrderPickTickActivity_ResultTickInfo");
                orderTick.setText(bean.getTickTypeName());
                orderTick.setTag(bean);
            } else if (requestCode == RequestCodeForPayType) {
                // The picker returns the whole list plus the chosen index, defaulting to the first
                // option; the list is stored back so later picks and onPayClick see it.
                ArrayList<SelectBean> list = data.getParcelableArrayListExtra("BottomSingleSelectActivity_data");
                int index = data.getIntExtra("BottomSingleSelectActivity_index", 0);
                SelectBean bean = list.get(index);
                orderPayType.setText(bean.getTitle());
                orderPayType.setTag(list);
            } else if (requestCode == RequestCodeForCoupon) {
                // A null coupon means "not used": the tag is cleared and the amount is recomputed
                // without a discount.
                CouponFragment.CouponItemBean bean = data.getParcelableExtra("OrderPickCouponActivity_ResultCouponBean");
                orderCoupon.setTag(bean);
                orderCoupon.setText(bean == null ? "不使用" : StringUtil.formatPrice(bean.getYouhuiAmount()));
                updatePayMoney();
            } else if (requestCode == RequestCodeForAddress) {
                AddressListActivity.AddressBean bean = data.getParcelableExtra("AddressListActivity_ExtraAddressBean");
                orderAddressInfo.setAddressBean(bean);
                onPickAddressSuccess(bean);
                // Scrolls back to the top so the newly chosen address in the header is visible.
                lrv.scrollTo(0, 0);
            } else if (requestCode == RequestCodeForAddressAdd) {
                AddressListActivity.AddressBean bean = data.getParcelableExtra("AddressListActivity_ExtraAddressBean");
                orderAddressInfo.setAddressBean(bean);
                onPickAddressSuccess(bean);
                // Swapping visibility here is what lets onPayClick accept the new address, since
                // it rejects submission while the add prompt is shown.
                orderAddressInfo.setVisibility(View.VISIBLE);
                orderAddressAdd.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DataCollectionUtils.onDestroyPay(this, orderCreateBean == null ? null : orderCreateBean.getId());
    }

    /**
     * Express fee from the goods total and the address area: a goods total of 5000 or more ships
     * free; otherwise areas starting with Anhui cost 1200, Hong Kong, Macau or Taiwan cost 3000,
     * and the rest 2200. Example: a 4498 total shipped to an Anhui area gives 1200.
     */
    private void onPickAddressSuccess(AddressListActivity.AddressBean bean) {
        long expressFee = 0;
        if ((long) orderTotal.getTag() >= 5000) {
            expressFee = 0;
        } else if (bean.getArea().startsWith("安徽")) {
            expressFee = 1200;
        } else if (bean.getArea().startsWith("香港") || bean.getArea().startsWith("澳门") || bean.getArea().startsWith("台湾")) {
            expressFee = 3000;
        } else {
            expressFee = 2200;
        }
        // The fee goes into the tag that updatePayMoney adds, then the payable amount is
        // refreshed.
        orderExpressPrice.setTag(expressFee);
        orderExpressPrice.setText(StringUtil.formatPrice(expressFee));
        updatePayMoney();
    }

    private void doPickPayType() {
        Intent intent = new Intent(this, BottomSelectActivity.class);
        intent.putExtra("BottomSingleSelectActivity_ExtraSelectMode", 1);
        // Hands the current option list to the single-select picker; the result comes back under
        // RequestCodeForPayType.
        intent.putParcelableArrayListExtra("BottomSingleSelectActivity_ExtraListData", (ArrayList<? extends Parcelable>) orderPayType.getTag());
        startActivityForResult(intent, RequestCodeForPayType);
        contextAnimalNone();
    }

    private void doPickAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("AddressListActivity_ExtraDoForPick", true);
        startActivityForResult(intent, RequestCodeForAddress);
    }

    private void doPickAddressAdd() {
        Intent intent = new Intent(this, AddressEditActivity.class);
        // The same pick flag as the address list is passed, and the created address comes back
        // under the shared address result key.
        intent.putExtra("AddressListActivity_ExtraDoForPick", true);
        startActivityForResult(intent, RequestCodeForAddressAdd);
    }

    private void doPickTick() {
        Intent intent = new Intent(this, OrderPickTickActivity.class);
        startActivityForResult(intent, RequestCodeForTick);
        contextAnimalNone();
    }

    private void doPickCoupon() {
        Intent intent = new Intent(this, OrderPickCouponActivity.class);
        // Passes the goods total so the picker can judge coupon eligibility, plus the current
        // coupon id to pre-select it.
        intent.putExtra("OrderPickCouponActivity_ExtraTotalMoney", (Long) orderTotal.getTag());
        if (orderCoupon.getTag() != null) {
            intent.putExtra("OrderPickCouponActivity_ExtraCouponCheckData", ((CouponFragment.CouponItemBean) orderCoupon.getTag()).getId());
        }
        startActivityForResult(intent, RequestCodeForCoupon);
        contextAnimalNone();
    }

    public static class OrderGoodAdapter extends BaseQuickAdapter<ShopCardBean.GoodItemInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public OrderGoodAdapter() {
            super(R.layout.activity_order_submit_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopCardBean.GoodItemInfo item) {
            ImageView iconIv = helper.getView(R.id.order_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhoto())).into(iconIv);
            helper.setText(R.id.order_item_name, item.getName())
                    .setText(R.id.order_item_price, item.getPrice() == 0 ? "" : StringUtil.formatPrice(item.getPrice(), "", 2))
                    .setText(R.id.order_item_num, "×" + String.valueOf(item.getNum()));
            helper.addOnClickListener(R.id.order_item_layout);

            View processLayout = helper.getView(R.id.process_layout);
            ImageView processIv = helper.getView(R.id.process__iv);
            TextView processTv = helper.getView(R.id.process_tv);

            if (TextUtils.isEmpty(item.getProcessPhotoUrl()) && TextUtils.isEmpty(item.getProcessWord())) {
                processLayout.setVisibility(View.GONE);
            } else {
                processLayout.setVisibility(View.VISIBLE);
                processIv.setVisibility(TextUtils.isEmpty(item.getProcessPhotoUrl()) ? View.GONE : View.VISIBLE);
                processTv.setText(item.getProcessWord());
                if (!TextUtils.isEmpty(item.getProcessPhotoUrl())) {
                    GlideInit.initGoodHalf(mContext, item.getProcessPhotoUrl()).into(processIv);
                }
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.order_item_layout) {
                ShopCardBean.GoodItemInfo bean = (ShopCardBean.GoodItemInfo) adapter.getData().get(position);
                if ("1".equals(bean.getGoodsType())) {
                    Intent intent = new Intent(mContext, GoodDetailActivity.class);
                    intent.putExtra("GoodDetailActivity_ExtraGoodId", bean.getId());
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
