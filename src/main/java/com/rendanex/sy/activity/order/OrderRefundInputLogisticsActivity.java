/*
 * Collects a courier company name and a tracking number for a refund and posts them to the server.
 * onCreate binds the two inputs and puts a confirm button in the title bar through initView.
 * Tapping it runs onRightClick, which checks both fields with checkData and then sends them
 * together with the refund record id from the launching intent. On a successful reply the screen
 * sets RESULT_OK and closes, so the launching screen receives an OK result.
 */
package com.rendanex.sy.activity.order;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.view.TagEditView;

public class OrderRefundInputLogisticsActivity extends BaseHeadActivity {

    /**
     * Intent extra key under which the caller passes the refund record id; its value becomes the
     * "id" field of the posted JSON.
     */
    public static final String ExtraRefundItemId = "OrderRefundInputLogisticsActivity_ExtraRefundItemId";
    @BindView(R.id.logistics_name)
    TagEditView logisticsName;
    @BindView(R.id.logistics_no)
    TagEditView logisticsNo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_input_logistics);
        ButterKnife.bind(this);

        setStatusBarColorPrimary();
        setTitleLines("退款详情", "Refund Details");

        initView();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // No request is sent while either field is empty; checkData has already shown the prompt.
        if (!checkData()) return;

        // The three values are packed into one JSON object and sent as a single string parameter
        // named refundPojo, not as separate form fields.
        HttpX.postData("Order/AndroidClient/OrderManager/refundExpress")
                .params("refundPojo", new JSONObject()
                        .fluentPut("sendExpressCompany", logisticsName.getText())
                        .fluentPut("sendExpressNo", logisticsNo.getText())
                        .fluentPut("id", getIntent().getStringExtra(ExtraRefundItemId))
                        .toJSONString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    // Only the success path is overridden here; on success the result is set
                    // before close so the caller sees it.
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("提交成功");
                        setResult(RESULT_OK);
                        close();
                    }
                });
    }

    /**
     * Returns true only when both inputs have text. The company name is checked first, so with
     * both fields empty only the company prompt appears.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(logisticsName.getText())) {
            toast("请输入快递公司名称");
            return false;
        }

        if (TextUtils.isEmpty(logisticsNo.getText())) {
            toast("请输入快递单号");
            return false;
        }

        return true;
    }

    private void initView() {
        setTitleRight("确认", 0);
    }
}
