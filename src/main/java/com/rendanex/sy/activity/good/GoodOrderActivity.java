/*
 * Shows an order form for one product where the user picks a style and a raw material, sets a
 * quantity, and may add a line of text and a photo. On first load, loadInitList chains three
 * requests: the style list, the stone list for the chosen style, and the detail of the product
 * that stone maps to. onLoadDetailSuccess copies that detail into the views and into
 * detailInfoBean, which every later action reads. The style and raw-material lists are kept as
 * view tags, and picking from them comes back through onActivityResult, which reloads the chain or
 * just the detail. Both buttons first add the item to the cart; submit then opens
 * OrderSubmitActivity with one ShopCardBean built from the current detail.
 */
package com.rendanex.sy.activity.good;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.beans.GoodDetailInfoBean;
import com.rendanex.sy.beans.ShopCardBean;
import com.rendanex.sy.view.PickGoodNumView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.base.Request;
import com.xin.LocalMediaUtils;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.base.BaseFloatFullActivity;
import com.xin.common.keep.bean.SelectBean;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.http.callback.SimpleCommonCallback;
import com.xin.common.keep.recycleview.PickImageQuickAdapter;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.DialogConfirmUtils;
import com.xin.common.utils.PhoneInfo;
import com.xin.common.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodOrderActivity extends BaseFloatFullActivity {
    @BindView(R.id.goodorder_style)
    TextView goodorderStyle;
    @BindView(R.id.goodorder_raw)
    TextView goodorderRaw;
    @BindView(R.id.goodorder_style_iv)
    ImageView goodorderStyleIv;
    @BindView(R.id.goodorder_styel_addition_text)
    EditText goodorderStyleAdditionText;
    @BindView(R.id.goodorder_styel_addition_img)
    TextView goodorderStyleAdditionImg;
    @BindView(R.id.goodorder_style_addition_word_layout)
    LinearLayout goodorderStyleAdditionWordLayout;
    @BindView(R.id.goodorder_style_addition_img_layout)
    LinearLayout goodorderStyleAdditionImgLayout;
    @BindView(R.id.buy_num)
    PickGoodNumView pickGoodNumView;
    @BindView(R.id.goodorder_style_tv)
    TextView goodorderStyleTv;
    @BindView(R.id.goodorder_money)
    TextView goodorderMoney;

    /**
     * Request codes for BottomSelectActivity. onLoadRawStyleSuccess also uses them to decide which
     * id goes into each SelectBean, and onActivityResult uses them to route the result.
     */
    public static final int ItemDataTagRawMaterial = 1;//原料
    public static final int ItemDataTagStyle = 2;//款式

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_order);
        ButterKnife.bind(this);
        setStatusBarTranslucent();

        initView();
    }

    private void initView() {
        // Starts the quantity picker at 1 before any detail arrives; onLoadDetailSuccess resets it
        // once the product is known.
        pickGoodNumView.setValue(1, 1);
        pickGoodNumView.setOnNumChangeListener(new BuyNumChange());
    }

    /**
     * Recomputes the shown total whenever the quantity changes, as long as a product detail is
     * loaded.
     */
    private class BuyNumChange implements PickGoodNumView.OnPickNumChangeListener {
        @Override
        public void onPickNumChange(View view, int num) {
            if (detailInfoBean != null) {
                // The total is price times the picker's current value, held in a long; for
                // example, a price of 1200 and a quantity of 3 give 3600, which formatPrice
                // renders with two decimals.
                final long money = detailInfoBean.getPrice() * pickGoodNumView.getValue();
                goodorderMoney.setText("CNY " + StringUtil.formatPrice(money, "", 2));
            }
        }
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Only the first load fetches everything; refreshes leave the current selection alone.
        if (!isRefresh) {
            final String styleId = getIntent().getStringExtra("GoodDetailActivity_ExtraStyleId");
            loadInitList(styleId, true);
        }
    }

    /**
     * isReadyLoad is true on first entry, where the style and raw ids come from the intent extras
     * and the full style list is stored. It is false after the user picks a style, where only the
     * stone list and the detail are fetched again for that one style id.
     */
    private void loadInitList(String styleId, boolean isReadyLoad) {
        final Dialog dialog = HttpX.showProgressDialog(this);
        Observable.create(new HttpX.HttpObservableCreate(HttpX.postData("Goods/AndroidClient/StyleManager/getStyleListByStyleId")
                .params("styleId", styleId)
                .params("pageInfo", getPageInfo())) {
                    @Override
                    protected JSONObject beforeCheckData() {
                        //非初始加载时，直接构造只含所选款式的结果
                        if (!isReadyLoad) {
                            // Builds a fake style-list response with a single item and code 200,
                            // so the next step can treat a picked style just like a loaded list.
                            final JSONObject beanJson = new JSONObject();
                            final JSONObject value = new JSONObject();
                            final JSONArray content = new JSONArray();
                            final JSONObject item = new JSONObject();
                            item.put("id", styleId);
                            content.add(item);
                            value.put("content", content);
                            beanJson.put("value", value);
                            beanJson.put("code", 200);
                            return beanJson;
                        }
                        return super.beforeCheckData();
                    }
                })
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(HttpX.postData("Goods/AndroidClient/StoneManager/getStoneList")
                        .params("pageInfo", getPageInfo())) {
                    @Override

                    protected void beforeCheckData(Request request, JSONObject beanJson) {
                        super.beforeCheckData(request, beanJson);
                        final JSONObject value = beanJson.getJSONObject("value");

                        if (value != null && value.containsKey("content")) {
                            final JSONArray array = value.getJSONArray("content");
                            // With no style there can be no stones, so the raw list tag gets an
                            // empty list and the title tag an empty string, and code 201 replaces
                            // 200 on the result.
                            if (array.size() == 0) {
                                beanJson.fluentPut("code", 201);
                                goodorderRaw.setTag(R.id.TagGlideImgId, new ArrayList());
                                goodorderRaw.setTag("");
                            } else {
                                // Chooses the style whose id matches the intent's styleId and
                                // falls back to the first entry; for example, with ids [a, b, c]
                                // and styleId b, the stones of b are requested.
                                if (isReadyLoad) {
                                    final List<RawStyleItemBean> data = array.toJavaList(RawStyleItemBean.class);
                                    RawStyleItemBean defItemData = data.get(0);
                                    for (RawStyleItemBean itemData : data) {
                                        if (itemData.getId().equals(styleId)) {
                                            defItemData = itemData;
                                            break;
                                        }
                                    }

                                    request.params("id", defItemData.getId());
                                    // The full style list is stored only here, so after the user
                                    // picks a style the selector still offers the originally
                                    // loaded list rather than the one-item synthetic list.
                                    goodorderStyle.setTag(R.id.TagGlideImgId, data);
                                } else {
                                    request.params("id", String.valueOf(styleId));
                                }
                            }
                        } else {
                            beanJson.fluentPut("code", 201);
                            goodorderRaw.setTag(R.id.TagGlideImgId, new ArrayList());
                            goodorderRaw.setTag("");
                        }
                    }
                })
                .map(new HttpX.HttpObservableMap(loadDetailRequest("")) {
                    @Override
                    protected void beforeCheckData(Request request, JSONObject beanJson) {
                        super.beforeCheckData(request, beanJson);
                        final JSONObject value = beanJson.getJSONObject("value");

                        if (value != null && value.containsKey("content")) {
                            final JSONArray array = value.getJSONArray("content");
                            if (array.size() == 0) {
                                beanJson.fluentPut("code", 201);
                                goodorderRaw.setTag(R.id.TagGlideImgId, new ArrayList());
                                goodorderRaw.setTag("");
                            } else {
                                final List<RawStyleItemBean> data = array.toJavaList(RawStyleItemBean.class);
                                RawStyleItemBean defItemData = data.get(0);
                                // The intent's raw id is honoured only on first load; after a
                                // style change the first stone of the new list is used.
                                if (isReadyLoad) {
                                    final String rawId = getIntent().getStringExtra("GoodDetailActivity_ExtraRawId");
                                    for (RawStyleItemBean itemData : data) {
                                        if (itemData.getId().equals(rawId)) {
                                            defItemData = itemData;
                                            break;
                                        }
                                    }
                                }
                                // Two separate tags: the keyed tag holds the whole stone list for
                                // the raw-material selector, and the plain tag holds the chosen
                                // title, which the observer later copies into the text.
                                goodorderRaw.setTag(R.id.TagGlideImgId, data);
                                goodorderRaw.setTag(defItemData.getTitle());
                                request.params("finishProductId", defItemData.getProductId());
                            }
                        } else {
                            beanJson.fluentPut("code", 201);
                            goodorderRaw.setTag(R.id.TagGlideImgId, new ArrayList());
                            goodorderRaw.setTag("");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, dialog) {
                    @Override
                    protected boolean acceptErrorCode(JSONObject beanJson) {
                        super.acceptErrorCode(beanJson);
                        onLoadDetailSuccess(null);
                        goodorderRaw.setText((String) goodorderRaw.getTag());
                        return true;
                    }

                    @Override
                    protected boolean acceptError(Throwable e) {
                        // A failed request says nothing of the login: the network error is shown.
                        super.acceptError(e);
                        GoodOrderActivity.this.close();
                        return true;
                    }

                    @Override
                    protected void accept(JSONObject value) {
                        final GoodDetailInfoBean detailBean = value.getJSONObject("value").toJavaObject(GoodDetailInfoBean.class);

                        onLoadDetailSuccess(detailBean);
                        goodorderRaw.setText((String) goodorderRaw.getTag());

                        // On first load the style label is filled from the stored list, again
                        // matching styleId or falling back to the first entry.
                        if (isReadyLoad) {
                            List<RawStyleItemBean> data = (List<RawStyleItemBean>) goodorderStyle.getTag(R.id.TagGlideImgId);
                            RawStyleItemBean defItemData = data.get(0);
                            for (RawStyleItemBean itemData : data) {
                                if (itemData.getId().equals(styleId)) {
                                    defItemData = itemData;
                                    break;
                                }
                            }
                            goodorderStyle.setText(defItemData.getTitle());
                        }
                    }
                });
    }

    protected String getPageInfo() {
        // Asks for the first page of up to 1000 entries sorted descending, which in practice is
        // meant to fetch whole lists in one request.
        return new JSONObject()
                .fluentPut("pageNum", 0)
                .fluentPut("sortDesc", "DESC")
                .fluentPut("pageSize", 1000)
                .toJSONString();
    }

    /**
     * Reloads only the product detail after a raw material is picked; finishProductId is a
     * productId taken from the stone list. An error code clears the form before the base handling
     * runs.
     */
    private void loadDetailData(String finishProductId, boolean isRefreshing) {
        loadDetailRequest(finishProductId).execute(new HttpCallBack<BaseBeanT<GoodDetailInfoBean>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<GoodDetailInfoBean> bean) {
                onLoadDetailSuccess(bean.getData());
            }

            @Override
            protected boolean onErrorCode(int code) {
                onLoadDetailSuccess(null);
                return super.onErrorCode(code);
            }
        });
    }

    /**
     * Shared by the request chain, which starts it empty and fills finishProductId later, and by
     * loadDetailData.
     */
    private Request loadDetailRequest(String finishProductId) {
        return HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail")
                .params("finishProductId", finishProductId);
    }

    /**
     * Handles both success and failure: null clears the price, description and image, resets the
     * quantity, and hides both extra-input rows. A non-null detail shows each extra-input row only
     * when its flag is non-null.
     */
    private void onLoadDetailSuccess(GoodDetailInfoBean detailBean) {
        detailInfoBean = detailBean;
        goodorderStyleAdditionWordLayout.setVisibility(detailBean == null || detailBean.getUploadWordFlag() == null ? View.GONE : View.VISIBLE);
        goodorderStyleAdditionImgLayout.setVisibility(detailBean == null || detailBean.getUploadPhotoFlag() == null ? View.GONE : View.VISIBLE);

        if (detailBean == null) {
            goodorderMoney.setText("CNY " + StringUtil.formatPrice(0.0, "", 2));
            goodorderStyleTv.setText("");

            goodorderStyleIv.setImageResource(R.drawable.default_img);
            pickGoodNumView.setValue(1, 1);
        } else {
            goodorderMoney.setText("CNY " + StringUtil.formatPrice(detailBean.getPrice(), "", 2));

            GlideInit.initGoodHalf(this, StringUtil.getImgUrl(detailBean.getPhotoUrl()))
                    .into(goodorderStyleIv);

            // Shows the name, then on a second line the net weight with its unit.
            goodorderStyleTv.setText(detailBean.getName() + "\n净" + detailBean.getWeight() + detailBean.getWeightUnit() + "重");

            pickGoodNumView.setValue(1, detailBean.getSkuNum());
        }
    }

    @OnClick(R.id.goodorder_add)
    public void onGoodOrderAddShopCartClicked() {
        log("onGoodOrderAddShopCartClicked() called");
        addShopCart(new CallBack() {
            @Override
            public void onCallBack(String cardId) {
                toast("加入购物车成功");
            }
        });
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the activities
     * above it instead of stacking a new one; the extra asks it to open on index 1.
     */
    final void goShopCart() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MainActivity_ExtraDefaultIndex", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        contextAnimalNone();
    }

    @OnClick(R.id.goodorder_submit)
    public void onSubmitClicked() {
        log("onSubmitClicked() called");
        addShopCart(new CallBack() {
            @Override
            public void onCallBack(String cardId) {
                // The image tag holds the id from the upload response. Without it the order goes
                // out with no photo; otherwise the id is first turned into a URL.
                if (goodorderStyleAdditionImg.getTag(R.id.TagGlideImgId) == null) {
                    goOrderSubmit(cardId, null);
                } else {
                    loadProcessImgUrl(cardId, (String) goodorderStyleAdditionImg.getTag(R.id.TagGlideImgId));
                }
            }
        });
    }

    /**
     * Sends the uploaded photo id with state "1" and passes the returned URL, together with the
     * new cart id, to goOrderSubmit.
     */
    private void loadProcessImgUrl(final String goodCardId, String photoId) {
        HttpX.postData("Goods/PhotoClient/getPhoto")
                .params("id", photoId)
                .params("state", "1")
                .execute(new HttpCallBack<BaseBeanT<String>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<String> bean) {
                        //返回图片url
                        goOrderSubmit(goodCardId, bean.getData());
                    }
                });
    }

    /**
     * Builds a single-entry list: the quantity, the current price, the cart id just returned, and
     * one goods item of type "1" taken from detailInfoBean. It then opens the order screen and
     * closes this one.
     */
    private void goOrderSubmit(String goodCardId, String photoUrl) {
        ArrayList<ShopCardBean> cardBeans = new ArrayList<>();
        final ShopCardBean bean = new ShopCardBean();
        bean.setNum(pickGoodNumView.getValue());
        bean.setType(15);
        bean.setPrice(detailInfoBean.getPrice());
        bean.setId(goodCardId);
        ArrayList<ShopCardBean.GoodItemInfo> goodItemInfos = new ArrayList<>();

        final ShopCardBean.GoodItemInfo goodItemInfo = new ShopCardBean.GoodItemInfo();
        goodItemInfo.setGoodsType("1");
        goodItemInfo.setName(detailInfoBean.getName());
        goodItemInfo.setPhoto(detailInfoBean.getPhotoUrl());
        goodItemInfo.setId(String.valueOf(detailInfoBean.getFinishProductId()));
        goodItemInfos.add(goodItemInfo);
        bean.setCommonGoodsPojoList(goodItemInfos);
        // A missing photo is sent as an empty string, not null.
        bean.setPhotoUrl(photoUrl == null ? "" : photoUrl);
        bean.setWord(goodorderStyleAdditionText.getText().toString());
        cardBeans.add(bean);

        Intent intent = new Intent(this, OrderSubmitActivity.class);
        intent.putParcelableArrayListExtra("OrderSubmitActivity_ExtraShopCartList", cardBeans);
        startActivity(intent);

        close();
    }

    /**
     * Does nothing if getUserBean returns null, and stops with a toast when no product detail is
     * loaded or the quantity is below 1. On success it hands the server's data string, used as the
     * cart id, to callBack.
     */
    private void addShopCart(final CallBack callBack) {
        if (UserBeanUtils.getUserBean(this, true) == null)
            return;
        if (detailInfoBean == null) {
            toast("款式/原料未选择");
            return;
        }

        // photoUrl is really the uploaded image id stored by onActivityResult, or null if no photo
        // was added.
        final String photoUrl = (String) goodorderStyleAdditionImg.getTag(R.id.TagGlideImgId);
        final String word = goodorderStyleAdditionText.getText().toString();

        if (pickGoodNumView.getValue() < 1) {
            toast("请输入购买数量");
            return;
        }
        HttpX.postData("Order/AndroidClient/CartManager/add")
                .params("styleId", detailInfoBean.getStyleId())
                .params("stoneId", detailInfoBean.getStoneId())
                .params("finishProductId", detailInfoBean.getFinishProductId())
                .params("photoUrl", photoUrl)
                .params("num", pickGoodNumView.getValue())
                .params("word", TextUtils.isEmpty(word) ? null : word)
                .execute(new SimpleCommonCallback<BaseBeanT<String>>(this) {
                    @Override
                    public void onSuccess(BaseBeanT<String> bean, Call call, Response response) {
                        // A duplicate item is recognised by the exact server message and checked
                        // before the code, so it opens the go-to-cart dialog whatever code comes
                        // with it.
                        if ("购物车已有同种原料与样式不能重复添加！".equals(bean.getMsg())) {
                            DialogConfirmUtils.showDialog(GoodOrderActivity.this, "购物车已存在该商品",
                                    "去购物车", "取消",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            goShopCart();
                                        }
                                    }, null);
                        } else {
                            if (bean.getCode() != 200) {
                                toast(bean.getMsg());
                                return;
                            }

                            callBack.onCallBack(bean.getData());
                        }
                    }
                });
    }

    /**
     * Receives the cart id after a successful add; the two buttons differ only in what they do
     * with it.
     */
    interface CallBack {
        void onCallBack(String cardId);
    }

    @OnClick({R.id.goodorder_bg, R.id.goodorder_back})
    public void onGoodOrderCloseClicked() {
        close();
        // Passing 0, 0 turns off the exit animation for this close.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.goodorder_styel_addition_img)
    public void onViewClicked() {
        PickImageQuickAdapter.pickImgSingle(this, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Each case only acts on a positive result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Only the first picked image is used. It is uploaded, then previewed, and the
                    // first element of the JSON array in the response value is kept as its id.
                    if (selectList.size() > 0) {
                        final String path = LocalMediaUtils.getPath(selectList.get(0));
                        HttpX.postImg(path).execute(new HttpCallBack<BaseBeanT<String>>(this) {
                            @Override
                            protected void onSuccess(BaseBeanT<String> bean) {
                                GoodOrderActivity.this.log("onSuccess() called with: bean = [" + bean + "]");
                                onImgUploadSuccess(path);
                                goodorderStyleAdditionImg.setTag(R.id.TagGlideImgId, JSONArray.parseArray(bean.getValue()).getString(0));
                            }
                        });
                    }
                    break;
                case ItemDataTagStyle: {
                    // The selector returns its list plus the chosen index; index 0 is used if the
                    // index extra is missing.
                    SelectBean itemData = (SelectBean) data.getParcelableArrayListExtra("BottomSingleSelectActivity_data").get(data.getIntExtra("BottomSingleSelectActivity_index", 0));
                    goodorderStyle.setText(itemData.getTitle());
                    // A new style invalidates the stone and product, so the whole chain runs again
                    // in single-style mode.
                    loadInitList(itemData.getId(), false);
                }
                break;
                case ItemDataTagRawMaterial: {
                    SelectBean itemData = (SelectBean) data.getParcelableArrayListExtra("BottomSingleSelectActivity_data").get(data.getIntExtra("BottomSingleSelectActivity_index", 0));
                    goodorderRaw.setText(itemData.getTitle());
                    // For raw materials the SelectBean id is the stone's productId, so only the
                    // detail needs reloading.
                    loadDetailData(itemData.getId(), false);
                }
                break;
            }
        }
    }

    public void onImgUploadSuccess(String path) {
        // The preview is 50 dp converted to pixels; at density 3.0 that is 150 px square.
        final int previewSize = (int) (50 * PhoneInfo.getScreenMetrics(this).density);
        Glide.with(this).load(path).apply(new RequestOptions().dontAnimate().override(previewSize)).into(new SimpleTarget<Drawable>(previewSize, previewSize) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The button's label is cleared and the thumbnail drawn at its start, so the
                // picked image replaces the prompt text.
                goodorderStyleAdditionImg.setText("");
                goodorderStyleAdditionImg.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null);
            }
        });
    }

    @OnClick(R.id.goodorder_raw)
    public void onGoodorderRawClicked() {
        //原料点击
        if (goodorderRaw.getTag(R.id.TagGlideImgId) == null)
            return;
        onLoadRawStyleSuccess(ItemDataTagRawMaterial, (ArrayList<RawStyleItemBean>) goodorderRaw.getTag(R.id.TagGlideImgId));
    }

    @OnClick(R.id.goodorder_style)
    public void onGoodorderStyleClicked() {
        // Same guard as for raw materials; this tag is set only on first load.
        if (goodorderStyle.getTag(R.id.TagGlideImgId) == null)
            return;
        onLoadRawStyleSuccess(ItemDataTagStyle, (ArrayList<RawStyleItemBean>) goodorderStyle.getTag(R.id.TagGlideImgId));
    }

    /**
     * type is both the request code and the id choice: styles pass their own id, raw materials
     * pass productId so the result can load the product detail directly.
     */
    private void onLoadRawStyleSuccess(int type, ArrayList<RawStyleItemBean> data) {
        if (data.size() == 0) {
            toast("无更多选择");
            return;
        }

        ArrayList<SelectBean> selectBeans = new ArrayList<>();
        for (RawStyleItemBean itemDataBean : data) {
            selectBeans.add(new SelectBean(type == ItemDataTagStyle ? itemDataBean.getId() : itemDataBean.getProductId(), itemDataBean.getTitle()));
        }

        Intent intent = new Intent(this, BottomSelectActivity.class);
        intent.putExtra("BottomSingleSelectActivity_ExtraSelectMode", 1);
        intent.putParcelableArrayListExtra("BottomSingleSelectActivity_ExtraListData", selectBeans);
        startActivityForResult(intent, type);
        contextAnimalNone();
    }

    /**
     * Row bean filled by fastjson through its setters. setName feeds title, and setFinishProductId
     * feeds productId, so the style and stone lists can use either key for the same field.
     */
    public static class RawStyleItemBean {
        private String id;
        private String title;
        private String productId;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProductId() {
            return productId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFinishProductId(String productId) {
            this.productId = productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setName(String title) {
            setTitle(title);
        }
    }

    /**
     * Null until a detail loads and reset to null on any load error. Adding to the cart, the price
     * total and the large-image view all check it first.
     */
    GoodDetailInfoBean detailInfoBean;

    @OnClick({R.id.goodorder_style_iv,R.id.goodorder_style_iv_bg})
    public void onViewClickedStyleIv() {
        // Without a loaded detail there is no photo to enlarge.
        if (detailInfoBean == null)
            return;
        Intent intent = new Intent(this, LargePictureActivity.class);
        intent.putExtra("LargePictureActivity_ExtraImgUrls", StringUtil.getImgUrls(detailInfoBean.getPhotoUrl()));
        startActivity(intent);
    }
}
