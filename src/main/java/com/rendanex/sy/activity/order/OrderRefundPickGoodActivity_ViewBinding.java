/*
 * ButterKnife binding for the goods-picking screen. It sets the activity's list view and refresh
 * layout from a root view and clears them on unbind. Both ids must exist in the layout with the
 * declared types, or binding throws.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class OrderRefundPickGoodActivity_ViewBinding implements Unbinder {
  private OrderRefundPickGoodActivity target;

  @UiThread
  public OrderRefundPickGoodActivity_ViewBinding(OrderRefundPickGoodActivity target) {
    // Without an explicit root the window decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundPickGoodActivity_ViewBinding(OrderRefundPickGoodActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundPickGoodActivity target = this.target;
    // target is nulled after the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
