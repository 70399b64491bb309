/*
 * Wires UserBindPhoneActivity to its layout in the ButterKnife binding style. The constructor
 * looks up each annotated view by id, stores it in the activity's fields, and attaches click
 * listeners that call onSubmitClicked and onRegisterCloseClicked. unbind reverses all of this and
 * may run only once per binding.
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

public class UserBindPhoneActivity_ViewBinding implements Unbinder {
  private UserBindPhoneActivity target;

  /**
   * Held so unbind can detach the listener it set on this view.
   */
  private View submitView;

  private View registerCloseView;

  @UiThread
  public UserBindPhoneActivity_ViewBinding(UserBindPhoneActivity target) {
    // With no source view given, lookups search the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBindPhoneActivity_ViewBinding(final UserBindPhoneActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or has the wrong
    // type, so the layout has to provide all five views.
    target.registerGetVerfiy = Utils.findRequiredViewAsType(source, R.id.register_getVerfiy, "field 'registerGetVerfiy'", VerifyGetBt.class);
    target.registerName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'registerName'", OneKeyClearEditText.class);
    target.registerVerifyCode = Utils.findRequiredViewAsType(source, R.id.register_verify_code, "field 'registerVerifyCode'", OneKeyClearEditText.class);
    target.registerPd = Utils.findRequiredViewAsType(source, R.id.register_pd, "field 'registerPd'", OneKeyClearEditText.class);
    target.registerPdConfirm = Utils.findRequiredViewAsType(source, R.id.register_pd_confirm, "field 'registerPdConfirm'", OneKeyClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    submitView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_close, "method 'onRegisterCloseClicked'");
    registerCloseView = view;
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
    UserBindPhoneActivity target = this.target;
    // target doubles as the "still bound" flag: the first unbind nulls it, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerGetVerfiy = null;
    target.registerName = null;
    target.registerVerifyCode = null;
    target.registerPd = null;
    target.registerPdConfirm = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    registerCloseView.setOnClickListener(null);
    registerCloseView = null;
  }
}
