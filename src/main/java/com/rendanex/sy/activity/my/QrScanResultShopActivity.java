/*
 * Confirms that the user was bound as a store member and lists the coupons granted. onCreate
 * builds the list and its adapter. onCreateIdle later parses the JSON passed as ExtraHttpData and
 * feeds the coupons into that adapter, so initView must run before initViewData.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.view.ListRecycleView;

import java.util.List;

public class QrScanResultShopActivity extends BaseHeadActivity {
    @BindView(R.id.scan_shop_list)
    ListRecycleView lrv;
    @BindView(R.id.scan_shop_tag)
    TextView scanShopTag;
    public static final String ExtraHttpData="QrScanResultShopActivity_ExtraHttpData";
    public static final String ExtraShopName="QrScanResultShopActivity_ExtraShopName";
    private CouponFragment.CouponAdapter couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_shop);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("绑定店铺","Bind Store");
        initView();
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        initViewData();
    }

    private void initViewData() {
        JSONObject jb=JSONObject.parseObject(getIntent().getStringExtra(ExtraHttpData));
        // The extra must hold a ticketManagerPojo object with a ticketManagers array, and each
        // element of that array becomes a CouponItemBean.
        List<CouponFragment.CouponItemBean> data = jb.getJSONObject("ticketManagerPojo").getJSONArray("ticketManagers").toJavaList(CouponFragment.CouponItemBean.class);
        // The count in the message is the list size, so three coupons read "并获得以下3张优惠券" after the
        // store name.
        scanShopTag.setText("你已绑定为"+getIntent().getStringExtra(ExtraShopName)+"的店铺会员，并获得以下"+data.size()+"张优惠券");
        couponAdapter.setNewData(data);
    }

    private void initView() {
        lrv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter attaches itself to lrv here; its data is supplied later in initViewData.
        couponAdapter=new CouponFragment.CouponAdapter(0);
        couponAdapter.bindToRecyclerView(lrv);
    }
}
