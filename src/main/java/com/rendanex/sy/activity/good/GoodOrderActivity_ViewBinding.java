/*
 * Connects GoodOrderActivity's fields to views in its layout, sends clicks on nine views to the
 * activity's handler methods, and undoes both on unbind. The constructor looks up each id under a
 * root view and stores the result in the activity's fields. It also keeps the clickable views in
 * its own fields so unbind can later detach their listeners. A missing id or a view of the wrong
 * type throws an exception whose message uses the quoted field or method description. unbind may
 * run once; it nulls the activity's fields and this object's view references.
 */
package com.rendanex.sy.activity.good;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.rendanex.sy.view.PickGoodNumView;

public class GoodOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private GoodOrderActivity target;

  private View goodorderRawView;

  private View goodorderStyleIvView;

  private View goodorderStyleTvView;

  private View goodorderStyleView;

  private View goodorderStyleAdditionImgView;

  private View addShopCartView;

  private View submitView;

  private View closeView;

  private View emptyView;

  @UiThread
  public GoodOrderActivity_ViewBinding(GoodOrderActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodOrderActivity_ViewBinding(final GoodOrderActivity target, View source) {
    this.target = target;

    View view;
    target.goodorderMoney = Utils.findRequiredViewAsType(source, R.id.goodorder_money, "field 'goodorderMoney'", TextView.class);
    target.pickGoodNumView = Utils.findRequiredViewAsType(source, R.id.buy_num, "field 'pickGoodNumView'", PickGoodNumView.class);
    // findRequiredView followed by castView is used where the same view is both a field and a
    // click source; the description names both, so an absent id reports everything that depended
    // on it.
    view = Utils.findRequiredView(source, R.id.goodorder_raw, "field 'goodorderRaw' and method 'onGoodorderRawClicked'");
    target.goodorderRaw = Utils.castView(view, R.id.goodorder_raw, "field 'goodorderRaw'", TextView.class);
    goodorderRawView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current click has been
    // handled, so a burst of taps does not call the handler repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodorderRawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodorder_style_iv, "field 'goodorderStyleIv' and method 'onViewClickedStyleIv'");
    target.goodorderStyleIv = Utils.castView(view, R.id.goodorder_style_iv, "field 'goodorderStyleIv'", ImageView.class);
    goodorderStyleIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedStyleIv();
      }
    });
    // The style text shares onViewClickedStyleIv with the style image, so tapping either one runs
    // the same handler.
    view = Utils.findRequiredView(source, R.id.goodorder_style_tv, "field 'goodorderStyleTv' and method 'onViewClickedStyleIv'");
    target.goodorderStyleTv = Utils.castView(view, R.id.goodorder_style_tv, "field 'goodorderStyleTv'", TextView.class);
    goodorderStyleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedStyleIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodorder_style, "field 'goodorderStyle' and method 'onGoodorderStyleClicked'");
    target.goodorderStyle = Utils.castView(view, R.id.goodorder_style, "field 'goodorderStyle'", TextView.class);
    goodorderStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodorderStyleClicked();
      }
    });
    // The addition text is only a field and gets no click listener, so it is not kept for unbind.
    target.goodorderStyleAdditionText = Utils.findRequiredViewAsType(source, R.id.goodorder_styel_addition_text, "field 'goodorderStyleAdditionText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goodorder_styel_addition_img, "field 'goodorderStyleAdditionImg' and method 'onViewClicked'");
    target.goodorderStyleAdditionImg = Utils.castView(view, R.id.goodorder_styel_addition_img, "field 'goodorderStyleAdditionImg'", TextView.class);
    goodorderStyleAdditionImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.goodorderStyleAdditionWordLayout = Utils.findRequiredViewAsType(source, R.id.goodorder_style_addition_word_layout, "field 'goodorderStyleAdditionWordLayout'", LinearLayout.class);
    target.goodorderStyleAdditionImgLayout = Utils.findRequiredViewAsType(source, R.id.goodorder_style_addition_img_layout, "field 'goodorderStyleAdditionImgLayout'", LinearLayout.class);
    // Add-to-cart, submit, close and the empty area have handlers but no activity field, so only
    // this class holds them, for unbind.
    view = Utils.findRequiredView(source, R.id.goodorder_addshopcart, "method 'onGoodOrderAddShopCartClicked'");
    addShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodOrderAddShopCartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.goodorder_close, "method 'onGoodOrderCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodOrderCloseClicked();
      }
    });
    // The empty area shares onGoodOrderCloseClicked with the close button, so touching it does the
    // same as pressing close.
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onGoodOrderCloseClicked'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodOrderCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodOrderActivity target = this.target;
    // A second call fails here before any of the already-null view references below is
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity must not use these fields after unbind, because each of them is now null.
    target.goodorderMoney = null;
    target.pickGoodNumView = null;
    target.goodorderRaw = null;
    target.goodorderStyleIv = null;
    target.goodorderStyleTv = null;
    target.goodorderStyle = null;
    target.goodorderStyleAdditionText = null;
    target.goodorderStyleAdditionImg = null;
    target.goodorderStyleAdditionWordLayout = null;
    target.goodorderStyleAdditionImgLayout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // callback into the activity.
    goodorderRawView.setOnClickListener(null);
    goodorderRawView = null;
    goodorderStyleIvView.setOnClickListener(null);
    goodorderStyleIvView = null;
    goodorderStyleTvView.setOnClickListener(null);
    goodorderStyleTvView = null;
    goodorderStyleView.setOnClickListener(null);
    goodorderStyleView = null;
    goodorderStyleAdditionImgView.setOnClickListener(null);
    goodorderStyleAdditionImgView = null;
    addShopCartView.setOnClickListener(null);
    addShopCartView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
