/*
 * Binds OrderExpressInfoActivity's expressCompany and expressNo fields by id under a root view,
 * which defaults to the window's decor view. Each view is checked against its field's type. unbind
 * nulls both fields and drops the target.
 */
package com.rendanex.sy.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.rendanex.sy.view.TagTextView2;
import com.xin.view.TagTextView;

public class OrderExpressInfoActivity_ViewBinding implements Unbinder {
  private OrderExpressInfoActivity target;

  @UiThread
  public OrderExpressInfoActivity_ViewBinding(OrderExpressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderExpressInfoActivity_ViewBinding(OrderExpressInfoActivity target, View source) {
    this.target = target;

    target.expressCompany = Utils.findRequiredViewAsType(source, R.id.express_company, "field 'expressCompany'", TagTextView.class);
    target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", TagTextView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderExpressInfoActivity target = this.target;
    // target is cleared before the fields, so calling unbind a second time throws rather than
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressCompany = null;
    target.expressNo = null;
  }
}
