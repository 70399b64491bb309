/*
 * Binds CarveGoodListActivity's RecyclerView lrv and ListRefreshLayout lrl from a root view, by
 * default the window's decor view, and clears both fields on unbind. Lookup throws if either id is
 * missing or has the wrong type. unbind nulls the target first, so a second call throws "Bindings
 * already cleared."
 */
package com.rendanex.sy.activity.carve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRefreshLayout;

public class CarveGoodListActivity_ViewBinding implements Unbinder {
  private CarveGoodListActivity target;

  @UiThread
  public CarveGoodListActivity_ViewBinding(CarveGoodListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarveGoodListActivity_ViewBinding(CarveGoodListActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarveGoodListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
  }
}
