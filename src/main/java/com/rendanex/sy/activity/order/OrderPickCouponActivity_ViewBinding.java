/*
 * Binds the activity's tab layout and view pager fields and wires a click on empty_view to
 * onViewClicked. When no view is given, the window's decor view is the search root. The clicked
 * view is kept in a field so unbind can remove its listener. unbind also nulls the bound fields
 * and the target, and it throws if called twice.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;

public class OrderPickCouponActivity_ViewBinding implements Unbinder {
  private OrderPickCouponActivity target;

  private View view2131296478;

  @UiThread
  public OrderPickCouponActivity_ViewBinding(OrderPickCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPickCouponActivity_ViewBinding(final OrderPickCouponActivity target, View source) {
    this.target = target;

    View view;
    target.vpIndex = Utils.findRequiredViewAsType(source, R.id.order_list_tablayout, "field 'vpIndex'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewpager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onViewClicked'");
    view2131296478 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so repeated taps
    // do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPickCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpIndex = null;
    target.viewPager = null;

    // Removing the listener drops its hold on the activity.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
