/*
 * Shows the user's wallet: the balance, the cash card balance and the coupon count, all fetched by
 * one POST request. Taps open the balance, cash card and coupon lists, the withdraw screen and
 * card binding. loadData triggers the request, and its success handler writes the figures into the
 * bound views and stores the raw balance as the balance view's tag. The withdraw handler reads
 * that tag, so withdrawal only proceeds after a successful load. An OK result from withdraw or
 * card binding forces a fresh load, so the figures match the server again.
 */
package com.rendanex.sy.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.rendanex.sy.beans.WalletBean;
import com.rendanex.sy.view.TagTextView2;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.utils.StringUtil;

public class MyWalletActivity extends BaseHeadActivity {

    /**
     * Intent key under which the current balance is handed to BalanceWithDrawActivity as a string.
     */
    public static final String ExtraUserBalance = "MyWalletActivity_ExtraUserBalance";
    @BindView(R.id.my_wallet_coupon)
    TextView myWalletCoupon;
    @BindView(R.id.my_wallet_cash_card)
    TextView myWalletCashCard;
    @BindView(R.id.my_wallet_balance)
    TextView myWalletBalance;
    @BindView(R.id.my_wallet_balance2)
    TagTextView2 myWalletBalance2;
    @BindView(R.id.my_wallet_cash_card_2)
    TagTextView2 myWalletCashCard2;
    @BindView(R.id.my_wallet_coupon2)
    TagTextView2 myWalletCoupon2;
    /**
     * The request codes let onActivityResult tell which child screen returned; both lead to the
     * same reload.
     */
    private static final int RequestCodeForBindCashCard = 11;
    private static final int RequestCodeForBalanceWithDraw = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        setTitleLines("钱包", "Wallet");
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Quiet repeats on resume skip the wallet request, so only a real load refreshes the figures.
        if (isRefresh) return;
        loadInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the shown figures as they are.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case RequestCodeForBalanceWithDraw:
            case RequestCodeForBindCashCard:
                loadDataForce();
                break;
        }
    }

    private void loadInfo() {
        HttpX.postData("Fund/AndroidClient/FundManager/getInfo")
                .execute(new HttpCallBack<BaseBeanT<WalletBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<WalletBean> baseBeanT) {
                        onLoadWalletInfoSuccess(baseBeanT.getData());
                    }
                });
    }

    /**
     * Only the coupon TagTextView2 gets a number here; the balance and cash card tag views are not
     * updated. The tag keeps the unformatted balance for the withdraw flow.
     */
    private void onLoadWalletInfoSuccess(WalletBean bean) {
        myWalletBalance.setText(StringUtil.formatPrice(bean.getBalance(), "", 2));
        myWalletBalance.setTag(bean.getBalance());
        int couponCount = bean.getTickNum();
        myWalletCoupon.setText(String.valueOf(couponCount));//优惠券数量
        myWalletCoupon2.setNum(couponCount);
        myWalletCashCard.setText(StringUtil.formatPrice(bean.getCashCardBalance(), "", 2));//卡内余额
    }

    @OnClick({R.id.my_wallet_balance, R.id.my_wallet_balance2})
    public void onMyWalletBalance2Clicked() {
        startActivity(new Intent(this, BalanceListActivity.class));
    }

    @OnClick(R.id.my_wallet_balance_withdraw)
    public void onMyWalletBalanceWithDraw() {
        // The tag stays null until a wallet load has succeeded. In that case the user is told, and
        // a reload starts instead of withdrawal opening.
        Object tag=myWalletBalance.getTag();
        if (tag==null){
            toast("获取余额信息失败");
            loadDataForce();
            return;
        }
        Intent intent=new Intent(this, BalanceWithDrawActivity.class);
        // The tag is unboxed to int and sent as text, so a balance of 250 becomes the extra "250".
        intent.putExtra(ExtraUserBalance, String.valueOf((int) tag));
        startActivityForResult(intent,RequestCodeForBalanceWithDraw);
    }

    @OnClick({R.id.my_wallet_cash_card_2, R.id.my_wallet_cash_card})
    public void onMyWalletCashCard2Clicked() {
        startActivity(new Intent(this, CashCardListActivity.class));
    }

    @OnClick(R.id.my_wallet_cash_card_bind)
    public void onMyWalletCashCardBind() {
        startActivityForResult(new Intent(this, CashCardBindActivity.class), RequestCodeForBindCashCard);
    }

    @OnClick({R.id.my_wallet_coupon2, R.id.my_wallet_coupon})
    public void onMyWalletCoupon2Clicked() {
        startActivity(new Intent(this, CouponListActivity.class));
    }
}
