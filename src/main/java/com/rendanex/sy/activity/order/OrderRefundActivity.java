/*
 * Runs a refund-request screen for one order: it fetches the order by the id passed in the intent,
 * then lays out a three-column grid of mixed rows held in one adapter list. The rows are an
 * optional goods-picker header (type 4), goods (type 1), one reason/remark/amount form (type 2)
 * and image tiles (type 3). That list is the shared state: the reason and goods pickers return
 * through onActivityResult and rewrite rows in it, and submit reads goods, form and images back
 * out of it. Submitting first uploads any chosen images as a photo album, then posts the refund
 * with that album's id, and closes the screen on success.
 */
package com.rendanex.sy.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.rendanex.sy.beans.OrderDetailData;
import com.rendanex.sy.beans.ShopCardBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.base.Request;
import com.xin.LocalMediaUtils;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.bean.SelectBean;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.JsonUtils;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.BaseMultiItemEntity;
import com.xin.common.keep.recycleview.GridItemDecoration;
import com.xin.common.keep.recycleview.PickImageQuickAdapter;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;
import com.xin.view.utils.RefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OrderRefundActivity extends BaseHeadActivity {
    /**
     * Intent key for the order id; loadData toasts and closes the screen when it is absent.
     */
    public static String ExtraOrderID = "OrderRefundActivity_ExtraOrderID";
    /**
     * Optional intent key; when set, only the product whose item id equals it is listed as a goods
     * row.
     */
    public static String ExtraSelectGoodId = "OrderRefundActivity_ExtraSelectGoodId";

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private RefundAdapter quickAdapter;
    /**
     * Request code for the goods picker, passed by the header row's click handler and checked in
     * onActivityResult.
     */
    private final int RequestCodeForPickGood = 5603;
    @BindView(R.id.submit)
    RoundTextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("申请退款", "Application for refund");
        initView();
    }

    /**
     * The decoration added here is later fetched back as item decoration 0 in loadOrderSuccess and
     * cast, so it has to stay the first decoration added.
     */
    private void initView() {
        submit.setVisibility(View.VISIBLE);
        lrv.setLayoutManager(new GridLayoutManager(this, 3));
        lrv.addItemDecoration(new GridItemDecoration(this));
        quickAdapter = new RefundAdapter(this);
        quickAdapter.bindToRecyclerView(lrv);
        lrl.setRefreshListener(new RefreshLoadMoreListener(this));
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // A refresh call (isRefresh true) does nothing beyond the base class; only the other path
        // checks the id and fetches the order.
        if (!isRefresh) {
            if (getIntent().getStringExtra(ExtraOrderID) == null) {
                toast("未找到订单ID");
                close();
                return;
            }
            loadOrderDetail();
        }
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    private void loadOrderDetail() {
        HttpX.postData("Order/AndroidClient/OrderManager/getInfo")
                .params("orderId", getIntent().getStringExtra(ExtraOrderID))
                .execute(new HttpCallBack<BaseBeanT<OrderDetailData>>(this) {
                    // On an error code the refresh indicator is stopped and the screen closed
                    // before the base handler runs, so no empty form is left open.
                    @Override
                    protected boolean onErrorCode(int errorCode) {
                        lrl.refreshComplete();
                        close();
                        return super.onErrorCode(errorCode);
                    }

                    @Override
                    protected void onSuccess(BaseBeanT<OrderDetailData> data) {
                        lrl.refreshComplete();
                        loadOrderSuccess(data.getData());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the adapter first, which reacts only to the picture chooser's
        // request code; the branches below handle the goods picker and the reason picker (request
        // 632).
        quickAdapter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodeForPickGood && resultCode == RESULT_OK) {
            onPickGoods(data.getParcelableArrayListExtra("OrderRefundPickGoodActivity_ExtraGoodsData"));
        } else if (requestCode == 632 && resultCode == RESULT_OK) {
            onPickReasonSuccess(data);
        }
    }

    /**
     * Reads the chosen index (0 when missing) into the returned list and writes that option's
     * title into the first form row only, redrawing just that row.
     */
    private void onPickReasonSuccess(Intent result) {
        int index = result.getIntExtra("BottomSingleSelectActivity_index", 0);
        ArrayList<SelectBean> datas = result.getParcelableArrayListExtra("BottomSingleSelectActivity_data");
        SelectBean bean = datas.get(index);
        List<BaseMultiItemEntity> dataBeans = quickAdapter.getData();
        for (int i = 0; i < dataBeans.size(); i++) {
            if (dataBeans.get(i).getItemType() == 2) {
                RefundData data = (RefundData) dataBeans.get(i).getObject();
                data.setReason(bean.getTitle());
                quickAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Rebuilds the list around the picked goods: they are added last-to-first, the header is put
     * back at index 0, every other non-goods row keeps its order after them, and all old goods
     * rows are dropped. For picked [A, B] and current [H, X, D, I] the result is [H, B, A, D, I].
     */
    private void onPickGoods(ArrayList<ShopCardBean.GoodItemInfo> list) {
        List<BaseMultiItemEntity> beans = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            beans.add(new BaseMultiItemEntity(1).setObject(list.get(i)));
        }
        for (BaseMultiItemEntity bean : quickAdapter.getData()) {
            if (bean.getItemType() == 4) {
                beans.add(0, bean);
            } else if (bean.getItemType() != 1) {
                beans.add(bean);
            }
        }
        quickAdapter.setNewData(beans);
    }

    /**
     * Proceeds only when the order allows refunds and has at least one refundable product;
     * otherwise it toasts and closes.
     */
    private void loadOrderSuccess(OrderDetailData data) {
        ArrayList<OrderDetailData.ProductCommonPojosBean> list = data.getCanRefundList();
        if (data.canRefund() && list.size() >= 1) {
            List<BaseMultiItemEntity> beans = new ArrayList<>();
            // The goods-picker header appears only for more than one product whose first entry is
            // not a design order.
            if (list.size() > 1 && !list.get(0).isDesignOrder())
                beans.add(new BaseMultiItemEntity(4).setObject(new RefundHeaderData().setCanRefundList(list)));
            String selectId = getIntent().getStringExtra(ExtraSelectGoodId);
            // Every product is marked checked, but when a selected id was passed only the matching
            // product becomes a row; with no id all products become rows.
            for (OrderDetailData.ProductCommonPojosBean product : list) {
                if (selectId != null && !selectId.equals(product.getItemId())) {
                    product.setChecked(true);
                    continue;
                }
                product.setChecked(true);
                beans.add(new BaseMultiItemEntity(1).setObject(product));
            }
            RefundData refundData = new RefundData().setOrderData(data);
            // The reason defaults to the first fixed option, so the reason check in checkData
            // passes until the reason is emptied.
            refundData.setReason(quickAdapter.getSelectReasonBeans().get(0).getTitle());
            beans.add(new BaseMultiItemEntity(2).setObject(refundData));
            // An empty LocalMedia has no path, which convertImage treats as the add-image tile.
            beans.add(new BaseMultiItemEntity(3).setObject(new LocalMedia()));
            quickAdapter.setNewData(beans);
            GridItemDecoration decoration = (GridItemDecoration) lrv.getItemDecorationAt(0);
            // The count passed is product count plus 2 when there are several products, plus 1
            // otherwise: 3 products give 5, 1 product gives 2.
            decoration.setFirstViewShowSpace(list.size() + (list.size() > 1 ? 2 : 1));
        } else {
            toast("该订单状态不能申请退款");
            close();
        }
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked() {
        if (!checkData()) return;
        Dialog dialog = HttpX.showProgressDialog(this);
        // Millisecond timestamp used as both the album name and the album description of the
        // upload.
        String time = new Date().getTime() + "";
        // With local images the first step uploads them; without, it emits a made-up success JSON
        // with code 200, so the refund step below runs the same way in both cases.
        ObservableOnSubscribe<String> before = getLocalImgs().size() > 0 ?
                new HttpX.HttpObservableCreate(HttpX.postData("Goods/PhotoClient/addPhoto")
                        .addFileParams("fileList", getLocalImgs())
                        .params("androidStockPhotoPojo",
                                new JSONObject()
                                        .fluentPut("name", time)
                                        .fluentPut("description", time)
                                        .toJSONString())
                        .params("typeState", true)
        ) : new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(JsonUtils.getError(200, "").toJSONString());
                emitter.onComplete();
            }
        };
        Observable.create(before)
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(HttpX.postData("Order/AndroidClient/OrderManager/refund")) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject data) {
                        RefundData refundData = getRefundData();
                        request.params("refundPojo", new JSONObject()
                                .fluentPut("albumId", data.getString("value"))
                                .fluentPut("text", refundData != null ? refundData.getReason() : "")
                                .fluentPut("remarks", refundData != null ? refundData.getRemark() : "")
                                .fluentPut("orderNo", refundData != null ? refundData.getOrderData().getOrderNo() : "")
                                .fluentPut("itemInfo", getGoodList())
                                .toJSONString()
                        );
                        return super.beforeRequest(request, data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, dialog) {
                    @Override
                    protected void accept(JSONObject data) {
                        toast("退款申请成功");
                        // RESULT_OK tells the calling screen the refund request went through.
                        setResult(RESULT_OK);
                        close();
                    }
                });
    }

    @NotNull
    private JSONArray getGoodList() {
        JSONArray array = new JSONArray();
        List<BaseMultiItemEntity> beans = quickAdapter.getData();
        for (int i = 0; i < beans.size(); i++) {
            BaseMultiItemEntity bean = beans.get(i);
            if (bean.getItemType() == 1) {
                OrderDetailData.ProductCommonPojosBean product = (OrderDetailData.ProductCommonPojosBean) bean.getObject();
                if ("16".equals(product.getTypeFlag()) && array.size() > 0) return array;
                array.add(new JSONObject()
                        .fluentPut("itemId", product.getItemId())
                        .fluentPut("num", product.getNum())
                );
            }
        }
        return array;
    }

    /**
     * All products in goods rows, without the cut-off applied in getGoodList; used for the amount
     * shown in the form row.
     */
    private List<OrderDetailData.ProductCommonPojosBean> getGoodListInfo() {
        List<OrderDetailData.ProductCommonPojosBean> array = new ArrayList<>();
        List<BaseMultiItemEntity> beans = quickAdapter.getData();
        for (int i = 0; i < beans.size(); i++) {
            BaseMultiItemEntity bean = beans.get(i);
            if (bean.getItemType() == 1) {
                array.add((OrderDetailData.ProductCommonPojosBean) bean.getObject());
            }
        }
        return array;
    }

    /**
     * Data of the first form row, or null when the list has none yet.
     */
    private RefundData getRefundData() {
        List<BaseMultiItemEntity> beans = quickAdapter.getData();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getItemType() == 2) return (RefundData) beans.get(i).getObject();
        }
        return null;
    }

    @NotNull
    private List<File> getLocalImgs() {
        List<File> localImgs = new ArrayList<>();
        List<LocalMedia> list = quickAdapter.getSelectMedia();
        for (int i = 0; i < list.size(); i++) {
            String path = LocalMediaUtils.getPath(list.get(i));
            if (!TextUtils.isEmpty(path)) {
                localImgs.add(new File(path));
            }
        }
        return localImgs;
    }

    /**
     * Goods are counted through getGoodList, so the check sees the same cut-off list the request
     * will send.
     */
    private boolean checkData() {
        if (getGoodList().size() < 1) {
            toast("请选择要退款的商品");
            return false;
        }
        RefundData data = getRefundData();
        if (data == null || TextUtils.isEmpty(data.getReason())) {
            toast("请选择退款原因");
            return false;
        }
        return true;
    }

    /**
     * Adapter over the shared row list; the picture-chooser result and deletions edit its image
     * tiles directly, and getSpanSize lets image tiles sit three to a row while every other row
     * spans all three columns.
     */
    public class RefundAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder>
            implements BaseQuickAdapter.SpanSizeLookup {
        /**
         * Upper limit on image tiles; an add tile is appended only while fewer images than this
         * are chosen.
         */
        int maxSize = 6;
        Activity context;

        public RefundAdapter(Activity context) {
            super(new ArrayList<>());
            this.context = context;
            addItemType(4, R.layout.activity_order_refund_mulit_good_header);
            addItemType(1, R.layout.activity_order_refund_good_item);
            addItemType(2, R.layout.activity_order_refund_data);
            addItemType(3, R.layout.pick_image_item2);
            this.setSpanSizeLookup(this);
        }

        /**
         * Returns every image tile's media, the add tile included.
         */
        public List<LocalMedia> getSelectMedia() {
            List<LocalMedia> list = new ArrayList<>();
            final int size = getData().size();
            for (int i = 0; i < size; i++) {
                if (getData().get(i).getItemType() == 3) {
                    list.add((LocalMedia) getData().get(i).getObject());
                }
            }
            return list;
        }

        /**
         * Replaces all image tiles with the chooser's result, removing backwards so indices stay
         * valid during removal. Choosing 2 images gives 3 tiles (2 plus the add tile); choosing 6
         * gives 6 tiles with no add tile.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);// 图片选择结果回调
                if (selectList.size() < maxSize) {
                    // 最后一个可以上传
                    selectList.add(new LocalMedia());
                }
                for (int i = getData().size() - 1; i >= 0; i--) {
                    if (getData().get(i).getItemType() == 3) {
                        getData().remove(i);
                    }
                }
                for (int i = 0; i < selectList.size(); i++) {
                    getData().add(new BaseMultiItemEntity(3).setObject(selectList.get(i)));
                }
                notifyDataSetChanged();
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {
            if (item.getItemType() == 3) {
                convertImage(helper, (LocalMedia) item.getObject());
            } else if (item.getItemType() == 1) {
                convertGood(helper, (OrderDetailData.ProductCommonPojosBean) item.getObject());
            } else if (item.getItemType() == 2) {
                convertData(helper, (RefundData) item.getObject());
            } else if (item.getItemType() == 4) {
                convertPickGoodHeader(helper, (RefundHeaderData) item.getObject());
            }
        }

        private void convertPickGoodHeader(BaseViewHolder helper, RefundHeaderData object) {
            // The click sends the full refundable list and the item ids now shown; the result
            // returns to the activity under RequestCodeForPickGood.
            helper.getView(R.id.pick_good).setOnClickListener(v -> {
                ArrayList<String> list = new ArrayList<>();
                for (BaseMultiItemEntity entity : getData()) {
                    if (1 == entity.getItemType()) {
                        list.add(((OrderDetailData.ProductCommonPojosBean) entity.getObject()).getItemId());
                    }
                }
                Intent intent = new Intent(context, OrderRefundPickGoodActivity.class);
                intent.putParcelableArrayListExtra("OrderRefundPickGoodActivity_ExtraGoodsData", object.getCanRefundList());
                intent.putStringArrayListExtra("OrderRefundPickGoodActivity_ExtraSelectGoodsData", list);
                startActivityForResult(intent, RequestCodeForPickGood);
            });
        }

        private void convertData(BaseViewHolder holder, @NotNull RefundData bean) {
            TagTextView reason = holder.getView(R.id.refund_rease);
            // An empty reason shows the hint and clears the text, so a recycled view shows no
            // earlier reason.
            if (TextUtils.isEmpty(bean.getReason())) {
                reason.getTextTv().setHint("请选择");
                reason.setText("");
            } else {
                reason.setText(bean.getReason());
            }
            // Opens the reason list in single-select mode with the current reason pre-marked; the
            // pick comes back under request 632.
            reason.getTextTv().setOnClickListener(v -> {
                Intent intent = new Intent(context, BottomSelectActivity.class);
                intent.putExtra("BottomSingleSelectActivity_ExtraListData", getSelectReasonBeans());
                intent.putExtra("BottomSingleSelectActivity_ExtraTitleStr", "退货原因");
                intent.putExtra("BottomSingleSelectActivity_ExtraSelectMode", 1);
                startActivityForResult(intent, 632);
                contextAnimalNone();
            });
            TagEditView remark = holder.getView(R.id.refund_remark);
            // The watcher of an earlier bind goes before the text is set; the row keeps one.
            remark.getTextTv().removeTextChangedListener((TextWatcher) remark.getTextTv().getTag());
            if (TextUtils.isEmpty(bean.getRemark())) {
                remark.getTextTv().setHint("选填");
                remark.setText("");
            } else {
                remark.setText(bean.getRemark());
            }
            // Stores every edit into the bound RefundData, so the remark survives rebinds and is
            // read at submit time.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setRemark(s.toString());
                }
            };
            remark.getTextTv().addTextChangedListener(watcher);
            remark.getTextTv().setTag(watcher);
            List<OrderDetailData.ProductCommonPojosBean> beans = getGoodListInfo();
            // Sums price times quantity, truncating each product's amount to a whole number, and
            // stops before a design-order product once the total is above zero.
            long totalPrice = 0;
            for (int i = 0; i < beans.size(); i++) {
                OrderDetailData.ProductCommonPojosBean good = beans.get(i);
                if (good.isDesignOrder() && totalPrice > 0) break;
                totalPrice += (long) (good.getPrice() * good.getNum());
            }
            OrderDetailData data = bean.getOrderData();
            // Share of the coupon discount proportional to the selected goods
            if (data.getTicketPrice() > 0) {
                // For a total of 100, an all price of 400 and a ticket of 40 this gives 100 * 360
                // / 400 = 90.
                totalPrice = totalPrice * (data.getAllPrice() - data.getTicketPrice()) / data.getAllPrice();
            }
            TagTextView refund_price = holder.getView(R.id.refund_price);
            refund_price.setText(StringUtil.formatPrice(totalPrice));
            // The text says the money goes back by the original payment route only when the order
            // price is not zero and nothing was paid from balance or a cash card; otherwise it
            // says the refund goes to the account balance.
            boolean yhqtk = data.getPrice() == 0;
            boolean yetk = data.getBalancePrice() > 0;
            boolean xjktk = data.getCashCardPrice() > 0;
            boolean zfk = !yhqtk && !yetk && !xjktk;
            holder.setText(R.id.refund_price2, (zfk ? "将原路退到支付帐号" : "将退款至帐户余额") + ",以实际到帐金额为准");
            // The picker listener receives the image list as it stands at bind time.
            holder.getView(R.id.pick_img).setOnClickListener(
                    new PickImageQuickAdapter.PickImageClick(context, maxSize, getSelectMedia()));
        }

        @NotNull
        private ArrayList<SelectBean> getSelectReasonBeans() {
            ArrayList<SelectBean> list = new ArrayList<>();
            list.add(new SelectBean("0", "质量问题"));
            list.add(new SelectBean("1", "商品与描述不符"));
            list.add(new SelectBean("2", "误购(不喜欢/不合适)"));
            list.add(new SelectBean("3", "卖家发错货"));
            list.add(new SelectBean("4", "七天无理由退货"));
            list.add(new SelectBean("5", "其它"));
            RefundData data = getRefundData();
            if (data != null) {
                String title = data.getReason();
                if (title != null && title.length() > 0) {
                    for (SelectBean bean : list) {
                        if (bean.getTitle().equals(title)) bean.setSelect(true);
                    }
                }
            }
            return list;
        }

        private void convertGood(BaseViewHolder holder, OrderDetailData.ProductCommonPojosBean good) {
            // A design order with no goods item of its own shows the first entry of its common
            // goods list.
            ShopCardBean.GoodItemInfo object = good.getGoodItem();
            if (object == null && good.isDesignOrder()) {
                object = good.getCommonGoodsPojoList().get(0);
            }
            ImageView imageView = holder.getView(R.id.order_item_iv);
            GlideInit.initGoodHalf(mContext, StringUtil.getImgUrl(object.getPhoto())).into(imageView);
            // A price of 0 shows an empty price text instead of a formatted zero.
            holder.setText(R.id.order_item_name, object.getName())
                    .setText(R.id.order_item_price, object.getPrice() == 0 ? "" : StringUtil.formatPrice(object.getPrice(), "", 2));
        }

        private void convertImage(BaseViewHolder holder, LocalMedia localMedia) {
            String path = LocalMediaUtils.getPath(localMedia);
            // An empty path marks the add tile: no delete button, the upload icon, and a click
            // that opens the picture picker.
            boolean isLastHolder = TextUtils.isEmpty(path);
            final View iv_del = holder.getView(R.id.iv_del);
            iv_del.setVisibility(isLastHolder ? View.GONE : View.VISIBLE);
            ImageView fiv = holder.getView(R.id.fiv);
            if (!isLastHolder) {
                // Paths beginning with http load as remote images; others load as local files with
                // a default placeholder.
                if (path.startsWith("http")) {
                    GlideInit.initGood(context, path).into(fiv);
                } else {
                    Glide.with(context).load(new File(path))
                            .apply(new RequestOptions().placeholder(R.drawable.img_default))
                            .into(fiv);
                }
                // The position is read at click time, since earlier deletions shift the rows.
                iv_del.setOnClickListener((v) -> onImgDeleteClick(holder.getAdapterPosition()));
            } else {
                Glide.with(context).load(R.drawable.icon_upload_more2)
                        .apply(new RequestOptions().fitCenter()).into(fiv);
                fiv.setOnClickListener(new PickImageQuickAdapter.PickImageClick(context, maxSize, getSelectMedia()));
                iv_del.setOnClickListener(null);
            }
        }

        /**
         * Removes the tile, then appends an add tile when exactly 5 image tiles remain and the
         * last row has a path, which means the list had been full with no add tile: deleting one
         * of 6 images leaves 5 plus a new add tile.
         */
        private void onImgDeleteClick(int position) {
            getData().remove(position);
            int imageCount = 0;
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).getItemType() == 3) {
                    imageCount++;
                }
            }
            if (imageCount == maxSize - 1 && !TextUtils.isEmpty(LocalMediaUtils.getPath((LocalMedia) getData().get(getData().size() - 1).getObject()))) {
                getData().add(new BaseMultiItemEntity(3).setObject(new LocalMedia()));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            return getItem(position).getItemType() == 3 ? 1 : gridLayoutManager.getSpanCount();
        }
    }

    /**
     * Form state of the single type 2 row: the picked reason, the typed remark and the order it
     * belongs to, which convertData uses for the amount and the refund destination.
     */
    private class RefundData {
        private String reason;
        private int price;
        private String remark;
        private OrderDetailData data;

        public RefundData() {
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public RefundData setOrderData(OrderDetailData data) {
            this.data = data;
            return this;
        }

        public OrderDetailData getOrderData() {
            return data;
        }
    }

    /**
     * Holds the full refundable list for the header row, so the goods picker is offered every
     * product even when the screen opened with one selected id.
     */
    private class RefundHeaderData {

        private ArrayList<OrderDetailData.ProductCommonPojosBean> canRefundList;

        public RefundHeaderData() {
        }

        public ArrayList<OrderDetailData.ProductCommonPojosBean> getCanRefundList() {
            return canRefundList;
        }

        public RefundHeaderData setCanRefundList(ArrayList<OrderDetailData.ProductCommonPojosBean> canRefundList) {
            this.canRefundList = canRefundList;
            return this;
        }
    }
}
