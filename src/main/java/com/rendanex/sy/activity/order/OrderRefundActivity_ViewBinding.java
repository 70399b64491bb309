/*
 * Butterknife binding for OrderRefundActivity. It stores the required lrv, submit and lrl views
 * into the activity's fields, routes debounced submit clicks to onViewSubmitClicked, and unbind
 * reverses this.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  private OrderRefundActivity target;

  private View submitView;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    // submit is both a bound field and a click source, so its view is also kept in submitView to
    // detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewSubmitClicked();
      }
    });
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.submit = null;
    target.lrl = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
