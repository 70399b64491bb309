/*
 * Binds a CashCardBindActivity to its views. The constructor looks up the edit text and two
 * clickable views under a root view, keeps the two clickable views, and sends their clicks,
 * debounced, to the activity's handler methods. unbind undoes this by clearing the activity field
 * and detaching both listeners. It can run only once, because it empties target first.
 */
package com.rendanex.sy.activity.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.OneKeyClearEditText;

public class CashCardBindActivity_ViewBinding implements Unbinder {
  private CashCardBindActivity target;

  private View view7f090084;

  private View view7f0902c5;

  @UiThread
  public CashCardBindActivity_ViewBinding(CashCardBindActivity target) {
    // The decor view is used as the root, so setContentView must already have run; otherwise the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashCardBindActivity_ViewBinding(final CashCardBindActivity target, View source) {
    this.target = target;

    View view;
    target.cashCardBindEt = Utils.findRequiredViewAsType(source, R.id.cashcard_bind_et, "field 'cashCardBindEt'", OneKeyClearEditText.class);
    view = Utils.findRequiredView(source, R.id.cashcard_bind_sao, "method 'onCashCardBindSaoClicked'");
    view7f090084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCashCardBindSaoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view7f0902c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CashCardBindActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashCardBindEt = null;

    // Clicks are detached so the views no longer call back into a finished activity.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f0902c5.setOnClickListener(null);
    view7f0902c5 = null;
  }
}
