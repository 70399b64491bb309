/*
 * Collects bank details and an amount and submits a balance withdrawal. The available balance
 * arrives as a string extra on the launching intent. MoneyTextWatch checks typed amounts against
 * it and reports through setErrorValue, which sets walletBalanceWithdrawError's checked state and
 * text. On submit, checkData validates the fields and that error state, then the amount is sent in
 * hundredths with the name, bank and card number. On success the bank details are saved to shared
 * preferences for prefilling next time, RESULT_OK is set and the screen closes.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.text.BankCardTextWatcher;
import com.xin.common.text.MoneyTextWatch;
import com.xin.common.utils.SPUtils;
import com.xin.common.utils.StringUtil;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.checks.SelectorCheckTextView;

public class BalanceWithDrawActivity extends BaseHeadActivity {

    @BindView(R.id.bankcard_name)
    OneKeyClearEditText bankUserName;
    @BindView(R.id.bankcard_no)
    OneKeyClearEditText bankcardNo;
    @BindView(R.id.bankcard_address)
    OneKeyClearEditText bankcardAddress;
    @BindView(R.id.tipmsg)
    TextView tipMsg;
    @BindView(R.id.wallet_withdraw_money)
    OneKeyClearEditText walletWithdrawMoney;
    @BindView(R.id.bankcard_bankname)
    OneKeyClearEditText bankName;
    @BindView(R.id.wallet_balance_withdraw_error)
    SelectorCheckTextView walletBalanceWithdrawError;
    @BindView(R.id.bankcard_layout)
    LinearLayout bankcardLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_withdraw);
        ButterKnife.bind(this);
        setTitleLines("余额提现","Balance Withdrawal");
        setStatusBarColorPrimary();

        initView();
    }

    private void initView(){
        // Starts in the valid state, so the hint shows the maximum amount before anything is
        // typed.
        setErrorValue(true);
        tipMsg.setTextIsSelectable(true);
        String balance=getIntent().getStringExtra("MyWalletActivity_ExtraUserBalance");
        {
            // The watcher's boolean goes straight to setErrorValue as isCorrect.
            MoneyTextWatch.bind(walletWithdrawMoney,balance,(a)->setErrorValue(a));
            // Any spaces in the card number are removed on submit before the number is sent and
            // saved.
            BankCardTextWatcher.bind(bankcardNo);
            // Prefills from values saved after the last successful withdrawal.
            bankUserName.setText(SPUtils.getString(this,SpKeyBankUserName));
            bankcardNo.setText(SPUtils.getString(this,SpKeyBankNo));
            bankName.setText(SPUtils.getString(this,SpKeyBankName));
        }
    }

    private void setErrorValue(boolean isCorrect){
        // Checked means the amount is over the limit, and checkData refuses to submit while it
        // stays checked.
        walletBalanceWithdrawError.setChecked(!isCorrect);
        String msg="最大可提现:"+StringUtil.formatPrice(getIntent().getStringExtra("MyWalletActivity_ExtraUserBalance"));
        walletBalanceWithdrawError.setText(isCorrect?msg:"金额已超过可提现金额");
    }

    /**
     * The name and the bank name use separate keys; pointing both at one key would make one
     * prefill overwrite the other.
     */
    private static final String SpKeyBankUserName="BalanceWithDrawActivity_SpKeyBankName";
    private static final String SpKeyBankName="BalanceWithDrawActivity_SpKeyBankName2";
    private static final String SpKeyBankNo="BalanceWithDrawActivity_SpKeyBankNo";
    @OnClick(R.id.wallet_balance_withdraw_all)
    public void onWithDrawAllClicked() {
        // Fills the field with the whole balance formatted to two decimals and moves the cursor to
        // the end of the new text.
        float value=Float.parseFloat(getIntent().getStringExtra("MyWalletActivity_ExtraUserBalance"));
        walletWithdrawMoney.setText(StringUtil.formatPrice(value,"",2));
        walletWithdrawMoney.setSelection(walletWithdrawMoney.getText().length());
    }

    @OnClick(R.id.wallet_cancel)
    public void onWalletCancelClicked() {
        close();
    }

    @OnClick(R.id.wallet_submit)
    public void onWalletSubmitClicked() {
        if(!checkData()){
            return;
        }

        // These values are captured here, so the success callback saves exactly what was sent.
        String userName=bankUserName.getText().toString();
        String bankName=this.bankName.getText().toString();
        String bankNo=bankcardNo.getText().toString().replaceAll(" ","");

        // The cash value is the amount in hundredths: "12.34" becomes 1234. Rounding rather than
        // casting keeps a unit from being lost when the float product falls just below the whole
        // number.
        HttpX.postData("Fund/AndroidClient/FundManager/takeOut")
                .params("cash",Math.round(Float.parseFloat(walletWithdrawMoney.getText().toString())*100))
                .params("name",userName)
                .params("bank",bankName)
                .params("bankNo",bankNo)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("提现成功");
                        // Saved only after success, so a failed attempt leaves the previous
                        // prefill in place.
                        addBankInfo(userName,bankNo,bankName);
                        BalanceWithDrawActivity.this.setResult(RESULT_OK);
                        BalanceWithDrawActivity.this.close();
                    }
                });
    }

    private void addBankInfo(String userName,String bankNo,String bankName){
        SPUtils.getSharedPreferences(this).edit()
                .putString(SpKeyBankUserName,userName)
                .putString(SpKeyBankName,bankName)
                .putString(SpKeyBankNo,bankNo)
                .apply();

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. The last check
     * relies on the error state kept by the money watcher.
     */
    private boolean checkData(){
        if(TextUtils.isEmpty(bankUserName.getText().toString())){
            toast("请输入持卡人姓名");
            return false;
        }

        if(TextUtils.isEmpty(bankcardNo.getText().toString())){
            toast("请输入银行帐号");
            return false;
        }

        if(TextUtils.isEmpty(bankName.getText().toString())){
            toast("请输入银行名称");
            return false;
        }

        if(TextUtils.isEmpty(walletWithdrawMoney.getText().toString())){
            toast("请输入提现金额");
            return false;
        }

        // Compares the parsed value, so both "0" and "0.00" are refused.
        if(Float.parseFloat(walletWithdrawMoney.getText().toString())==0){
            toast("提现金额须大于0");
            return false;
        }

        if(walletBalanceWithdrawError.isChecked()){
            toast("提现余额已超限");
            return false;
        }

        return true;
    }

}
