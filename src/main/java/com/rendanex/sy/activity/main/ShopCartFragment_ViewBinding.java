/*
 * Wires the shopping-cart fragment's views and click handlers to a given root view, and later
 * undoes the wiring. The constructor finds each required view by id, stores it in a fragment
 * field, and attaches debounced click listeners that call the fragment's handler methods. The
 * three clickable views are also kept here, so unbind can detach their listeners. unbind may run
 * once after construction; a second call throws IllegalStateException.
 */
package com.rendanex.sy.activity.main;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Holds the view only so unbind can remove its listener after the fragment's own shopCartAll
   * field has been nulled.
   */
  private View shopCartAllView;

  private View shopCartDelView;

  private View shopCartPayView;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error that Utils reports when source has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.shopcart_all, "field 'shopCartAll' and method 'onShopCartAllClicked'");
    target.shopCartAll = Utils.castView(view, R.id.shopcart_all, "field 'shopCartAll'", CheckedTextView.class);
    shopCartAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to CheckedTextView for the handler's parameter; its
        // string and index arguments only describe the call if the cast fails.
        target.onShopCartAllClicked(Utils.castParam(p0, "doClick", 0, "onShopCartAllClicked", 0, CheckedTextView.class));
      }
    });
    target.shopCartMoney = Utils.findRequiredViewAsType(source, R.id.shopcart_money, "field 'shopCartMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopcart_del, "field 'shopCartDelete' and method 'onShopCartDelClicked'");
    target.shopCartDelete = Utils.castView(view, R.id.shopcart_del, "field 'shopCartDelete'", TextView.class);
    shopCartDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCartDelClicked();
      }
    });
    target.shopCartBottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'shopCartBottomLayout'");
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    // shopcart_pay is bound only for its click and no fragment field gets it, so shopCartPayView
    // is the only reference kept.
    view = Utils.findRequiredView(source, R.id.shopcart_pay, "method 'onShopCartPayClicked'");
    shopCartPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShopCartPayClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // target doubles as the "still bound" flag: clearing it next makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopCartAll = null;
    target.shopCartMoney = null;
    target.shopCartDelete = null;
    target.shopCartBottomLayout = null;
    target.lrv = null;
    target.lrl = null;

    // Detaching the listeners drops the anonymous classes that hold the fragment, so these views
    // no longer keep it reachable.
    shopCartAllView.setOnClickListener(null);
    shopCartAllView = null;
    shopCartDelView.setOnClickListener(null);
    shopCartDelView = null;
    shopCartPayView.setOnClickListener(null);
    shopCartPayView = null;
  }
}
