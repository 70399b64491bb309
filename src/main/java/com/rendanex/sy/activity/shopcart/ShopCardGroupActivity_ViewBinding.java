/*
 * Connects a ShopCardGroupActivity to its layout. It stores the list view in lrv and sends clicks
 * on both empty_view and empty_view2 to the same onViewClicked handler. The two clicked views are
 * kept so unbind can remove their listeners. unbind runs once and then nulls lrv.
 */
package com.rendanex.sy.activity.shopcart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;

public class ShopCardGroupActivity_ViewBinding implements Unbinder {
  private ShopCardGroupActivity target;

  private View view7f0900b0;

  private View view7f0900b1;

  @UiThread
  public ShopCardGroupActivity_ViewBinding(ShopCardGroupActivity target) {
    // Uses the decor view as the root, so the ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCardGroupActivity_ViewBinding(final ShopCardGroupActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if lrv is missing or is not a ListRecycleView, before initView uses it.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onViewClicked'");
    view7f0900b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_view2, "method 'onViewClicked'");
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCardGroupActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind throw rather than touch views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;

    // Removing the listeners drops the views' references to the activity.
    view7f0900b0.setOnClickListener(null);
    view7f0900b0 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
  }
}
