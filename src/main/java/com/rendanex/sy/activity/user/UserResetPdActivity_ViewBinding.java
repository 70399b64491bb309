/*
 * Connects a UserResetPdActivity to its views. The constructor looks up the verify button and the
 * four input fields and stores them on the activity. It gives two views debounced click listeners:
 * submit calls onSubmitClicked and register_close calls onRegisterCloseClicked. unbind undoes this
 * once, clearing the activity's fields and both listeners.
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
import com.xin.view.VerifyGetBt;

public class UserResetPdActivity_ViewBinding implements Unbinder {
  private UserResetPdActivity target;

  /**
   * The submit view, kept so that unbind can remove its listener.
   */
  private View view2131296965;

  /**
   * The register_close view, kept for the same reason.
   */
  private View view2131296854;

  @UiThread
  public UserResetPdActivity_ViewBinding(UserResetPdActivity target) {
    // With no explicit root, the views are looked up in the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserResetPdActivity_ViewBinding(final UserResetPdActivity target, View source) {
    this.target = target;

    View view;
    target.registerGetVerfiy = Utils.findRequiredViewAsType(source, R.id.register_getVerfiy, "field 'registerGetVerfiy'", VerifyGetBt.class);
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", OneKeyClearEditText.class);
    target.registerVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'registerVerifyCode'", OneKeyClearEditText.class);
    target.registerPd = Utils.findRequiredViewAsType(source, R.id.register_pd, "field 'registerPd'", OneKeyClearEditText.class);
    target.registerPdConfirm = Utils.findRequiredViewAsType(source, R.id.register_pd_confirm, "field 'registerPdConfirm'", OneKeyClearEditText.class);
    // The local view is reused for each clickable view, and the field just below keeps each one
    // for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close, "method 'onRegisterCloseClicked'");
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserResetPdActivity target = this.target;
    // target is nulled below on the first call, so calling unbind again ends here with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerGetVerfiy = null;
    target.registerName = null;
    target.registerVerifyCode = null;
    target.registerPd = null;
    target.registerPdConfirm = null;

    // Both listeners are removed before the references are dropped, so neither click can reach the
    // activity afterward.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
  }
}
