/*
 * Shows the home screen: a list of theme cards under a header with an auto-playing banner, plus a
 * search button and a designer-chat button whose badge shows the unread count. One theme request
 * fills both the banner and the list. Taps on banner slides and on list cards go through the same
 * dispatcher, which picks the screen to open from the item's typeNum. Static goCustomize overloads
 * let other screens open the designer chat with a JSON description of a product, order or refund.
 * Banner auto-play follows the fragment's visibility, and the bindings are released in
 * onDestroyView.
 */
package com.rendanex.sy.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.dao.HDMessageDaoController;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.carve.CarveGoodListActivity;
import com.rendanex.sy.activity.chat.ChatDesignerActivity;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.good.GoodListActivity;
import com.rendanex.sy.activity.order.OrderRefundDetailActivity;
import com.rendanex.sy.activity.promotion.AdvertWebViewActivity;
import com.rendanex.sy.activity.search.SearchHistoryActivity;
import com.rendanex.sy.beans.GoodItemBean;
import com.lzy.okgo.cache.CacheMode;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.chat.BaseServiceFragment;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.BannerImageLoader;
import com.xin.common.utils.StringUtil;
import com.xin.common.utils.ViewUtils;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.RadioButtonNum;
import com.xin.view.utils.RefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.Serializable;
import java.util.List;

public class HomeFragment extends BaseServiceFragment {

  @BindView(R.id.home_customized)
  RadioButtonNum homeCustomized;
  @BindView(R.id.home_search)
  ImageView homeSearch;
  @BindView(R.id.lrv)
  ListRecycleView lrv;
  @BindView(R.id.lrl)
  ListRefreshLayout lrl;

  private Banner banner; // banner图
  private HomeAdvertAdapter homeAdapter;

  private View homeTagLayout; //大标签布局

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  Unbinder unbinder;
  /**
   * Holds the same list as the banner's images, so a banner position maps to the HomeBean that
   * supplied that slide.
   */
  private HomeBannerClick homeBannerClick;

  public static BaseFragment getInstance() {
    return new HomeFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Bound before initView runs, because initView uses the bound lrl and lrv fields.
    View root = inflater.inflate(R.layout.fragment_home, null);
    unbinder = ButterKnife.bind(this, root);
    initView(root);
    return root;
  }

  @Override
  protected void onCreateIdle() {
    super.onCreateIdle();
  }

  @Override
  public void onMessage(String topic, final String message) {
    super.onMessage(topic, message);
    // Any incoming message recounts the unread badge; the topic and content are not inspected
    // here.
    refreshEaseNum();
  }

  @Override
  protected void loadData(boolean isRefresh) {
    super.loadData(isRefresh);
    // Only a non-refresh load sends the request; a refresh call goes only to the base class.
    if (!isRefresh) {
      // With FIRST_CACHE_THEN_REQUEST the callback can receive a cached response and then the
      // server response, so onSuccess may run twice and the second run replaces the banner and
      // list data.
      HttpX.postData("Configuration/AndroidClient/AppMainTheme/getListTheme")
          .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
          .tag(this)
          .execute(new HttpCallBack<BaseBeanT<HomeBeanParent>>(this) {

            @Override
            protected boolean onErrorCode(int statusCode) {
              // On an error code the loaded state is cleared and the refresh indicator is stopped,
              // so the spinner does not stay up after a failed request.
              HomeFragment.this.loadDataClear();
              if (null != lrl) {
                lrl.refreshComplete();
              }
              return super.onErrorCode(statusCode);
            }

            @Override
            protected void onSuccess(BaseBeanT<HomeBeanParent> m) {
              // lrl is checked because unbind sets it to null, and the callback can arrive after
              // onDestroyView.
              if (null != lrl) {
                lrl.refreshComplete();
              }

              // The tag layout is hidden in initHeader and shown only once a response arrives.
              homeTagLayout.setVisibility(View.VISIBLE);

              // topPojos drives both the banner images and homeBannerClick, which keeps click
              // positions aligned with the slides.
              banner.setImages(m.getValue().getTopPojos());
              banner.start();
              banner.startAutoPlay();
              homeBannerClick.setData(m.getValue().getTopPojos());

              // setNewData replaces the whole card list rather than appending to it.
              homeAdapter.setNewData(m.getValue().getCoverThemePojos());
            }
          }.setShowProgress(false));
    }
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // The badge is recounted each time the fragment becomes visible, so a count that changed while
    // it was hidden is shown.
    refreshEaseNum();
    // banner stays null until initHeader runs from onCreateView.
    if (null != banner) {
      banner.startAutoPlay();
    }
  }

