/*
 * Shows an order's courier name and tracking number, with a button that copies the number to the
 * clipboard. The values come from two intent extras when both are non-empty. Otherwise, on a first
 * load, the screen fetches the order and reads them from its deliveryPojo object. Either way the
 * number is appended to the label and also stored on the copy button's tag, which is what
 * onCopyExpressNo reads.
 */
package com.rendanex.sy.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.rendanex.sy.view.TagTextView2;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.utils.ClipUtils;
import com.xin.view.TagTextView;

public class OrderExpressInfoActivity extends BaseHeadActivity {

    @BindView(R.id.express_company)
    TagTextView expressCompany;
    @BindView(R.id.express_no)
    TagTextView2 expressNo;

    /**
     * Keys for the three string extras callers pass; OrderEvaluateActivity also reads
     * ExtraOrderID.
     */
    public static final String  ExtraExpressName = "OrderExpressInfoActivity_ExtraExpressName";
    public static final String  ExtraExpressNo = "OrderExpressInfoActivity_ExtraExpressNo";
    public static final String  ExtraOrderID = "OrderDetailActivity_ExtraOrderID";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_express_info);
        ButterKnife.bind(this);
        setTitleLines("查看物流", "Express Info");
        setStatusBarColorPrimary();
        initView();
    }

    /**
     * Hides the right-hand text and turns the row's text view into a visible copy button.
     */
    private void initView() {
        expressNo.getTextRight().setVisibility(View.GONE);
        RoundTextView copyNo = expressNo.getTextTv();
        copyNo.setVisibility(View.VISIBLE);
        copyNo.setText("点击复制");
        copyNo.setOnClickListener(v -> onCopyExpressNo());
    }

    private void onCopyExpressNo() {
        log( "onCopyExpressNo() called");
        RoundTextView copyNo = expressNo.getTextTv();
        // The tag stays null until a tracking number arrives, so an earlier tap does nothing.
        if (copyNo.getTag() != null) {
            ClipUtils.clipCopy(this, (String) copyNo.getTag());
            toast("复制成功");
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Values from the intent win: once both extras are present, no request is made, not even
        // on a refresh.
        if (initViewData()) return;
        if (!isRefresh){
            if (getIntent().getStringExtra(ExtraOrderID) == null){
                toast("未找到订单ID");
                close();
                return;
            }
            loadOrderDetail();
        }
    }

    private boolean initViewData() {
        String expName = getIntent().getStringExtra(ExtraExpressName);
        String expNo = getIntent().getStringExtra(ExtraExpressNo);
        // Both must be non-empty. For example, a name with an empty number falls through to the
        // network load.
        if (!TextUtils.isEmpty(expName) && !TextUtils.isEmpty(expNo)) {
            expressCompany.setText(expName);
            // append keeps any text the view already shows and places the number after it.
            expressNo.getTagTv().append(expNo);
            expressNo.getTextTv().setTag(expNo);
            return true;
        }
        return false;
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    private void loadOrderDetail() {
        HttpX.postData("Order/AndroidClient/OrderManager/getInfo")
                .params("orderId", getIntent().getStringExtra(ExtraOrderID))
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> response) {
                        // With no data or no deliveryPojo, the views and the tag stay unchanged,
                        // so copying remains a no-op.
                        if (response.getData() != null){
                            JSONObject jsonObject = response.getData();
                            if (jsonObject.getJSONObject("deliveryPojo") != null){
                                JSONObject deliveryPojo = jsonObject.getJSONObject("deliveryPojo");
                                String trackingNo = deliveryPojo.getString("trackingNo");
                                expressCompany.setText(deliveryPojo.getString("express"));
                                expressNo.getTagTv().append(trackingNo);
                                expressNo.getTextTv().setTag(trackingNo);
                            }
                        }
                    }
                });
    }
}
