/*
 * Binds a cash card by sending its card password, typed or scanned, to a recharge endpoint. The
 * scan button starts CaptureActivity for a result, and onActivityResult copies a successful scan
 * into cashCardBindEt. Submit rejects an empty field; otherwise it posts the text and, on success,
 * shows a toast, sets RESULT_OK and closes.
 */
package com.rendanex.sy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.activity.CaptureActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.view.OneKeyClearEditText;

public class CashCardBindActivity extends BaseHeadActivity {

    @BindView(R.id.cashcard_bind_et)
    OneKeyClearEditText cashCardBindEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashcad_bind);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("现金卡绑定","Cash Card Bind");
    }

    /**
     * Ties the scan result back to onActivityResult; results with other request codes, or not
     * RESULT_OK, are ignored.
     */
    private static final int RequestCodeForSao=0x0a;
    @OnClick(R.id.cashcard_bind_sao)
    public void onCashCardBindSaoClicked() {
        Intent intent=new Intent(this, CaptureActivity.class);
        startActivityForResult(intent,RequestCodeForSao);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==RequestCodeForSao&&resultCode==RESULT_OK){
            Bundle bundle = data.getExtras();
            // result_type: 1 = scan succeeded, 2 = scan failed
            if (bundle.getInt("result_type") == 1) {
                // Overwrites any text already typed; type 2 is only logged, and other result types
                // do nothing.
                onScanSuccess(bundle.getString("result_string"));

                log("onActivityResult() scale result received");

            } else if (bundle.getInt("result_type") == 2) {
                log("onActivityResult() scale 扫描失败");
            }
        }
    }

    private void onScanSuccess(String content){
        // The scanned text stays editable, so the user can correct it before submitting.
        cashCardBindEt.setText(content);
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        if(TextUtils.isEmpty(cashCardBindEt.getText().toString())){
            toast("请输入");
            return;
        }

        // The field text is sent as cardPassword exactly as shown, without trimming.
        HttpX.postData("Fund/AndroidClient/FundManager/cashCardRecharge")
                .params("cardPassword",cashCardBindEt.getText().toString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("充值成功");
                        CashCardBindActivity.this.setResult(RESULT_OK);
                        CashCardBindActivity.this.close();
                    }
                });

    }
}
