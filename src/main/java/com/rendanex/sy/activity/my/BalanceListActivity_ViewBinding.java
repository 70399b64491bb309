/*
 * Looks up the balance list's ListRecycleView and ListRefreshLayout by id and stores them in the
 * activity's lrv and lrl fields; unbind nulls them again. The one-argument constructor searches
 * the activity's window decor view, so the content view must be set before it runs. A second
 * unbind throws IllegalStateException.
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

public class BalanceListActivity_ViewBinding implements Unbinder {
  private BalanceListActivity target;

  @UiThread
  public BalanceListActivity_ViewBinding(BalanceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceListActivity_ViewBinding(BalanceListActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
