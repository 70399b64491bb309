/*
 * ButterKnife binding for the logistics input screen. The constructors look up the two TagEditView
 * inputs in a root view, the window decor view by default, and assign them to the activity; unbind
 * nulls them again. findRequiredViewAsType throws if an id is missing or has another view type, so
 * the layout must hold both.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.TagEditView;

public class OrderRefundInputLogisticsActivity_ViewBinding implements Unbinder {
  private OrderRefundInputLogisticsActivity target;

  @UiThread
  public OrderRefundInputLogisticsActivity_ViewBinding(OrderRefundInputLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundInputLogisticsActivity_ViewBinding(OrderRefundInputLogisticsActivity target,
      View source) {
    this.target = target;

    target.logisticsName = Utils.findRequiredViewAsType(source, R.id.logistics_name, "field 'logisticsName'", TagEditView.class);
    target.logisticsNo = Utils.findRequiredViewAsType(source, R.id.logistics_no, "field 'logisticsNo'", TagEditView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundInputLogisticsActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logisticsName = null;
    target.logisticsNo = null;
  }
}
