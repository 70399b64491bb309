/*
 * Binds lrv from the view tree to the activity's field and checks that the view exists and has the
 * RecyclerView type. The one-argument constructor searches the window's decor view. unbind clears
 * the field and throws if it is called a second time.
 */
package com.rendanex.sy.activity.good;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;

public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
  }
}
