/*
 * Shows one finished product. loadData resolves the good id from the ExtraGoodId extra or a link's
 * "id" query parameter, and loadDetailData fetches the detail and then a six-item promotion list
 * in one chained request. onLoadDetailSuccess fills the header with the first photo and text, and
 * a two-column grid with the other photos, a recommend tag row and the recommended items. goodInfo
 * stays null until that first success, and the order and large-image actions return early until
 * then. The id kept in the intent is shared state: tracking, the share URL and the order all read
 * it, and onNewIntent swaps it so each onCreateGood has a matching onDestroyGood.
 */
package com.rendanex.sy.activity.good;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.carve.GoodListAdapter;
import com.rendanex.sy.activity.main.HomeFragment;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.beans.GoodDetailInfoBean;
import com.rendanex.sy.beans.GoodItemBean;
import com.rendanex.sy.utils.DataCollectionUtils;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.activity.WebViewActivity;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.common.utils.PhoneInfo;
import com.xin.common.utils.StringUtil;
import com.xin.social.share.ShareActivity;
import com.xin.social.share.ShareData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailActivity extends BaseHeadActivity {

    /**
     * Extra keys shared with GoodOrderActivity; doOrderClick fills all three from goodInfo.
     */
    public static final String ExtraGoodId = "GoodDetailActivity_ExtraGoodId";
    public static final String ExtraStyleId = "GoodDetailActivity_ExtraStyleId";
    public static final String ExtraRawId = "GoodDetailActivity_ExtraRawId";
    /**
     * Built once in onCreate; onRightClick toggles it and onDestroy dismisses it.
     */
    private PopupWindow popupWindow;
    private ImageView detailIv;
    private TextView detailKind;
    private TextView detailShape;
    private TextView detailSize;
    private TextView detailDesc;

    @BindView(R.id.lrv)
    RecyclerView lrv;
    private GoodDetailAdapter goodDetailAdapter;

    /**
     * Null until a detail load succeeds or a saved instance restores it; order, customize and
     * large-image handling check it.
     */
    private GoodDetailInfoBean goodInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_detail);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();

        // Builds the header and adapter before any load, since onLoadDetailSuccess writes into the
        // header views.
        initView();
        initPopupWindow();

        // A link carries the id as its "id" query parameter; it is kept as the ExtraGoodId extra,
        // which the tracking, the share URL and the order read.
        if (getIntent().getStringExtra(ExtraGoodId) == null && getIntent().getData() != null) {
            getIntent().putExtra(ExtraGoodId, getIntent().getData().getQueryParameter("id"));
        }
        // Starts the view tracking with the id just resolved; onDestroy or onNewIntent ends it
        // with the same id.
        DataCollectionUtils.onCreateGood(this, getIntent().getStringExtra(ExtraGoodId));
    }

    private void initView() {
        setTitleLines("商品详情", "Product Details");
        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.geng_duo_2_, 0, 0, 0);
        // The grid has two columns, so the extra photos and recommended items sit two per row
        // beneath the header.
        lrv.setLayoutManager(new GridLayoutManager(this, 2));
        lrv.addItemDecoration(new GridItemDecoration(this));
        goodDetailAdapter = new GoodDetailAdapter(this);
        View header = LayoutInflater.from(this).inflate(R.layout.activity_good_detail_header, null);
        initHeader(header);
        // The header is added before binding, so it sits above data position 0 and data positions
        // exclude it.
        goodDetailAdapter.addHeaderView(header);
        goodDetailAdapter.bindToRecyclerView(lrv);
    }

    private void initHeader(View view) {
        detailIv = view.findViewById(R.id.detail_iv);
        detailKind = view.findViewById(R.id.detail_kind);
        detailShape = view.findViewById(R.id.detail_shape);
        detailSize = view.findViewById(R.id.detail_size);
        detailDesc = view.findViewById(R.id.detail_desc);

        // Lets the user select and copy the name, shape, size and description text.
        detailKind.setTextIsSelectable(true);
        detailShape.setTextIsSelectable(true);
        detailSize.setTextIsSelectable(true);
        detailDesc.setTextIsSelectable(true);

        view.findViewById(R.id.detail_customize).setOnClickListener(v -> onCustomizeClick());
        view.findViewById(R.id.detail_attention).setOnClickListener(v -> onAttentionClick());
        view.findViewById(R.id.detail_order).setOnClickListener(v -> doOrderClick());
        // The header image is the first photo, so it opens the large view at index 0.
        view.findViewById(R.id.detail_iv).setOnClickListener(v -> goLargeImgView(0));
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        super.loadData(isRefresh);
        // Only the first load fetches; a refresh does nothing beyond the base call.
        if (!isRefresh) {
            if (getIntent().getStringExtra(ExtraGoodId) != null) {
                loadDetailData(getIntent().getStringExtra(ExtraGoodId));
            } else if (getIntent().getData() != null && getIntent().getData().getQueryParameter("id") != null) {
                loadDetailData(getIntent().getData().getQueryParameter("id"));
            } else {
                toast("成品ID获取失败");
                close();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Copies the new extras into the current intent, so later reads of ExtraGoodId (order,
        // share URL, onDestroy tracking) see the new id, taken from a link's "id" parameter too.
        String shownId = getIntent().getStringExtra(ExtraGoodId);
        getIntent().putExtras(intent);

        String goodId = intent.getStringExtra(ExtraGoodId);
        if (goodId == null && intent.getData() != null) goodId = intent.getData().getQueryParameter("id");
        // A new intent without an id only toasts and keeps showing the current good, unlike the
        // first load, which closes.
        if (goodId == null) {
            toast("成品ID获取失败");
        } else {
            getIntent().putExtra(ExtraGoodId, goodId);
            // The shown good's view ends and the new one's begins, so each create has its destroy.
            DataCollectionUtils.onDestroyGood(this, shownId);
            DataCollectionUtils.onCreateGood(this, goodId);
            // Scrolls back to the header so the new good's photo and text are in view.
            lrv.smoothScrollToPosition(0);
            loadDetailData(goodId);
        }
    }

    private void loadDetailData(String goodId) {
        Dialog dialog = HttpX.showProgressDialog(this);
        // Runs after the detail call. beforeRequest gets the detail response and stores its
        // "value" string under DetailData, the key accept later reads from
        // HttpObservableMap_ExtraData. The list request asks for promoted goods only, six per
        // page.
        HttpX.HttpObservableMap httpObservableMap =
                new HttpX.HttpObservableMap(HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductList")
                        .params("finishProduct", new JSONObject().fluentPut("isPromotion", "1").toJSONString())
                        .params("pageInfo", getPageInfo().fluentPut("pageSize", 6).toJSONString())) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject value) {
                        JSONObject result = super.beforeRequest(request, value);
                        result.put("DetailData", value.getString("value"));
                        return result;
                    }
                };
        HttpX.httpObservable(HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail")
                .params("finishProductId", goodId))
                .subscribeOn(Schedulers.io())
                .map(httpObservableMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, dialog) {
                    @Override
                    protected boolean acceptErrorCode(JSONObject errorObject) {
                        // Any error code closes the page before the base handling runs, because
                        // there is no detail to show.
                        GoodDetailActivity.this.close();
                        return super.acceptErrorCode(errorObject);
                    }

                    @Override
                    protected void accept(JSONObject value) {
                        // detailJson is the detail response carried through the map step; value
                        // holds the list response, with content as the item array and
                        // totalElements as its count.
                        String detailJson = value.getJSONObject("HttpObservableMap_ExtraData").getString("DetailData");
                        String valueJson = value.getJSONObject("value").getString("content");
                        String totalElements = value.getJSONObject("value").getString("totalElements");
                        GoodDetailInfoBean detail = JSONObject.parseObject(detailJson, GoodDetailInfoBean.class);
                        List<GoodItemBean> list = JSONObject.parseArray(valueJson, GoodItemBean.class);
                        onLoadDetailSuccess(detail, list, totalElements);
                    }
                });
    }

    /**
     * For a photoUrl holding three images, the header shows image 0, and the list becomes img(1),
     * img(2), the tag row, then a type-3 row and the recommended items. The type-3 row is added
     * only when the list is not empty. Types 1 and 3 are drawn by the base adapter's convert.
     */
    private void onLoadDetailSuccess(GoodDetailInfoBean detail, List<GoodItemBean> list, String totalElements) {
        this.goodInfo = detail;
        GlideInit.initGoodFull(this, StringUtil.getImgUrl(detail.getPhotoUrl()))
                .into(detailIv);
        detailKind.setText(detail.getName());
        detailShape.setText(detail.getShapeName());
        detailSize.setText(detail.getShapeMs());
        detailDesc.setText(detail.getDescribes());
        List<BaseMultiItemEntity> all = new ArrayList<>();
        ArrayList<String> imgUrls = StringUtil.getImgUrls(detail.getPhotoUrl());
        // the first image is shown in the header, the rest become list items
        for (int i = 1; i < imgUrls.size(); i++) {
            String imgUrl = imgUrls.get(i);
            all.add(new BaseMultiItemEntity(ItemTypeForImg).setObject(imgUrl));
        }
        all.add(new BaseMultiItemEntity(ItemTypeForTag).setObject(totalElements));
        if (list.size() > 0) {
            all.add(new BaseMultiItemEntity(3).setObject(totalElements));
        }
        for (GoodItemBean item : list) {
            all.add(new BaseMultiItemEntity(1).setObject(item));
        }
        // Replaces the whole list, so a load triggered by onNewIntent leaves no rows from the
        // previous good.
        goodDetailAdapter.setNewData(all);
    }

    private void doOrderClick() {
        // Does nothing until the detail has loaded, because the three ids come from goodInfo.
        if (goodInfo == null) return;
        Intent intent = new Intent(this, GoodOrderActivity.class);
        intent.putExtra(ExtraGoodId, String.valueOf(goodInfo.getFinishProductId()));
        intent.putExtra(ExtraStyleId, String.valueOf(goodInfo.getStyleId()));
        intent.putExtra(ExtraRawId, String.valueOf(goodInfo.getStoneId()));
        // putExtras runs last, so keys the current intent already holds, ExtraGoodId included,
        // replace the values set above.
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Item types for the extra photos and the tag row. They differ from types 1 and 3, which also
     * go into this list.
     */
    private static final int ItemTypeForImg = 11;
    private static final int ItemTypeForTag = 12;

    private class GoodDetailAdapter extends GoodListAdapter {

        public GoodDetailAdapter(BaseActivity activity) {
            super(activity);
            // Adds the two local layouts to the types the base adapter already registers.
            getMultiTypeDelegate().registerItemType(ItemTypeForImg, R.layout.activity_good_detail_item_iv);
            getMultiTypeDelegate().registerItemType(ItemTypeForTag, R.layout.activity_good_detail_item_recommend_tag);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity bean) {
            // The base draws its own types first; this method only adds the image and tag rows.
            super.convert(helper, bean);
            if (bean.getItemType() == ItemTypeForImg) {
                // Registers the image as a child click so onItemChildClick can open the large
                // view.
                helper.addOnClickListener(R.id.iv);
                ImageView imageView = helper.getView(R.id.iv);
                String imageUrl = (String) bean.getObject();
                GlideInit.initGoodFull2(GoodDetailActivity.this, imageUrl).into(imageView);
            } else if (bean.getItemType() == ItemTypeForTag) {
                helper.addOnClickListener(R.id.detail_recommend_customize);
                helper.addOnClickListener(R.id.detail_recommend_order);
            }
        }

        @Override
        protected void convertNumOperate(BaseViewHolder helper) {
            super.convertNumOperate(helper);
            // Shows search_head_tag on top of whatever the base sets in that row.
            helper.setVisible(R.id.search_head_tag, true);
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            super.onItemChildClick(adapter, view, position);
            BaseMultiItemEntity bean = getData().get(position);
            if (bean.getItemType() == ItemTypeForImg) {
                // Data positions skip the header, and the image rows start at position 0 with
                // photo 1. So position 0 opens index 1, matching the full image list that
                // goLargeImgView sends.
                goLargeImgView(position + 1);
            } else if (bean.getItemType() == ItemTypeForTag) {
                int id = view.getId();
                if (id == R.id.detail_recommend_order) {
                    doOrderClick();
                } else if (id == R.id.detail_recommend_customize) {
                    onCustomizeClick();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a popup that is still showing.
        popupDismiss();

        // Ends tracking for the id currently in the intent, which onNewIntent keeps up to date.
        DataCollectionUtils.onDestroyGood(this, getIntent().getStringExtra(ExtraGoodId));
    }

    private void initPopupWindow() {
        // Inflated with no parent, because the popup supplies its own window.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_base_detail_morepop, null);
        View homePageView = contentView.findViewById(R.id.base_detail_homepage);
        View msgView = contentView.findViewById(R.id.base_detail_msg);
        View shareView = contentView.findViewById(R.id.base_detail_share);
        homePageView.setOnClickListener(v -> onHomePageClick());
        msgView.setOnClickListener(v -> onMsgClick());
        shareView.setOnClickListener(v -> onShareClick());
        // A tap anywhere on the content outside the three entries closes the popup.
        contentView.setOnClickListener(v -> popupDismiss());
        // Focusable popup. The height of 300 is a placeholder that onRightClick replaces before
        // each show.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 300, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());//空白处可以消失 可选
        popupWindow.setOutsideTouchable(true);//popupwindow以外可点击 可选
    }

    private void popupDismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void onHomePageClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity, removing the activities
        // above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("MainActivity_ExtraDefaultIndex", 0);
        startActivity(intent);
    }

    private void onMsgClick() {

    }

    private void onShareClick() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("ShareActivity_ExtraShareData", getShareData());
        startActivity(intent);
        // Drops the transition animation, and the popup is closed once the share screen starts.
        contextAnimalNone();
        popupDismiss();
    }

    private ShareData getShareData() {
        ShareData shareData = new ShareData();
        shareData.setApp_name("如e定制");
        shareData.setShare_title("如e定制");
        shareData.setShare_desc("玉石原料和雕刻样式随意搭配，提供一对一的私人专属定制");
        shareData.setShare_image("https://pp.myapp.com/ma_icon/0/icon_52685128_1543562732/96");
        // The URL ends with the id currently in the intent, so after onNewIntent it shares the
        // good now shown.
        shareData.setShare_url("http://www.company.example/mall/mobile/productDetail/" + getIntent().getStringExtra(ExtraGoodId));
        return shareData;
    }

    private void onAttentionClick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("ExtraUrl", "http://www.company.example/smart/html/JadeMaintenance.html");
        intent.putExtra("ExtraTitle", "注意事项");
        startActivity(intent);
    }

    private void onCustomizeClick() {
        // Before the detail loads, info stays null and goCustomize receives null.
        GoodItemBean info = null;
        if (goodInfo != null) {
            info = new GoodItemBean();
            info.setImage(goodInfo.getPhotoUrl());
            info.setObjectId(String.valueOf(goodInfo.getFinishProductId()));
            info.setName(goodInfo.getName());
        }
        HomeFragment.goCustomize(this, info);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        log("onRightClick() called");
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            int[] location = new int[2];
            titleRight.getLocationOnScreen(location);
            // The popup fills the screen below the title button. For example, with a 1920-pixel
            // screen, the button top at 60 and a button height of 120, the height is 1920 − 60 −
            // 120 = 1740.
            float popHeight = PhoneInfo.getScreenMetrics(this).heightPixels - location[1] - titleRight.getMeasuredHeight();
            popupWindow.setHeight((int) popHeight);
            popupWindow.showAsDropDown(titleRight, 0, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the loaded detail through recreation, so the actions that need goodInfo still
        // work.
        if (goodInfo != null) outState.putParcelable("goodInfo", goodInfo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getParcelable("goodInfo") != null)
            goodInfo = savedInstanceState.getParcelable("goodInfo");
    }

    private void goLargeImgView(int position) {
        // Needs the loaded photos; before the load, or with no photoUrl, the tap is ignored.
        if (goodInfo == null || TextUtils.isEmpty(goodInfo.getPhotoUrl())) {
            return;
        }

        Intent intent = new Intent(GoodDetailActivity.this, LargePictureActivity.class);
        // Sends the full image list with the start index, so the header (0) and the list rows (1
        // onward) share one numbering.
        intent.putExtra("LargePictureActivity_ExtraImgUrls", StringUtil.getImgUrls(goodInfo.getPhotoUrl()));
        intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex", position);
        startActivity(intent);
    }
}
