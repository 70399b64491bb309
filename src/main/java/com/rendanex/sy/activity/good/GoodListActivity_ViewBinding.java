/*
 * Fills the activity's lrv and lrl fields by id, and findRequiredViewAsType throws if a view is
 * missing or has the wrong type. Unbind clears both fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.rendanex.sy.activity.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class GoodListActivity_ViewBinding implements Unbinder {
  private GoodListActivity target;

  @UiThread
  public GoodListActivity_ViewBinding(GoodListActivity target) {
    // Without a given root it searches the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodListActivity_ViewBinding(GoodListActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
