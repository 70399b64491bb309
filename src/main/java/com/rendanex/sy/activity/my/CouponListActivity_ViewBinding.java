/*
 * Binds a CouponListActivity's tab strip and pager from its layout and clears them again. The
 * constructors look up both views and fail if either id is missing. unbind nulls both fields once,
 * and a second call throws.
 */
package com.rendanex.sy.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;

public class CouponListActivity_ViewBinding implements Unbinder {
  private CouponListActivity target;

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    target.vpIndex = Utils.findRequiredViewAsType(source, R.id.order_list_tablayout, "field 'vpIndex'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpIndex = null;
    target.viewPager = null;
  }
}
