/*
 * Drives a carving order screen: it loads one finished product's detail, lets the user upload an
 * image, asks the server for a carving preview, and then hands the preview and product to the
 * order submit screen. The intent's type extra picks the mode. Word carving sends the uploaded
 * local file straight to the preview request. Portrait carving first sends it through a filter
 * service, with an optional chosen background, that returns three variants; the user checks one
 * before previewing. Image views carry state in their TagGlideImgId tag, mostly a JSON string of
 * url, width and height, and the product detail and preview result survive recreation through the
 * saved bundle.
 */
package com.rendanex.sy.activity.carve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.order.OrderSubmitActivity;
import com.rendanex.sy.beans.GoodDetailInfoBean;
import com.rendanex.sy.beans.ShopCardBean;
import com.xin.common.keep.activity.LargePictureActivity;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.glide.GlideOptions;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.PickImageQuickAdapter;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.StringUtil;
import com.xin.view.CheckableSingleLayout;
import com.xin.view.CheckableSquareLayout;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CarveGoodActivity extends BaseHeadActivity {

    /**
     * Request code that marks the background picker's result in onActivityResult, separating it
     * from the image picker result read through PickImageQuickAdapter.
     */
    private static final int RequestCodeForPickImgBg = 565;

    //  "intent string extra"  商品id
    public static final String ExtraGoodId = "CarveGoodActivity_ExtraGoodId";
    /**
     * "intent int extra"  0 为文字雕刻，其他为人像雕刻
     */
    public static final String ExtraGoodType = "CarveGoodActivity_ExtraGoodType";
    /**
     * In portrait mode this layout starts disabled and is enabled only after the filter service
     * returns its variants, so no variant can be checked before one exists; its checked child id
     * decides which variant doPreImg sends.
     */
    @BindView(R.id.img_layout)
    CheckableSingleLayout checkableSingleLayout;
    @BindView(R.id.good_iv)
    ImageView goodIv;
    @BindView(R.id.good_iv_tag)
    TextView goodIvTag;
    @BindView(R.id.good_up_iv)
    ImageView goodUpIv;
    @BindView(R.id.good_deep)
    TagEditView goodDeep;
    @BindView(R.id.good_black_friction)
    TagEditView goodBlackFriction;
    @BindView(R.id.img_backgroud)
    TagTextView goodImgBackgroud;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img1_layout)
    CheckableSquareLayout img1Layout;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.pre_image_layout)
    View pre_image_layout;
    /**
     * Set by loadDetailData or restored from the saved bundle; onDoPayClicked refuses to order
     * while it is null or its stock is below one.
     */
    private GoodDetailInfoBean goodInfo;
    /**
     * Result of the last preview request; ordering needs it non-null, and goPayCenter reads its
     * count, file id and demo URL.
     */
    private PreImgData preImgData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carve_good_layout);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        // Restoring here puts the saved product and preview back before initView runs;
        // onRestoreInstanceState runs the same restore again later in the lifecycle.
        onRestoreInstanceState2(savedInstanceState);
        initView();
    }

    private void initView() {
        setTitleLines("智能雕刻", "Intelligent Sculpture");
        goodDeep.setTagHitText("范围0-1");
        goodBlackFriction.setTagHitText("范围30-200");
        goodIvTag.setText(isCarveWord() ? "上传文字图片" : "上传人像图片");
        // Portrait mode shows the background picker and the variant row and locks the variant
        // layout until filtered images arrive; word mode leaves them as laid out.
        if (!isCarveWord()) {
            goodImgBackgroud.setVisibility(View.VISIBLE);
            pre_image_layout.setVisibility(View.VISIBLE);
            checkableSingleLayout.setEnabled(false);
            goodImgBackgroud.setOnClickListener(v -> onPickImgBackground());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onRestoreInstanceState2 reads back; PreImgData is written
        // through its own Parcelable order.
        outState.putParcelable("goodInfo", goodInfo);
        outState.putParcelable("preImgData", preImgData);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onRestoreInstanceState2(savedInstanceState);
    }

    /**
     * A field is overwritten only when the bundle holds a non-null value under its key, so a
     * missing key never clears state already set; a null bundle on a fresh start changes nothing.
     */
    private void onRestoreInstanceState2(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getParcelable("goodInfo") != null) {
                goodInfo = savedInstanceState.getParcelable("goodInfo");
            }
            if (savedInstanceState.getParcelable("preImgData") != null) {
                preImgData = savedInstanceState.getParcelable("preImgData");
            }
        }
    }

    /**
     * Fetches the product by the id passed in; on success it keeps the bean for ordering, shows
     * its photo and stores the full photo URL as a plain string tag, which onImgClicked opens in
     * the large picture screen.
     */
    private void loadDetailData(String goodId) {
        HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail")
                .params("finishProductId", goodId)
                .execute(new HttpCallBack<BaseBeanT<GoodDetailInfoBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<GoodDetailInfoBean> bean) {
                        goodInfo = bean.getData();

                        String photoUrl = StringUtil.getImgUrl(goodInfo.getPhotoUrl());
                        GlideInit.initGoodFull(CarveGoodActivity.this, photoUrl)
                                .into(goodIv);
                        goodIv.setTag(R.id.TagGlideImgId, photoUrl);
                    }
                });
    }

    /**
     * The background only matters to the filter request, which needs an uploaded portrait, so the
     * picker stays blocked until goodUpIv carries a tag, that is, until its uploaded image has
     * finished loading.
     */
    private void onPickImgBackground() {
        if (goodUpIv.getTag(R.id.TagGlideImgId) == null) {
            toast("请先上传人像图片");
            return;
        }
        startActivityForResult(new Intent(this, CarvePickImgBgActivity.class), RequestCodeForPickImgBg);
        contextAnimalNone();
    }

    private boolean isCarveWord() {
        // A missing extra defaults to 0, so a launch without the type is treated as word carving.
        return getIntent().getIntExtra(ExtraGoodType, 0) == 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-null path is treated as a newly picked upload image for goodUpIv.
        String path = PickImageQuickAdapter.onActivityResultStatic(requestCode, resultCode, data);
        if (path != null) {
            File tempFile = new File(path);
            // Files over 1024 * 1024 bytes are rejected before loading; a 1,200,000-byte photo
            // stops here and goodUpIv keeps its previous image.
            if (tempFile.length() > 1024 * 1024) {
                toast("上传图片不能大于1M");
                return;
            }
            // In portrait mode loadFilterImg runs only after the new image is decoded and tagged,
            // because it reads the path from goodUpIv's tag; in word mode nothing follows the
            // load.
            LoadImgResCallBack callBack = isCarveWord() ? null : this::loadFilterImg;
            loadImgRes(goodUpIv, path, false, callBack);
        }

        //选择的背景后
        if (requestCode == RequestCodeForPickImgBg && resultCode == Activity.RESULT_OK) {
            TextView textView = goodImgBackgroud.getTextTv();
            textView.setTag(R.id.TagGlideImgId, data.getStringExtra("CarvePickImgBgActivity_ExtraResultDataKey"));
            textView.setText(data.getStringExtra("CarvePickImgBgActivity_ExtraResultDataValue"));
            loadFilterImg();
        }
    }

    //智能雕刻人像， 上传后的图片 和 选择的背景图片 后，调用，加载 滤镜图片
    private void loadFilterImg() {
        Object imgInfoObj = goodUpIv.getTag(R.id.TagGlideImgId);
        // Without an uploaded portrait there is nothing to filter, so a background chosen first
        // waits for the upload, whose callback runs this method again.
        if (imgInfoObj == null) {
            return;
        }
        Object colorObj = goodImgBackgroud.getTextTv().getTag(R.id.TagGlideImgId);
        JSONObject kernelParamsPojo = new JSONObject();
        // backgroundIsComplex is 0 while no background is picked; once one is picked it becomes 1
        // and the stored key goes along as backgroundColor.
        if (colorObj == null) {
            kernelParamsPojo.fluentPut("backgroundIsComplex", 0);
        } else {
            //已选择背景颜色
            kernelParamsPojo.fluentPut("backgroundIsComplex", 1)
                    .fluentPut("backgroundColor", colorObj);

        }

        // The tag is the JSON written by loadImgRes, so "url" is the local path from the picker
        // and the file itself is uploaded.
        JSONObject imgInfo = JSONObject.parseObject((String) imgInfoObj);
        HttpX.postData("ThirdParty/Engine/FilterSketch")
                .params("data", new File(imgInfo.getString("url")))
                .params("kernelParamsPojo", kernelParamsPojo.toJSONString())
                .execute(new HttpCallBack<BaseBeanT<List<String>>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<List<String>> bean) {
                        CarveGoodActivity.this.log("onSuccess() called with: bean = [" + bean + "]");
                        // Each of the three variant views needs one entry, so a null list or one
                        // with fewer than three items is reported as a failure instead of being
                        // indexed; entries past the third are ignored.
                        if (bean.getData() == null || bean.getData().size() < 3) {
                            toast("上传失败");
                        } else {
                            onLoadFilterImgSuccess(bean.getData());
                        }
                    }
                });
    }

    /**
     * Enables the variant layout and loads the three URLs in order; only img1's load marks its
     * square checked, making it the default choice once its bitmap arrives.
     */
    private void onLoadFilterImgSuccess(List<String> list) {
        checkableSingleLayout.setEnabled(true);
        loadImgRes(img1, list.get(0), true, null);
        loadImgRes(img2, list.get(1), false, null);
        loadImgRes(img3, list.get(2), false, null);
    }

    /**
     * Loads the URL as a center-cropped bitmap and, once ready, tags the view with the url and the
     * delivered bitmap's width and height before showing it; the preview requests use those sizes.
     * Nothing is tagged when loading fails, so a present tag also means the image has loaded.
     */
    private void loadImgRes(final ImageView img, final String imgUrl, final boolean isFirst, LoadImgResCallBack callBack) {
        Glide.with(this)
                .asBitmap()
                .load(imgUrl)
                .apply(GlideOptions.centerCropTransform())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        JSONObject imgInfo = new JSONObject()
                                .fluentPut("url", imgUrl)
                                .fluentPut("w", resource.getWidth())
                                .fluentPut("h", resource.getHeight());
                        img.setTag(R.id.TagGlideImgId, imgInfo.toJSONString());
                        img.setImageBitmap(resource);
                        if (isFirst) {
                            img1Layout.setChecked(true);
                        }
                        // The callback runs after the tag is set, so loadFilterImg can read the
                        // path it needs.
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                });
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Only a real load requests the detail data; a quiet repeat on resume does not.
        if (!isRefresh) {
            loadDetailData(getIntent().getStringExtra(ExtraGoodId));
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        log("onRightClick() called");
    }

    @OnClick(R.id.good_up_iv)
    public void onDoUpImgClicked() {
        // Opens the single-image picker; the chosen path comes back through onActivityResult.
        PickImageQuickAdapter.pickImgSingle(this, true, true);
    }

    @OnClick(R.id.good_iv)
    public void onImgClicked() {
        // goodIv's tag is a plain URL string, not JSON; nothing opens until the detail photo or a
        // portrait preview has set it.
        Object imgUrl = goodIv.getTag(R.id.TagGlideImgId);
        if (imgUrl == null) {
            return;
        }
        Intent intent = new Intent(CarveGoodActivity.this, LargePictureActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add((String) imgUrl);
        intent.putStringArrayListExtra("LargePictureActivity_ExtraImgUrls", arrayList);
        startActivity(intent);
    }

    @OnClick(R.id.good_do_pre)
    public void onDoPreClicked() {
        // Inputs are validated first; the mode then decides whether the local upload or the
        // checked variant is sent.
        if (!checkData()) {
            return;
        }
        if (isCarveWord()) {
            doPreWord();
        } else {
            doPreImg();
        }
    }

    /**
     * Word mode uploads the picked file itself along with a style built from its measured size; on
     * success the preview replaces the product photo and the result is kept for ordering.
     */
    private void doPreWord() {
        if (goodUpIv.getTag(R.id.TagGlideImgId) == null) {
            toast("请选择预览图");
            return;
        }
        JSONObject imgJsonObject = JSONObject.parseObject((String) goodUpIv.getTag(R.id.TagGlideImgId));
        HttpX.postData("Goods/WebManager/StylePatternManager/createNCCode")
                .params("writingImg", new File(imgJsonObject.getString("url")))
                .params("stylePattern", getStyleJsonObject(imgJsonObject).toJSONString())
                .execute(new HttpCallBack<BaseBeanT<PreImgData>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<PreImgData> bean) {
                        CarveGoodActivity.this.log("onSuccess() called with: bean = [" + bean + "]");
                        preImgData = bean.getData();
                        GlideInit.initGoodFull2(CarveGoodActivity.this, bean.getData().getModelDemoUrl())
                                .into(goodIv);
                    }

                });
    }

    /**
     * Portrait mode sends the server URL of the checked filter variant instead of a file; the
     * preview URL also becomes goodIv's tag so tapping the image enlarges the preview.
     */
    private void doPreImg() {
        String imgString = doPreImgGetCheckedImg();
        if (imgString == null) {
            toast("请选择预览图");
            return;
        }
        JSONObject imgJsonObject = JSONObject.parseObject(imgString);
        HttpX.postData("Goods/WebManager/StylePatternManager/createNCCodeByPerson")
                .params("url", imgJsonObject.getString("url"))
                .params("stylePattern", getStyleJsonObject(imgJsonObject).toJSONString())
                .execute(new HttpCallBack<BaseBeanT<PreImgData>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<PreImgData> bean) {
                        CarveGoodActivity.this.log("onSuccess() called with: bean = [" + bean + "]");
                        preImgData = bean.getData();
                        String modelDemoUrl = bean.getData().getModelDemoUrl();
                        GlideInit.initGoodFull2(CarveGoodActivity.this,
                                modelDemoUrl)
                                .into(goodIv);
                        goodIv.setTag(R.id.TagGlideImgId, modelDemoUrl);
                    }
                });
    }

    /**
     * Both ranges are inclusive: depth 0 and 1 pass while 1.01 fails, and threshold 30 and 200
     * pass while 29.9 fails. Text that is not a number, such as "abc", throws
     * NumberFormatException and gets the same range message.
     */
    private boolean checkData() {
        String deepStr = goodDeep.getText();
        if (TextUtils.isEmpty(deepStr)) {
            toast("请输入深度");
            return false;
        }
        try {
            float deep = Float.parseFloat(deepStr);
            if (deep < 0 || deep > 1) {
                toast("深度范围0-1");
                return false;
            }
        } catch (NumberFormatException e) {
            toast("深度范围0-1");
            return false;
        }

        String blackStr = goodBlackFriction.getText();
        if (TextUtils.isEmpty(blackStr)) {
            toast("请输入黑化系数");
            return false;
        }

        try {
            float black = Float.parseFloat(blackStr);
            if (black < 30 || black > 200) {
                toast("黑化系数范围30-200");
                return false;
            }
        } catch (NumberFormatException e) {
            toast("黑化系数范围30-200");
            return false;
        }

        return true;
    }

    private JSONObject getStyleJsonObject(JSONObject imgJsonObject) {
        // The source quad covers the whole image using last pixel indexes: for a 640 x 480 image
        // lastW is 639 and lastH is 479, giving corners (0,0), (639,0), (0,479) and (639,479).
        // Depth is sent negated as text, so an entry of 0.5 becomes "-0.5"; the threshold goes as
        // typed.
        int lastW = imgJsonObject.getIntValue("w") - 1;
        int lastH = imgJsonObject.getIntValue("h") - 1;
        return new JSONObject()
                .fluentPut("productId", getIntent().getStringExtra(ExtraGoodId))
                .fluentPut("zDepth", "-" + goodDeep.getText())
                .fluentPut("binaryThreshold", goodBlackFriction.getText())
                .fluentPut("srcTopLeft", new JSONObject()
                        .fluentPut("x", 0)
                        .fluentPut("y", 0))
                .fluentPut("srcTopRight", new JSONObject()
                        .fluentPut("x", lastW)
                        .fluentPut("y", 0))
                .fluentPut("srcBottomLeft", new JSONObject()
                        .fluentPut("x", 0)
                        .fluentPut("y", lastH))
                .fluentPut("srcBottomRight", new JSONObject()
                        .fluentPut("x", lastW)
                        .fluentPut("y", lastH));

    }

    /**
     * Maps the checked square's id to its image's JSON tag; it returns null when nothing is
     * checked or when the checked image has not finished loading, and doPreImg reports both as no
     * preview chosen.
     */
    private String doPreImgGetCheckedImg() {
        if (checkableSingleLayout.getCheckId() == R.id.img1_layout) {
            return (String) img1.getTag(R.id.TagGlideImgId);
        } else if (checkableSingleLayout.getCheckId() == R.id.img2_layout) {
            return (String) img2.getTag(R.id.TagGlideImgId);
        } else if (checkableSingleLayout.getCheckId() == R.id.img3_layout) {
            return (String) img3.getTag(R.id.TagGlideImgId);
        }
        return null;
    }

    @OnClick(R.id.good_do_pay)
    public void onDoPayClicked() {
        if (UserBeanUtils.getUserBean(this, true) == null) {
            return;
        }
        // Ordering needs a generated preview and a loaded product with at least one unit in stock,
        // checked in that order after the user lookup.
        if (preImgData == null) {
            toast("请生成预览图");
            return;
        }
        if (goodInfo == null || goodInfo.getSkuNum() < 1) {
            toast("商品库存不足");
            return;
        }
        if (UserBeanUtils.getUserBean(this, true) == null) {
            return;
        }
        goPayCenter(String.valueOf(goodInfo.getFinishProductId()));
    }

    /**
     * Builds two extras for order submission: JSON with the preview's count, file id and demo URL,
     * and a one-shop cart holding a single item of quantity 1 at the product price. The item's
     * photo is the preview, not the product photo, and goodsId serves as the shop entry's id.
     */
    private void goPayCenter(String goodsId) {
        //生成订单
        Intent intent = new Intent(this, OrderSubmitActivity.class);
        JSONObject orderGcodePojo = new JSONObject();
        orderGcodePojo.fluentPut("count", preImgData.ncCount)
                .fluentPut("gcodeId", preImgData.ncFile)
                .fluentPut("photoUrl", preImgData.getModelDemoUrl());
        intent.putExtra("OrderSubmitActivity_ExtraOrderGcodePojo", orderGcodePojo.toJSONString());
        ArrayList<ShopCardBean.GoodItemInfo> commonGoodsPojoList = new ArrayList<>();
        ShopCardBean.GoodItemInfo info = new ShopCardBean.GoodItemInfo();
        info.setName(goodInfo.getName());
        info.setPhoto(preImgData.getModelDemoUrl());
        info.setNum(1);
        info.setId(goodInfo.getFinishProductId() + "");
        info.setPrice(goodInfo.getPrice());
        commonGoodsPojoList.add(info);
        ArrayList<ShopCardBean> orderInfoPojoList = new ArrayList<>();
        ShopCardBean shopCardBean = new ShopCardBean();
        shopCardBean.setNum(1);
        shopCardBean.setId(goodsId);
        shopCardBean.setPrice(goodInfo.getPrice());
        shopCardBean.setCommonGoodsPojoList(commonGoodsPojoList);
        orderInfoPojoList.add(shopCardBean);
        intent.putParcelableArrayListExtra("OrderSubmitActivity_ExtraShopCartList", orderInfoPojoList);
        startActivity(intent);
    }


    @OnClick({R.id.img1_layout, R.id.img2_layout, R.id.img3_layout})
    public void onViewImgClicked(CheckableSquareLayout v) {
        // Clicking an already checked square does nothing; clicking another checks it, and the
        // enclosing layout's getCheckId then reports that square.
        if (!v.isChecked()) {
            v.setChecked(true);
        }
    }

    /**
     * Lets loadImgRes start a follow-up step only after the bitmap is tagged.
     */
    private interface LoadImgResCallBack {
        void onSuccess();
    }

    /**
     * Preview result from the server, kept on the activity and saved in the instance bundle.
     */
    public static class PreImgData implements Parcelable {
        private String modelDemoUrl;
        private int imageFile;
        private int ncFile;
        private String imageFileUrl;
        private int ncCount;
        private int modelDemo;

        public String getModelDemoUrl() {
            return modelDemoUrl;
        }

        public void setModelDemoUrl(String modelDemoUrl) {
            this.modelDemoUrl = modelDemoUrl;
        }

        public int getImageFile() {
            return imageFile;
        }

        public void setImageFile(int imageFile) {
            this.imageFile = imageFile;
        }

        public int getNcFile() {
            return ncFile;
        }

        public void setNcFile(int ncFile) {
            this.ncFile = ncFile;
        }

        public String getImageFileUrl() {
            return imageFileUrl;
        }

        public void setImageFileUrl(String imageFileUrl) {
            this.imageFileUrl = imageFileUrl;
        }

        public int getNcCount() {
            return ncCount;
        }

        public void setNcCount(int ncCount) {
            this.ncCount = ncCount;
        }

        public int getModelDemo() {
            return modelDemo;
        }

        public void setModelDemo(int modelDemo) {
            this.modelDemo = modelDemo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in a fixed order that the Parcel constructor reads back one for
            // one; adding or reordering a field needs the same change in both places.
            dest.writeString(this.modelDemoUrl);
            dest.writeInt(this.imageFile);
            dest.writeInt(this.ncFile);
            dest.writeString(this.imageFileUrl);
            dest.writeInt(this.ncCount);
            dest.writeInt(this.modelDemo);
        }

        public PreImgData() {
        }

        protected PreImgData(Parcel in) {
            this.modelDemoUrl = in.readString();
            this.imageFile = in.readInt();
            this.ncFile = in.readInt();
            this.imageFileUrl = in.readString();
            this.ncCount = in.readInt();
            this.modelDemo = in.readInt();
        }

        /**
         * Rebuilds a saved preview when the bundle is read back through getParcelable.
         */
        public static final Parcelable.Creator<PreImgData> CREATOR = new Parcelable.Creator<PreImgData>() {
            @Override
            public PreImgData createFromParcel(Parcel source) {
                return new PreImgData(source);
            }

            @Override
            public PreImgData[] newArray(int size) {
                return new PreImgData[size];
            }
        };
    }
}
