/*
 * Connects the activity's three bound fields to views by ID and forwards submit clicks to
 * onViewSubmitClicked. unbind reverses this and detaches the click listener.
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

public class OrderRefundDetailActivity_ViewBinding implements Unbinder {
  private OrderRefundDetailActivity target;

  private View view7f0902c5;

  @UiThread
  public OrderRefundDetailActivity_ViewBinding(OrderRefundDetailActivity target) {
    // Searches from the window's decor view, so it works only after the content view is set, which
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundDetailActivity_ViewBinding(final OrderRefundDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if an ID is missing or the view has the wrong type, naming the field
    // in the message.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    // Kept so that unbind can detach the listener.
    view7f0902c5 = view;
    // The debouncing listener drops clicks that come too close together, so quick repeated taps do
    // not each call onViewSubmitClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSubmitClicked();
      }
    });
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderRefundDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.submit = null;
    target.lrl = null;

    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
  }
}
