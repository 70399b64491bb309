/*
 * Shows the contents of one cart entry, passed in the launch intent, as a list of goods. A header
 * holds a close button, and a footer holds the total price and an optional processing request made
 * of a photo and text. initView builds the list, adapter, header and footer and stores the footer
 * views in fields. onCreateIdle then reads the ShopCardBean extra and fills the adapter and those
 * footer views, so it depends on initView having run. Tapping an item of goods type "1" opens its
 * detail page and closes this screen, and tapping either empty area also closes it.
 */
package com.rendanex.sy.activity.shopcart;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.beans.ShopCardBean;
import com.xin.common.keep.base.BaseFloatFullActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;

import java.util.ArrayList;
import java.util.List;

public class ShopCardGroupActivity extends BaseFloatFullActivity {
  /**
   * Key under which the caller must put a Parcelable ShopCardBean; onCreateIdle requires it to be
   * present.
   */
  public static final String ExtraShopCardGroup = "ShopCardGroupActivity_ExtraShopCardGroup";
  @BindView(R.id.lrv)
  ListRecycleView lrv;
  /**
   * These footer views are found by hand in initFooter because the footer is inflated separately
   * from the layout that ButterKnife binds.
   */
  View processRequireLayout;//加工要求
  ImageView processRequireIv;
  TextView processRequireTv;
  TextView allMoney;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shopcard_group);
    ButterKnife.bind(this);
    setStatusBarTranslucent();
    initView();
  }

  private void initView() {

    lrv.setLayoutManager(new LinearLayoutManager(this));

    ShopCardAdapter shopCardAdapter = new ShopCardAdapter();

    // Binding sets lrv's adapter, which onCreateIdle later gets back through lrv.getAdapter()
    // instead of a field.
    shopCardAdapter.bindToRecyclerView(lrv);

    // Inflated with no parent; the adapter attaches them when they are added as header and footer.
    View footView = LayoutInflater.from(this).inflate(R.layout.activity_shopcard_group_footer, null);
    View headerView = LayoutInflater.from(this).inflate(R.layout.activity_shopcard_group_header, null);

    // The footer fields must be assigned here, before onCreateIdle uses allMoney and the
    // processing views.
    initFooter(footView);
    initHeader(headerView);

    shopCardAdapter.addHeaderView(headerView);
    shopCardAdapter.addFooterView(footView);
  }

  private void initHeader(View headView) {
    View close=headView.findViewById(R.id.goodorder_close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        close();
      }
    });
  }

  private void initFooter(View footView) {
    processRequireLayout = footView.findViewById(R.id.process_layout);
    processRequireIv = footView.findViewById(R.id.activity_shopcard_group_process_require_iv);
    processRequireTv = footView.findViewById(R.id.activity_shopcard_group_process_require_tv);
    allMoney=footView.findViewById(R.id.shopcart_money);
  }

  @Override protected void onCreateIdle() {
    super.onCreateIdle();
    // Uses the raw type because the adapter is only reached through the RecyclerView, though its
    // items are GoodItemInfo.
    BaseQuickAdapter adapter = (BaseQuickAdapter) lrv.getAdapter();

    ShopCardBean shopCardBean = getIntent().getParcelableExtra(ExtraShopCardGroup);

    List<ShopCardBean.GoodItemInfo> data = shopCardBean.getCommonGoodsPojoList();
    // Type 0 means the entry is a single good: its goodItem is wrapped in a one-element list and
    // the group list is ignored. Any other type shows commonGoodsPojoList as it is.
    if (shopCardBean.getType() == 0) {
      ShopCardBean.GoodItemInfo goodItem = shopCardBean.getGoodItem();
      List<ShopCardBean.GoodItemInfo> single = new ArrayList<>();
      single.add(goodItem);
      adapter.setNewData(single);
    } else {
      adapter.setNewData(data);
    }
    allMoney.setText(StringUtil.formatPrice(shopCardBean.getPrice()));


    // Hidden only when both the photo URL and the word are empty. With a word but no photo, only
    // the text shows and the image view is GONE. With a photo, Glide loads it into the image view.
    if(TextUtils.isEmpty(shopCardBean.getPhotoUrl())&&TextUtils.isEmpty(shopCardBean.getWord())){
      processRequireLayout.setVisibility(View.GONE);
    }else{
      processRequireIv.setVisibility(TextUtils.isEmpty(shopCardBean.getPhotoUrl())?View.GONE:View.VISIBLE);
      // The word is set even when it is empty, leaving a blank text view beside the photo.
      processRequireTv.setText(shopCardBean.getWord());
      if(!TextUtils.isEmpty(shopCardBean.getPhotoUrl())){
        GlideInit.initGoodHalf(this, shopCardBean.getPhotoUrl()
        ).into(processRequireIv);
      }
    }
  }

  /**
   * A tap on either empty area closes the screen, the same as the header close button.
   */
  @OnClick({R.id.empty_view, R.id.empty_view2}) public void onViewClicked() {
    close();
  }

  //购物车适配器
  private class ShopCardAdapter extends BaseQuickAdapter<ShopCardBean.GoodItemInfo, BaseViewHolder>
      implements BaseQuickAdapter.OnItemClickListener {

    public ShopCardAdapter() {
      super(R.layout.fragment_shopcart_item);
      setOnItemClickListener(this);
    }

    @Override protected void convert(BaseViewHolder helper, ShopCardBean.GoodItemInfo item) {
      // Reuses the cart item layout in read-only form: the selection button and quantity are
      // hidden, and only the name and photo are shown.
      helper.setVisible(R.id.shopcart_item_rb, false)
          .setText(R.id.shopcart_item_name, item.getName())
          .setVisible(R.id.shopcart_item_num, false);
      // setVisible(false) only makes the button invisible; setting GONE also frees the space it
      // takes up.
      helper.getView(R.id.shopcart_item_rb).setVisibility(View.GONE);
      ImageView iv = helper.getView(R.id.shopcart_item_iv);
      // The photo path is turned into a full URL by getImgUrl before Glide loads it.
      GlideInit.initGoodHalf(mContext,
          StringUtil.getImgUrl(item.getPhoto())).into(iv);
    }

    @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
      ShopCardBean.GoodItemInfo item = getData().get(i);

      String goodsType = item.getGoodsType();
      // Only goods of type "1" with a non-empty id open a detail page; any other item ignores the
      // tap.
      if(!"1".equals(goodsType)){
        return;
      }
      String id = item.getId();
      if(TextUtils.isEmpty(id)){
        return;
      }

      Intent intent=new Intent(mContext, GoodDetailActivity.class);
      // The extra key is written out as a literal here and must match the key GoodDetailActivity
      // reads.
      intent.putExtra("GoodDetailActivity_ExtraGoodId",id);
      startActivity(intent);

      ShopCardGroupActivity.this.close();//关闭详情界面
    }
  }
}
