/*
 * Shows one refund's detail. loadRefundDetail posts the refund number from the launching intent
 * and can narrow the returned rows to one order item. It then fills a header (state text, return
 * address, refunded amount, tag), a footer (reason, amount, count, time, number) and the item
 * list, all from the first remaining row. Header and footer views are inflated once in initView
 * and attached to RefundDetailAdapter, whose data list is later read by the title-bar action and
 * the submit button. For design orders each row is split into separate part rows before display,
 * and a successful return from the logistics screen forces a reload.
 */
package com.rendanex.sy.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.HomeFragment;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.text.CenteredImageSpan;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.TagTextView;
import com.xin.view.checks.SelectorCheckTextView;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderRefundDetailActivity extends BaseHeadActivity {

    /**
     * Intent extra keys: the refund number, sent as refundNo, and an optional order item id used
     * to keep only matching rows.
     */
    public static final String ExtraRefundId = "OrderRefundDetailActivity_ExtraRefundId";
    public static final String ExtraOrderItemId = "OrderRefundDetailActivity_ExtraOrderItemId";

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.submit)
    RoundTextView submit;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    /**
     * Header views, looked up once in initHeader and filled in initHeaderData from the first
     * refund row.
     */
    private TextView headerStateTv;
    private ViewGroup headerLocationLayout;
    private TextView headerLocationName;
    private TextView headerLocationTel;
    private TextView headerLocationAddress;
    private ViewGroup headerMoneyLayout;
    private TextView headerMoneyTag;
    private TextView headerMoneyTv;
    private SelectorCheckTextView headerTag;


    /**
     * Footer views, looked up in initFooter and filled in initFooterData.
     */
    private TagTextView footerReason;
    private TagTextView footerMoney;
    private TagTextView footerNum;
    private TagTextView footerTime;
    private TagTextView footerNo;

    /**
     * Owns the list shown in lrv; it holds the amended list, so for design orders its first entry
     * can be a part row cloned from the first response row.
     */
    private RefundDetailAdapter refundDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("退款详情","Refund Details");
        initView();
    }

    private void initView() {
        // The label is set in code, while visibility is decided per refund state once data loads.
        submit.setText("填写物流信息");
        // Puts an icon at the start of the title-bar right action; clicking it reaches
        // onRightClick.
        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.kefy_icon_, 0, 0, 0);

        lrv.setLayoutManager(new LinearLayoutManager(this));
        refundDetailAdapter = new RefundDetailAdapter() ;
        // Header and footer are inflated and their child views cached before the adapter is bound,
        // so later callbacks can write straight into the fields.
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_order_refund_detail_heaer, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.activity_order_refund_detail_footer, null);
        initHeader(headerView);
        initFooter(footerView);
        refundDetailAdapter.addHeaderView(headerView);
        refundDetailAdapter.addFooterView(footerView);
        refundDetailAdapter.bindToRecyclerView(lrv);

        // Pull-to-refresh goes through RefreshLoadMoreListener with this activity; each request
        // callback calls lrl.refreshComplete to stop the indicator.
        lrl.setRefreshListener(new RefreshLoadMoreListener(this));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Reads the adapter's list, so before a load succeeds it passes null, and after a
        // design-order load it passes a cloned part row.
        List<RefundItemData> data = refundDetailAdapter.getData();
        RefundItemData first = data.size() > 0 ? data.get(0) : null;
        HomeFragment.goCustomize(this,first);
    }



    private void initFooter(View view) {
        footerReason = view.findViewById(R.id.fefund_reason);
        footerMoney = view.findViewById(R.id.fefund_money);
        footerNum = view.findViewById(R.id.fefund_num);
        footerTime = view.findViewById(R.id.fefund_time);
        footerNo = view.findViewById(R.id.fefund_no);
    }

    private void initHeader(View view) {

        headerStateTv = view.findViewById(R.id.refund_state);
        headerLocationLayout = view.findViewById(R.id.refund_location_layout);
        headerLocationName = view.findViewById(R.id.name);
        headerLocationTel = view.findViewById(R.id.tel);
        headerLocationAddress = view.findViewById(R.id.address);
        headerTag = view.findViewById(R.id.refund_tag);
        headerMoneyLayout = view.findViewById(R.id.refund_money_layout);
        headerMoneyTag = view.findViewById(R.id.refund_money_tag);
        headerMoneyTv = view.findViewById(R.id.refund_money);

    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // A real load (the first show, and a forced one after a pull to refresh or the logistics
        // screen) sends the refund request here; a quiet repeat on resume (true) does not.
        if(!isRefresh){
            loadRefundDetail();
        }
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();

    }

    /**
     * The callback closes the screen on an error code, an empty list, or a list that the item
     * filter empties. Otherwise it fills the header, footer, button and list, in that order.
     */
    private void loadRefundDetail() {
        HttpX.postData("Order/AndroidClient/OrderManager/getRfundInfoByNo")
                .params("refundNo",getIntent().getStringExtra(ExtraRefundId))
                .execute(new HttpCallBack<BaseBeanT<List<RefundItemData>>>(this) {

                    @Override
                    protected void onSuccess(BaseBeanT<List<RefundItemData>> response) {
                        // Stops the refresh indicator before any early return, so a failed pull
                        // does not leave it spinning.
                        lrl.refreshComplete();
                        if(response.getData()==null||response.getData().size()==0){
                            closeErrorData();
                            return;
                        }
                        List<RefundItemData> data = response.getData();
                        String orderItemIdExtra = getIntent().getStringExtra(ExtraOrderItemId);
                        // Without the extra, every returned row is kept; with it, rows whose
                        // getOrderItemId (the itemId field) differs are removed.
                        if(orderItemIdExtra!=null){
                            // Walks backwards so that removing index i does not shift the rows
                            // still to be checked.
                            for (int i = data.size()-1; i >=0 ; i--) {
                                if(!orderItemIdExtra.equals(data.get(i).getOrderItemId())){
                                    data.remove(i);
                                }
                            }
                        }

                        // Checked again because the filter can remove every row, and the fill
                        // methods below read data.get(0).
                        if(data.size()==0){
                            closeErrorData();
                            return;
                        }

                        // All three read only the first row; the list itself passes through
                        // amendData before reaching the adapter.
                        initHeaderData(data);
                        initFooterData(data);
                        initViewData(data);
                        refundDetailAdapter.setNewData( amendData(data));
                    }

                    // Returns the list unchanged unless the first row is a design order. In that
                    // case every row is expanded into one row per present part, in the order
                    // stone, style, main item, sling, pack. A part counts as present when its name
                    // or its picture is non-empty. Stone and style rows get price 0, which the
                    // adapter shows as a blank price; sling and pack rows carry their own prices;
                    // the main row is a plain copy. Example: a row with stoneName and name set
                    // gives two rows, a stone row priced 0 and the main row.
                    private List<RefundItemData> amendData(List<RefundItemData> data) {
                        if(!data.get(0).isDesignOrder()){
                            return data ;
                        }
                        List<RefundItemData> tempData = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            RefundItemData itemData = data.get(i);
                            if(!TextUtils.isEmpty(itemData.getStoneName())||!TextUtils.isEmpty(itemData.getStonePic()) ){
                                // Object.clone copies field by field, so setName and setPhoto
                                // change only the copy and the source row keeps its values.
                                RefundItemData cloneData = itemData.clone2();
                                cloneData.setName(itemData.getStoneName());
                                cloneData.setPhoto(itemData.getStonePic());
                                cloneData.setPrice(0);
                                tempData.add(cloneData);
                            }
                            if(!TextUtils.isEmpty(itemData.getStyleName())||!TextUtils.isEmpty(itemData.getStylePic()) ){
                                RefundItemData cloneData = itemData.clone2();
                                cloneData.setName(itemData.getStyleName());
                                cloneData.setPhoto(itemData.getStylePic());
                                cloneData.setPrice(0);
                                tempData.add(cloneData);
                            }
                            if(!TextUtils.isEmpty(itemData.getName())||!TextUtils.isEmpty(itemData.getPhoto()) ){
                                RefundItemData cloneData = itemData.clone2();
                                tempData.add(cloneData);
                            }
                            if(!TextUtils.isEmpty(itemData.getSlingName())||!TextUtils.isEmpty(itemData.getSlingPic()) ){
                                RefundItemData cloneData = itemData.clone2();
                                cloneData.setName(itemData.getSlingName());
                                cloneData.setPhoto(itemData.getSlingPic());
                                cloneData.setPrice(itemData.getSlingPrice());
                                tempData.add(cloneData);
                            }
                            if(!TextUtils.isEmpty(itemData.getPackName())||!TextUtils.isEmpty(itemData.getPackPic()) ){
                                RefundItemData cloneData = itemData.clone2();
                                cloneData.setName(itemData.getPackName());
                                cloneData.setPhoto(itemData.getPackPic());
                                cloneData.setPrice(itemData.getPackPrice());
                                tempData.add(cloneData);
                            }
                        }
                        return tempData;
                    }

                    // Used for a response with no usable rows: shows a toast, then closes the
                    // screen.
                    private void closeErrorData() {
                        toast("网络数据出错");
                        OrderRefundDetailActivity.this.close();
                    }

                    // Any error code also closes the screen; the parent's return value is passed
                    // through unchanged.
                    @Override
                    protected boolean onErrorCode(int code) {
                        lrl.refreshComplete();
                        OrderRefundDetailActivity.this.close();
                        return super.onErrorCode(code);
                    }
                });
    }

    /**
     * The logistics button is visible only when the first row is in state 2.
     */
    private void initViewData(List<RefundItemData> data) {
        RefundItemData first = data.get(0);
        if(first.getRefundState()==2){
            submit.setVisibility(View.VISIBLE);
        }else{
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * The amount comes from getSubTotalPrice, which falls back to itemPrice when refundItemPrice
     * is 0. The count comes from getRefundNum, which is computed differently for design orders.
     */
    private void initFooterData(List<RefundItemData> data) {
        RefundItemData first = data.get(0);
        footerReason.setText(first.getText());
        footerMoney.setText(StringUtil.formatPrice(first.getSubTotalPrice()));
        footerNum.setText(first.getRefundNum()+"");
        footerTime.setText(StringUtil.formatDate2(first.getApplyForDate()));
        footerNo.setText(first.getRefundNo());
    }

    private void initHeaderData(List<RefundItemData> data) {
        RefundItemData first = data.get(0);

        // getStateText returns either plain text or a span ending in an icon, depending on the
        // state.
        headerStateTv.setText(first.getStateText(this));

        int refundState = first.getRefundState();
        // In state 2 the return-address block is shown and filled by a separate company-info
        // request; in every other state it is hidden and no request is sent.
        if(refundState==2){
            headerLocationLayout.setVisibility(View.VISIBLE);
            loadCompanyInfo();
        }else{
            headerLocationLayout.setVisibility(View.GONE);
        }

        // State 8 shows the refunded amount and a sentence naming the destination, either the
        // balance or the payment account, chosen by isBalance.
        if(refundState==8){
            headerMoneyLayout.setVisibility(View.VISIBLE);
            headerMoneyTv.setText(StringUtil.formatPrice(first.getSubTotalPrice()));
            String refundAccountStr = first.isBalance()?"余额":"支付帐户";
            headerMoneyTag.setText("已退回"+StringUtil.formatPrice(first.getSubTotalPrice())+"至"+refundAccountStr+"，请至"+refundAccountStr+"请查收");

        }else {
            headerMoneyLayout.setVisibility(View.GONE);
        }
        // State 6 shows the audit text, falling back to refund_tag3 when it is empty, and is the
        // only checked case. State 8 and all other states use fixed strings and stay unchecked.
        if(refundState==8){
            headerTag.setText(R.string.refund_tag2);
            headerTag.setChecked(false);
        }else if(refundState==6) {
            headerTag.setText(TextUtils.isEmpty(first.getAuditText())?getString(R.string.refund_tag3):first.getAuditText());
            headerTag.setChecked(true);
        }else {
            headerTag.setText(R.string.refund_tag);
            headerTag.setChecked(false);
        }
    }

    /**
     * Sends no parameters. On success it fills the address and telephone from the JSON keys
     * "address" and "telephone" and sets the receiver line to a fixed text.
     */
    private void loadCompanyInfo() {
        HttpX.postData("Order/AndroidClient/OrderManager/getCompanyInfo")
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> response) {
                        JSONObject data = response.getData();
                        headerLocationName.setText("收货人:"+ "示例商家");
                        headerLocationAddress.setText(data.getString("address"));
                        headerLocationTel.setText(data.getString("telephone"));
                    }
                });
    }




    /**
     * Row bean for one refunded item as returned by the refund request; it is Cloneable so that
     * clone2 can split a design-order row into part rows.
     */
    public static class RefundItemData implements Cloneable {

        private String photo;
        private long price;

        private String itemId;

        private String refundPhotoUrl;
        private String refundNo;
        private int refundId;
        private String name;
        private String artNo;
        private String remarks;
        private String text;
        private String applyForDate;
        private int refundState;//退货状态1.审核中 2.同意退款 5.成功 8.退款成功
        private int refundNum;
        /**
         * refundItemPrice and itemPrice together feed getSubTotalPrice.
         */
        private int refundItemPrice ;
        private int skuNum;
        private int subTotalPrice;
        private String typeFlag;
        private String goodsType;

        /**
         * Stone, style, pack and sling fields describe parts of a design order; amendData and
         * getRefundNum treat a part as present when its name or picture is non-empty.
         */
        private String stoneNo;
        private String stoneName;
        private String stonePic;
        private String styleNo;
        private String styleName;
        private String stylePic;
        private String packName;
        private String packPic;
        private long packPrice;
        private long slingPrice;
        private String slingName;
        private String slingPic;
        private long itemPrice;
        private String auditText;

        public long getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(long itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getStoneNo() {
            return stoneNo;
        }

        public void setStoneNo(String stoneNo) {
            this.stoneNo = stoneNo;
        }

        public String getStoneName() {
            return stoneName;
        }

        public void setStoneName(String stoneName) {
            this.stoneName = stoneName;
        }

        public String getStonePic() {
            return stonePic;
        }

        public void setStonePic(String stonePic) {
            this.stonePic = stonePic;
        }

        public String getStyleNo() {
            return styleNo;
        }

        public void setStyleNo(String styleNo) {
            this.styleNo = styleNo;
        }

        public String getStyleName() {
            return styleName;
        }

        public void setStyleName(String styleName) {
            this.styleName = styleName;
        }

        public String getStylePic() {
            return stylePic;
        }

        public void setStylePic(String stylePic) {
            this.stylePic = stylePic;
        }

        public long getPackPrice() {
            return packPrice;
        }

        public void setPackPrice(long packPrice) {
            this.packPrice = packPrice;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getPackPic() {
            return packPic;
        }

        public void setPackPic(String packPic) {
            this.packPic = packPic;
        }

        public String getSlingPic() {
            return slingPic;
        }

        public void setSlingPic(String slingPic) {
            this.slingPic = slingPic;
        }

        public long getSlingPrice() {
            return slingPrice;
        }

        public void setSlingPrice(long slingPrice) {
            this.slingPrice = slingPrice;
        }

        public String getSlingName() {
            return slingName;
        }

        public void setSlingName(String slingName) {
            this.slingName = slingName;
        }

        public String getAuditText() {
            return auditText;
        }

        public void setAuditText(String auditText) {
            this.auditText = auditText;
        }

        /**
         * A row is a design order when typeFlag is exactly the string "16"; a null typeFlag gives
         * false.
         */
        public boolean isDesignOrder(){
            return "16".equals(getTypeFlag());
        }

        /**
         * For a design order the count is rebuilt from the parts: stone and style together add 1,
         * the main item adds refundNum, and sling and pack add 1 each. Example: stone, style, a
         * main item with refundNum 2 and a pack give 1 + 2 + 1 = 4.
         */
        public int getRefundNum() {
            if(!isDesignOrder()){
                return refundNum ;
            }else{
                int count = 0 ;
                if(!TextUtils.isEmpty(getStoneName())||!TextUtils.isEmpty(getStyleName())){
                   count ++ ;
                }
                if(!TextUtils.isEmpty(getName())||!TextUtils.isEmpty(getPhoto())){
                    count +=refundNum ;
                }
                if(!TextUtils.isEmpty(getSlingName())||!TextUtils.isEmpty(getSlingPic())){
                    count ++ ;
                }
                if(!TextUtils.isEmpty(getPackName())||!TextUtils.isEmpty(getPackPic())){
                    count ++ ;
                }
                return count ;
            }
        }

        private boolean isBalance;

        public boolean isBalance() {
            return isBalance;
        }

        public void setBalance(boolean balance) {
            isBalance = balance;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }

        public int getRefundState() {
            return refundState;
        }

        public void setRefundState(int refundState) {
            this.refundState = refundState;
        }


        private String originPlace;

        public String getOriginPlace() {
            return originPlace;
        }

        public void setOriginPlace(String originPlace) {
            this.originPlace = originPlace;
        }

        public String getRefundPhotoUrl() {
            return refundPhotoUrl;
        }

        public void setRefundPhotoUrl(String refundPhotoUrl) {
            this.refundPhotoUrl = refundPhotoUrl;
        }

        public String getArtNo() {
            return artNo;
        }

        public void setArtNo(String artNo) {
            this.artNo = artNo;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * Returns refundItemPrice, or itemPrice when refundItemPrice is 0. Example:
         * refundItemPrice 0 and itemPrice 1500 give 1500, while refundItemPrice 1200 gives 1200
         * whatever itemPrice is.
         */
        public long getSubTotalPrice() {
            return refundItemPrice==0?itemPrice:refundItemPrice;
        }

        public void setSubTotalPrice(int subTotalPrice) {
            this.subTotalPrice = subTotalPrice;
        }



        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        public String getTypeFlag() {
            return typeFlag;
        }

        public void setTypeFlag(String typeFlag) {
            this.typeFlag = typeFlag;
        }

        public int getRefundItemPrice() {
            return refundItemPrice;
        }

        public void setRefundItemPrice(int refundItemPrice) {
            this.refundItemPrice = refundItemPrice;
        }

        private String colour;

        public String getColour() {
            return colour;
        }

        public void setColour(String colour) {
            this.colour = colour;
        }

        private int payNum;

        public int getPayNum() {
            return payNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        private String supplier;

        public String getSupplier() {
            return supplier;
        }

        public void setSupplier(String supplier) {
            this.supplier = supplier;
        }

        public String getApplyForDate() {
            return applyForDate;
        }

        public void setApplyForDate(String applyForDate) {
            this.applyForDate = applyForDate;
        }

        public String getName() {
            return name;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getRefundId() {
            return refundId;
        }

        public void setRefundId(int refundId) {
            this.refundId = refundId;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        /**
         * Maps refundState values 1 to 9 to a message. States 3, 4, 6 and 8 get a trailing icon
         * through the overload, and any other value gives an empty string.
         */
        public CharSequence getStateText(Context context) {
            if(refundState==1){
                return "退款申请审核中";
            }else if(refundState==2){
                return "卖家已同意你的退款申请，请尽快退货给卖家";
            }else if(refundState==3) {
                return getStateText(context,"卖家拒绝了你的退款申请...",R.drawable.refund_refuse);
            }else if(refundState==4){
                return getStateText(context,"卖家正在审核中，请耐心等待...",R.drawable.refund_wait);
            }else if(refundState==5){
                return "退款审核成功";
            }else if(refundState==6){
                return getStateText(context,"卖家拒绝了你的退款申请...",R.drawable.refund_refuse);
            }else if(refundState==7){
                return "退款中";
            }else if(refundState==8){
                return getStateText(context,"卖家退款成功",R.drawable.refund_success);
            }else if(refundState==9){
                return "退款审核失败，商品已退回";
            }
            return "";
        }

        public CharSequence getStateText(Context context,String text,@DrawableRes int drawableRes) {
            // The trailing placeholder character is replaced by the icon span
            String text2 = text+"1";
            SpannableString spannableString = new SpannableString(text2);
            CenteredImageSpan centeredImageSpan = new CenteredImageSpan(context, drawableRes);
            // The span covers only the last character (length-1 to length), and
            // EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at its edges.
            spannableString.setSpan(centeredImageSpan, text2.length()-1, text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        /**
         * Alias used by the item filter in loadRefundDetail.
         */
        public String getOrderItemId() {
            return getItemId();
        }

        /**
         * Wraps clone so callers need not catch a checked exception; if cloning throws, the stack
         * trace is printed and this same instance is returned instead of a copy.
         */
        public RefundItemData clone2()  {
            try {
                return (RefundItemData) this.clone();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this ;
        }
    }

    /**
     * Binds one list row: the photo loads through Glide from the URL built by
     * StringUtil.getImgUrl, followed by the name and a price that is left blank when it is 0.
     */
    public class RefundDetailAdapter extends BaseQuickAdapter<RefundItemData, BaseViewHolder> {

        public RefundDetailAdapter() {
            // Starts with an empty list; rows arrive through setNewData after a successful load.
            super(R.layout.activity_order_refund_good_item, new ArrayList());
        }

        @Override
        protected void convert(BaseViewHolder helper, RefundItemData item) {
            ImageView view = helper.getView(R.id.order_item_iv);
            GlideInit.initGood(mContext, StringUtil.getImgUrl(item.getPhoto())).into(view);
            helper.setText(R.id.order_item_name, item.getName())
                  .setText(R.id.order_item_price, item.getPrice()==0?"":StringUtil.formatPrice(item.getPrice()));
        }


    }

    /**
     * Only a RESULT_OK return from the logistics screen triggers loadDataForce; a cancelled return
     * leaves the shown data as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==RequestCodeForInputLogistics&&resultCode== Activity.RESULT_OK){
            loadDataForce();
        }
    }

    /**
     * Request code shared by startActivityForResult in onViewSubmitClicked and the check in
     * onActivityResult.
     */
    private static final int RequestCodeForInputLogistics = 0x42;
    /**
     * Does nothing before data loads. Otherwise it passes the first row's refundId, as a string,
     * to the logistics screen under that screen's own extra key.
     */
    @OnClick(R.id.submit)
    public void onViewSubmitClicked() {
        List<RefundItemData> data = refundDetailAdapter.getData();
        if(data.size()>0){
            Intent intent = new Intent(this, OrderRefundInputLogisticsActivity.class);
            intent.putExtra("OrderRefundInputLogisticsActivity_ExtraRefundItemId",String.valueOf(data.get(0).getRefundId()));
            startActivityForResult(intent,RequestCodeForInputLogistics);
        }

    }
}
