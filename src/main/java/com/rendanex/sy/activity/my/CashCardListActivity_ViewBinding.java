/*
 * Fills the lrv and lrl fields of a CashCardListActivity with required views from a root view. By
 * default the root is the window decor view, so the layout must already be set. unbind nulls both
 * fields and the stored target. It works only once: a second call throws IllegalStateException.
 */
package com.rendanex.sy.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class CashCardListActivity_ViewBinding implements Unbinder {
  private CashCardListActivity target;

  @UiThread
  public CashCardListActivity_ViewBinding(CashCardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashCardListActivity_ViewBinding(CashCardListActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
