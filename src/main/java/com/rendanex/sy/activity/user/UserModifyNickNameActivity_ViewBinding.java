/*
 * Binds the nickname field of UserModifyNickNameActivity and routes clicks on the submit view to
 * onSubmitClicked through a debounced listener. The submit view is kept so unbind() can detach its
 * listener; unbind() clears the field and the listener and throws if run twice.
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

public class UserModifyNickNameActivity_ViewBinding implements Unbinder {
  private UserModifyNickNameActivity target;

  private View view2131296965;

  @UiThread
  public UserModifyNickNameActivity_ViewBinding(UserModifyNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserModifyNickNameActivity_ViewBinding(final UserModifyNickNameActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time if nick_name is missing or is not an OneKeyClearEditText.
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", OneKeyClearEditText.class);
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
    UserModifyNickNameActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickName = null;

    // Clearing the listener drops the anonymous class that holds the activity.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
  }
}
