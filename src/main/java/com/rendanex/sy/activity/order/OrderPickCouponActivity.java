/*
 * Lets the user pick a coupon for an order. onCreateIdle fetches the user's coupons, and
 * onLoadCoupon builds a two-tab pager whose adapter splits them by the order total passed in
 * ExtraOrderTotalMoney: usable coupons go in the first tab, the rest in the second. The coupon
 * whose id equals ExtraCouponCheckedId is marked checked. Tapping a usable coupon returns it under
 * ResultCouponBean with RESULT_OK, and tapping empty_view returns RESULT_OK without a coupon.
 */
package com.rendanex.sy.activity.order;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.my.CouponFragment;
import com.rendanex.sy.activity.my.CouponListActivity;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseFloatFullActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class OrderPickCouponActivity extends BaseFloatFullActivity {
    public static final String ExtraCouponCheckedId = "OrderPickCouponActivity_ExtraCouponCheckData";
    public static final String ResultCouponBean = "OrderPickCouponActivity_ResultCouponBean";
    public static final String ExtraOrderTotalMoney = "OrderPickCouponActivity_ExtraTotalMoney";

    @BindView(R.id.order_list_viewpager)
    ViewPager viewPager;
    @BindView(R.id.order_list_tablayout)
    TabLayout vpIndex;

    private class CouponPickFragmentPagerAdapter extends CouponListActivity.CouponFragmentPagerAdapter {

        List<CouponFragment.CouponItemBean> couponItemBeans;

        public CouponPickFragmentPagerAdapter(BaseActivityComm baseActivityComm, List<CouponFragment.CouponItemBean> data) {
            super(baseActivityComm.getSupportFragmentManager());
            couponItemBeans = data;
            // initData is called only after couponItemBeans is set, so the split works on the
            // loaded list.
            initData();
        }

        @Override
        protected void initData() {

            titleList = new ArrayList<>();
            titleList.add("可用优惠券");
            titleList.add("不可用优惠券");

            fragments = new ArrayList<>();


            // A missing extra gives 0, so only coupons with a threshold of 0 or less count as
            // usable.
            long totalMoney = getIntent().getLongExtra(ExtraOrderTotalMoney, 0);
            ArrayList<CouponFragment.CouponItemBean> okList = new ArrayList<>();
            ArrayList<CouponFragment.CouponItemBean> noList = new ArrayList<>();
            //生成两个List用于显示
            if (couponItemBeans != null && couponItemBeans.size() > 0) {
                String checkedCouponId = getIntent().getStringExtra(ExtraCouponCheckedId);
                for (CouponFragment.CouponItemBean bean : couponItemBeans) {
                    // With no preselected id, every coupon stays unchecked.
                    if (checkedCouponId != null && bean.getId().equals(checkedCouponId)) {
                        bean.setChecked(true);
                    }
                    // A coupon is usable when the total reaches its threshold: with a total of
                    // 5000, a threshold of 3000 goes to the first tab and 6000 to the second.
                    if (totalMoney >= bean.getDabiaoAmount()) {
                        okList.add(bean);
                    } else {
                        noList.add(bean);
                    }
                }
            }

            // Only the usable tab gets a click handler, so an unusable coupon cannot be returned.
            fragments.add(CouponFragment.getInstance(okList, 1).setOnCouponItemClick(bean -> {
                Intent intent = new Intent();
                // A null bean still finishes with RESULT_OK, just without the coupon extra.
                if (bean != null) intent.putExtra(ResultCouponBean, bean);
                setResult(RESULT_OK, intent);
                close();
            }));
            fragments.add(CouponFragment.getInstance(noList, 0));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pick_coupon);
        setStatusBarTranslucent();
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        //加载优惠券列表
        HttpX.<BaseBeanT<BaseListData<CouponFragment.CouponItemBean>>>postData("Fund/AndroidClient/TicketManager/getUserPage")
                .params("pageInfo", new JSONObject().fluentPut("pageNum", 0).fluentPut("sortDesc", "create_time DESC").fluentPut("pageSize", 1000).toJSONString())
                .params("status", 0)
                .execute(new HttpCallBack<BaseBeanT<BaseListData<CouponFragment.CouponItemBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<BaseListData<CouponFragment.CouponItemBean>> t) {
                        // The pager is built only after the coupons arrive, so no tabs are shown
                        // until then.
                        onLoadCoupon(t.getData().getContent());
                    }
                });
    }

    private void onLoadCoupon(List<CouponFragment.CouponItemBean> data) {
        CouponPickFragmentPagerAdapter couponFragmentPagerAdapter = new CouponPickFragmentPagerAdapter(this, data);
        viewPager.setAdapter(couponFragmentPagerAdapter);
        // Keeps both pages alive, so switching tabs does not recreate the coupon fragments.
        viewPager.setOffscreenPageLimit(couponFragmentPagerAdapter.getCount());
        vpIndex.setupWithViewPager(viewPager);
    }

    @OnClick(R.id.empty_view)
    public void onViewClicked() {
        setResult(RESULT_OK, new Intent());
        close();
    }
}