  @Override
  protected void onInVisible() {
    super.onInVisible();
    if (null != banner) {
      banner.stopAutoPlay();
    }

    // Stops any pending refresh indicator when the fragment is hidden.
    if (null != lrl) {
      lrl.refreshComplete();
    }
  }

  private void initView(View view) {
    ViewUtils.setTouchDelegate(view.findViewById(R.id.home_customized));

    lrl.setRefreshListener(new RefreshLoadMoreListener(this) {
      @Override
      public void onRefreshing() {
        super.onRefreshing();
      }
    });
    lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
    homeAdapter = new HomeAdvertAdapter();
    lrv.setAdapter(homeAdapter);
    // The header is added as a header view of the adapter, so it sits above the cards and scrolls
    // with them.
    View head = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_head, null);
    initHeader(head);

    homeAdapter.addHeaderView(head);
  }

  /** 刷新未读消息数 */
  private void refreshEaseNum() {
    // getView is null before onCreateView and after onDestroyView, and at those times
    // homeCustomized is not bound; onMessage can still arrive then.
    if (null == getView()) {
      return;
    }
    // The count from the message DAO is cast to int for the badge.
    homeCustomized.setNum((int) HDMessageDaoController.getInstance(getActivity()).getAllUnReadCountList());
  }

  private void initHeader(View home_header) {
    this.homeTagLayout = home_header.findViewById(R.id.home_tag_layout);
    // Hidden until theme data loads in onSuccess.
    homeTagLayout.setVisibility(View.GONE);

    banner = home_header.findViewById(R.id.home_banner);
    homeBannerClick = new HomeBannerClick();
    banner.setImageLoader(new BannerImageLoader());
    banner.setBannerAnimation(Transformer.Default);
    //  设置轮播时间
    banner.setDelayTime(5000);
    banner.setIndicatorGravity(6);
    banner.setOnBannerListener(homeBannerClick);

    // The filter entry is hidden and its handler only logs, so it has no visible effect.
    View filter = home_header.findViewById(R.id.home_filter);
    filter.setVisibility(View.GONE);
    filter.setOnClickListener(v -> {
      onHomeFilter();
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this, lrl and the other bound fields are null, which the null checks in the callbacks
    // rely on.
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @OnClick(R.id.home_search)
  public void onHomeSearchClicked() {
    log("onHomeSearchClicked() called");
    startActivity(new Intent(getActivity(), SearchHistoryActivity.class));

  }

  @OnClick(R.id.home_customized)
  public void onHomeCustomizedClicked() {
    log("onHomeCustomizedClicked() called");

    // Clears the badge here before the chat opens; the next message or visibility change recounts
    // it from the DAO.
    homeCustomized.setNum(0);
    // Passes an empty JSONObject, so the chat receives "{}" as its extra.
    goCustomize((BaseActivity)getActivity(), new JSONObject());
  }

  /**
   * Returns without opening the chat when getUserBean returns null. Otherwise the JSON goes in as
   * a string extra, and a null viewObj is replaced by an empty object, so the extra is "{}" rather
   * than absent.
   */
  public static void goCustomize(BaseActivity activity, JSONObject viewObj) {
    if(null == UserBeanUtils.getUserBean(activity, true)){
      return;
    }
    Intent intent = new Intent(activity, ChatDesignerActivity.class);

    viewObj = null == viewObj ? new JSONObject() : viewObj;
    intent.putExtra("ChatDesignerActivity_ExtraViewGoodInfo", viewObj.toJSONString());

    activity.startActivity(intent);
  }

  /**
   * Type "1" carries the finished-product id, the full image URL and the name; with a null bean
   * the JSON stays empty and "{}" is sent.
   */
  public static void goCustomize(BaseActivity activity, GoodItemBean extraViewGoodInfo) {
    JSONObject viewObj = new JSONObject();
    if(null != extraViewGoodInfo){
      viewObj.put("type", "1"); //1:产品,2:订单
      viewObj.put("id", extraViewGoodInfo.getFinishProductId());
      viewObj.put("photoUrl", StringUtil.getImgUrl(extraViewGoodInfo.getPhotoUrl()));
      viewObj.put("name", extraViewGoodInfo.getName());

    }
    goCustomize(activity,viewObj);
  }

  /**
   * Fills type "2" only when id is non-null, storing the order number under the photoUrl key and a
   * fixed name; an orderNo alone attaches nothing.
   */
  public static void goCustomize(BaseActivity activity, String orderNo, String id) {
    JSONObject viewObj = new JSONObject();
    if(null != id){
      viewObj.put("type", "2"); //1:产品,2:订单
      viewObj.put("id", id);
      viewObj.put("photoUrl", orderNo);
      viewObj.put("name", "订单详情");

    }
    goCustomize(activity,viewObj);
  }

  /**
   * Type "3" uses the refund number for both id and the shown name, e.g. refund number R1 gives
   * name "退款编号:R1", with an empty photoUrl.
   */
  public static void goCustomize(BaseActivity activity, OrderRefundDetailActivity.RefundItemData ord) {
    JSONObject viewObj = new JSONObject();
    if(null != ord){
      viewObj.put("type", "3"); //1:产品,2:订单,3:退款
      viewObj.put("id", ord.getRefundNo());
      viewObj.put("photoUrl", "");
      viewObj.put("name", "退款编号:" + ord.getRefundNo());

    }
    goCustomize(activity,viewObj);
  }

  private void onHomeFilter() {
    log("onHomeFilter() called");

  }

  /**
   * typeNum 1 opens the product detail with linkId as a string. 0 and 2 open the web view with the
   * theme's title, URL and id, 5 and 7 open the product list filtered by linkId, and 10 passes the
   * whole bean to the carve list. Any other value does nothing.
   */
  private void onItemClick(HomeBean item){
    if(item.typeNum == 1){
      Intent intent = new Intent(getActivity(),GoodDetailActivity.class);
      intent.putExtra("GoodDetailActivity_ExtraGoodId", "" + item.getLinkId());
      startActivity(intent);
    }else if(item.typeNum == 0 || item.typeNum == 2){
      Intent intent = new Intent(getActivity(),AdvertWebViewActivity.class);
      intent.putExtra("ExtraTitle", item.getThemeName());
      intent.putExtra("ExtraUrl", item.getLinkUrl());
      intent.putExtra("AdvertWebViewActivity_ExtraLinkId", String.valueOf(item.getId()));
      startActivity(intent);
    }else if(item.typeNum == 5 || item.typeNum == 7){
      Intent intent = new Intent(getActivity(),GoodListActivity.class);
      // typeNum 5 sends linkId under the raw-material key and 7 under the style key; e.g. typeNum
      // 7 with linkId 12 puts "12" under GoodListActivity_ExtraStyleId.
      intent.putExtra(item.typeNum == 5?"GoodListActivity_ExtraRawMaterId":"GoodListActivity_ExtraStyleId", String.valueOf(item.linkId));
      intent.putExtra("GoodListActivity_ExtraTitle", item.getThemeName());
      // A null theme text becomes an empty subtitle rather than a null extra.
      intent.putExtra("GoodListActivity_ExtraSubTitle", item.getThemeText() == null ? "": item.getThemeText());
      intent.putExtra("GoodListActivity_ExtraThemeId", String.valueOf(item.getId()));
      startActivity(intent);
    }else if(item.typeNum == 10){
      Intent intent = new Intent(getActivity(), CarveGoodListActivity.class);
      // HomeBean is Serializable, so the whole item can travel in the Intent.
      intent.putExtra("CarveGoodListActivity_ExtraBean", item);
      startActivity(intent);
    }

  }

  /**
   * Card list adapter that is also its own item-click listener and forwards taps to the fragment's
   * dispatcher.
   */
  private class HomeAdvertAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{

    public HomeAdvertAdapter() {
      super(R.layout.fragment_home_item);
      setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBean item) {
      ImageView iv = helper.getView(R.id.fragment_home_item_iv);
      // The image path goes through getImgUrl, the same call the banner uses in getPath.
      GlideInit.initGoodFull2(getActivity(), StringUtil.getImgUrl(item.getThemePicUrl())).into(iv);

      helper.setText(R.id.fragment_home_item_title, item.getThemeName());
      // Non-empty theme text gets a leading '#', e.g. "jade" becomes "#jade"; null or empty text
      // leaves the line blank.
      helper.setText(R.id.fragment_home_item_desc,
              TextUtils.isEmpty(item.getThemeText())?"":("#" + item.getThemeText()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      HomeBean item = getData().get(position);
      HomeFragment.this.onItemClick(item);
    }
  }

  private class HomeBannerClick implements OnBannerListener {
    private List<HomeBean> data;

    @Override
    public void OnBannerClick(int position) {
      // Banner clicks before the first successful load are ignored, because no list has been set
      // yet.
      if (null == data) return;

      HomeBean item = data.get(position);
      onItemClick(item);
    }

    public void setData(List<HomeBean> data) {
      this.data = data;
    }
  }

  /**
   * Response payload: coverThemePojos feeds the card list and topPojos feeds the banner.
   */
  public static class HomeBeanParent implements Serializable{
    private List<HomeBean> coverThemePojos;
    private List<HomeBean> topPojos;

    public List<HomeBean> getCoverThemePojos() {
      return coverThemePojos;
    }

    public void setCoverThemePojos(List<HomeBean> coverThemePojos) {
      this.coverThemePojos = coverThemePojos;
    }

    public List<HomeBean> getTopPojos() {
      return topPojos;
    }

    public void setTopPojos(List<HomeBean> topPojos) {
      this.topPojos = topPojos;
    }
  }

  /**
   * One theme entry, used both as a list card and as a banner slide; as a banner object it
   * supplies its picture through getPath.
   */
  public static class HomeBean implements Serializable, BannerImageLoader.BanneObject{
      /**
       * typenum == 2	广告
       * typenum == 5	材质
       * typenum == 7	雕刻风格
       * typenum == 1	完成产品id
       */


    private int id;
    private int linkId;
    private String linkUrl;
    private int showOrder;
    private String themeName;
    private String themeText;
    private String themePicUrl;
    /**
     * Selects the target screen in onItemClick; besides the values listed above, 0 is handled like
     * 2 and 10 opens the carve list.
     */
    private int typeNum;
    private float price; //商品的价格

    public float getPrice() {
      return price;
    }

    public void setPrice(float price) {
      this.price = price;
    }

    public int getId() {
      return id;
    }

    public String getLinkUrl() {
      return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
      this.linkUrl = linkUrl;
    }

    public void setId(int id) {
      this.id = id;
    }

    public int getLinkId() {
      return linkId;
    }

    public void setLinkId(int linkId) {
      this.linkId = linkId;
    }

    public int getShowOrder() {
      return showOrder;
    }

    public void setShowOrder(int showOrder) {
      this.showOrder = showOrder;
    }

    public String getThemeName() {
      return themeName;
    }

    public void setThemeName(String themeName) {
      this.themeName = themeName;
    }

    public String getThemeText() {
      return themeText;
    }

    public void setThemeText(String themeText) {
      this.themeText = themeText;
    }

    public String getThemePicUrl() {
      return themePicUrl;
    }

    public void setThemePicUrl(String themePicUrl) {
      this.themePicUrl = themePicUrl;
    }

    public int getTypeNum() {
      return typeNum;
    }

    public void setTypeNum(int typeNum) {
      this.typeNum = typeNum;
    }

    @Override
    public String getPath() {
      return StringUtil.getImgUrl(themePicUrl);
    }
  }

}
