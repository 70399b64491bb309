/*
 * Binds OrderListActivity's vpIndex to order_list_tablayout and its viewPager to
 * order_list_viewpager under a root, which defaults to the decor view. Each view is checked
 * against its field's type. unbind nulls both fields.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.vpIndex = Utils.findRequiredViewAsType(source, R.id.order_list_tablayout, "field 'vpIndex'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpIndex = null;
    target.viewPager = null;
  }
}
