/*
 * Connects a UserModifyPdActivity to its views. The constructor looks up the three password fields
 * in the given root and stores them on the activity. It also gives the submit view a debounced
 * click listener that calls onSubmitClicked. unbind undoes this once, clearing the activity's
 * fields and the listener.
 */
package com.rendanex.sy.activity.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.OneKeyClearEditText;

public class UserModifyPdActivity_ViewBinding implements Unbinder {
  private UserModifyPdActivity target;

  /**
   * Kept only so that unbind can remove the submit click listener later.
   */
  private View view2131296965;

  @UiThread
  public UserModifyPdActivity_ViewBinding(UserModifyPdActivity target) {
    // With no explicit root, the views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserModifyPdActivity_ViewBinding(final UserModifyPdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType takes the label "field 'password1'" to name the missing or mistyped
    // binding when the lookup fails.
    target.password1 = Utils.findRequiredViewAsType(source, R.id.password1, "field 'password1'", OneKeyClearEditText.class);
    target.password2 = Utils.findRequiredViewAsType(source, R.id.password2, "field 'password2'", OneKeyClearEditText.class);
    target.password3 = Utils.findRequiredViewAsType(source, R.id.password3, "field 'password3'", OneKeyClearEditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131296965 = view;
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
    UserModifyPdActivity target = this.target;
    // target is nulled below on the first call, so a second unbind ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password1 = null;
    target.password2 = null;
    target.password3 = null;

    view2131296965.setOnClickListener(null);
    view2131296965 = null;
  }
}
