/*
 * Lists the goods of one order as rows, each with a star rating and a text box, above a footer
 * star bar for delivery, and posts every rating in one request. loadData fetches the order by the
 * intent's order ID, and onLoadOrderSuccess turns each goods item of each product group into an
 * OrderEvaluateBean preset to 5 stars. Row listeners write stars and text straight into those
 * beans. The footer rating lives as a string in expressRb's plain tag, and the order's delivery
 * object sits in a keyed tag. onRightClick reads both tags and the adapter data, so it only sends
 * after the order has loaded.
 */
package com.rendanex.sy.activity.order;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.address.AddressListActivity;
import com.rendanex.sy.beans.OrderDetailData;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.view.RatingBar;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;


    /**
     * Owns the row beans; onRightClick reads them back through getData(), so the beans themselves
     * are the form state.
     */
    private OrderEvaluateListAdapter adapter;
    /** 物流服务评价 rb (footer) */
    private RatingBar expressRb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    /**
     * initFooter assigns expressRb here, and both onLoadOrderSuccess and onRightClick dereference
     * that field.
     */
    private void initView() {
        setTitleLines("评价晒单","Order Evaluate");
        adapter = new OrderEvaluateListAdapter();
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_order_evaluate_footer, null);
        initFooter(footerView);
        adapter.addFooterView(footerView);

        // Paging is off because the whole order arrives in a single response.
        adapter.setEnableLoadMore(false);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.setAdapter(adapter);

        titleRight.setText("提交");
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        log( "onRightClick() called");
        // The plain tag holds the delivery rating as a string; initFooter seeds it with "5", and
        // every bar change replaces it.
        if (expressRb.getTag() == null) {
            toast("请对物流评价");
            return;
        }
        // Nothing to send until the order details have loaded.
        if (adapter.getData().isEmpty() || expressRb.getTag(R.id.TagGlideImgId) == null) {
            return;
        }
        // Its userId goes into every entry of the array.
        UserBean.DataBean userBean = UserBeanUtils.getUserBean(this);
        JSONArray jsonArray = new JSONArray();
        // The delivery entry takes its orderId from the first row.
        OrderEvaluateBean firstBean = adapter.getData().get(0);
        // Reads the delivery object that onLoadOrderSuccess stores under TagGlideImgId. Its id is
        // sent as both orderItemId and typeId.
        String deliveryId = ((AddressListActivity.AddressBean) expressRb.getTag(R.id.TagGlideImgId)).getId();
        // The delivery entry always comes first, with type "17" and an empty descInfo; its grade
        // is the string from the tag, while row grades below are floats.
        jsonArray.add(new JSONObject()
                .fluentPut("name", "物流评价")
                .fluentPut("grade", expressRb.getTag())
                .fluentPut("orderId", firstBean.getOrderId())
                .fluentPut("orderItemId", deliveryId)
                .fluentPut("userId", userBean.getUserId())
                .fluentPut("type", "17")
                .fluentPut("typeId", deliveryId)
                .fluentPut("descInfo", "")
        );

        // One entry per row, in list order. orderItemId is the product group id and typeId the
        // goods id, both set in onLoadOrderSuccess. descInfo stays null for a row whose text was
        // never edited.
        for (OrderEvaluateBean datum : adapter.getData()) {
            jsonArray.add(new JSONObject()
                    .fluentPut("name", datum.getName())
                    .fluentPut("grade", datum.getEvaluate())
                    .fluentPut("orderId", datum.getOrderId())
                    .fluentPut("orderItemId", datum.getOrderItemId())
                    .fluentPut("userId", userBean.getUserId())
                    .fluentPut("type", datum.getGoodsType())
                    .fluentPut("typeId", datum.getId())
                    .fluentPut("descInfo", datum.getEvaluateMsg())
            );
        }

        // The whole array goes as one string parameter. On success the screen shows a toast and
        // closes; no failure handler is overridden here.
        HttpX.postData("Order/AndroidClient/EvaluateManager/add")
                .params("evaluatePojos", jsonArray.toJSONString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("评价成功");
                        close();
                    }
                });
    }

    /**
     * Shows 5 stars and stores "5", so submitting without touching the bar sends 5. Each change
     * overwrites the tag with String.valueOf of the new count.
     */
    private void initFooter(View footerView) {
        expressRb = footerView.findViewById(R.id.order_evaluate_express_rb);
        expressRb.setStar(5);
        expressRb.setTag("5");
        expressRb.setOnRatingChangeListener(RatingCount -> {
            expressRb.setTag(String.valueOf(RatingCount));
        });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Only a real load (isRefresh false) fetches the order. A missing order ID closes the
        // screen. The extra key is shared with OrderExpressInfoActivity.
        if (!isRefresh){
            if (getIntent().getStringExtra(OrderExpressInfoActivity.ExtraOrderID) == null){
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

    /**
     * Posts the intent's order ID and passes the response data to onLoadOrderSuccess. If this
     * never succeeds the list stays empty, and onRightClick returns without sending.
     */
    private void loadOrderDetail() {
        HttpX.postData("Order/AndroidClient/OrderManager/getInfo")
                .params("orderId", getIntent().getStringExtra(OrderExpressInfoActivity.ExtraOrderID))
                .execute(new HttpCallBack<BaseBeanT<OrderDetailData>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<OrderDetailData> response) {
                        onLoadOrderSuccess(response.getData());
                    }
                });
    }

    /**
     * Flattens product groups into rows: for example, groups holding 2 and 1 goods give 3 rows,
     * each carrying its group's id as orderItemId and the order's id as orderId. Every row starts
     * at 5, matching the stars it first shows.
     */
    private void onLoadOrderSuccess(OrderDetailData orderDetailData) {
        List<OrderEvaluateBean> beans = new ArrayList<>();
        for (OrderDetailData.ProductCommonPojosBean pBean : orderDetailData.getProductCommonPojosOrigin()) {
            for (ShopCardBean.GoodItemInfo goodsBean : pBean.getCommonGoodsPojoList()) {
                OrderEvaluateBean evaluateBean = new OrderEvaluateBean(goodsBean);
                evaluateBean.setEvaluate(5);
                evaluateBean.setOrderId(String.valueOf(orderDetailData.getId()));
                evaluateBean.setOrderItemId(String.valueOf(pBean.getId()));
                beans.add(evaluateBean);
            }
        }

        ((OrderEvaluateListAdapter)lrv.getAdapter()).setNewData(beans);

        // A keyed tag keeps the delivery object apart from the rating string in the plain tag. If
        // the order has no delivery object, this stores null and onRightClick stops at its second
        // check.
        expressRb.setTag(R.id.TagGlideImgId, orderDetailData.getDeliveryPojo());

    }

    /**
     * Binds each bean to a recycled row and routes the row's edits back into that bean, so the
     * data list always holds the current input.
     */
    private class OrderEvaluateListAdapter extends BaseQuickAdapter<OrderEvaluateBean, BaseViewHolder> {
        public OrderEvaluateListAdapter() {
            super(R.layout.activity_order_evaluate_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderEvaluateBean item) {
            ImageView iv = helper.getView(R.id.order_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(item.getPhoto()))
                    .into(iv);
            helper.setText(R.id.order_item_name, item.getName());

            RatingBar ratingBar = helper.getView(R.id.order_item_rb);
            // Stars are read from the bean, so a recycled row shows its own item's rating. The
            // listener is set on every bind, so changes go to the item now shown.
            ratingBar.setStar(item.getEvaluate());
            ratingBar.setOnRatingChangeListener(RatingCount -> {
                item.setEvaluate(RatingCount);
            });


            EditText editText = helper.getView(R.id.order_item_et);
            // A recycled row still holds the watcher of the item it showed: it goes before the
            // new text is set, and the row keeps the new one in its tag.
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
            editText.setText(item.getEvaluateMsg());
            // Only afterTextChanged does work, copying the full text into the bean after each
            // edit.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setEvaluateMsg(s.toString());
                }
            };
            // It is added after setText, so loading the stored text does not write back into the
            // bean.
            editText.addTextChangedListener(watcher);
            // On a row's first bind the tag is null, which removeTextChangedListener ignores.
            editText.setTag(watcher);


        }
    }

    private class OrderItemTouchListener implements RecyclerView.OnItemTouchListener {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            RatingBar ratingBar = child.findViewById(R.id.order_item_rb);
            int[] ints = new int[2];
            ratingBar.getLocationOnScreen(ints);
            RectF rectF = new RectF(ints[0], ints[1], ints[0] + ratingBar.getWidth(), ints[1] + ratingBar.getHeight());

            int[] rvInts = new int[2];
            rv.getLocationOnScreen(rvInts);
            if (rectF.contains(e.getX() + rvInts[0], e.getY() + rvInts[1])){
                return true;
            }
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            log( "onTouchEvent() called with: rv = [" + rv + "], e = [" + e + "]");
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            RatingBar ratingBar = child.findViewById(R.id.order_item_rb);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            log( "onRequestDisallowInterceptTouchEvent() called with: disallowIntercept = [" + disallowIntercept + "]");
        }
    }

    /**
     * Adds the order-level fields the submission needs to a goods item. evaluate is 0 until
     * onLoadOrderSuccess sets 5, and evaluateMsg is null until the row's text changes.
     */
    public static class OrderEvaluateBean extends ShopCardBean.GoodItemInfo {
        /**
         * String form of the order detail's numeric id.
         */
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public float getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(float evaluate) {
            this.evaluate = evaluate;
        }

        public String getEvaluateMsg() {
            return evaluateMsg;
        }

        public void setEvaluateMsg(String evaluateMsg) {
            this.evaluateMsg = evaluateMsg;
        }

        /**
         * Id of the product group the goods item came from.
         */
        private String orderItemId;
        private float evaluate;
        private String evaluateMsg;

        /**
         * Copies only id, goods type, name and photo from the source item; every other inherited
         * field keeps its default.
         */
        public OrderEvaluateBean(ShopCardBean.GoodItemInfo goodsBean) {
            setId(goodsBean.getId());
            setGoodsType(goodsBean.getGoodsType());
            setName(goodsBean.getName());
            setPhoto(goodsBean.getPhoto());
        }
    }
}
