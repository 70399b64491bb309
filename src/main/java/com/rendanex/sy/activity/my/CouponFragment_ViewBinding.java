/*
 * Binds a CouponFragment to views under the root passed in by the fragment, because a fragment has
 * no window to search. The submit view is both a field and a click target, and clicks reach
 * onSubmitClicked with debouncing. unbind clears the target, the three fields and the submit
 * listener. A second call throws.
 */
package com.rendanex.sy.activity.my;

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

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  private View view7f0902c5;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    // The one submit view is found once and then cast to RoundTextView for the field. It is also
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", RoundTextView.class);
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.submit = null;

    // Detaching the listener stops debounced clicks from reaching a fragment whose fields are now
    // null.
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
  }
}
