/*
 * Connects UserLoadActivity to its layout. The phone, password and protocol views are looked up by
 * id and assigned with type checks. Five views get debounced click listeners that call the
 * activity's close, reset-password, submit, register and WeChat handlers. The clickable views are
 * kept in fields so that unbind() can remove their listeners, and the bindings last only until the
 * first unbind().
 */
package com.rendanex.sy.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.OneKeyClearEditText;

public class UserLoadActivity_ViewBinding implements Unbinder {
  private UserLoadActivity target;

  private View view2131296673;

  private View view2131296861;

  private View view2131296965;

  private View view2131296677;

  private View view2131296678;

  @UiThread
  public UserLoadActivity_ViewBinding(UserLoadActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoadActivity_ViewBinding(final UserLoadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType requires the view and checks that it is an OneKeyClearEditText. A
    // missing or wrong-typed view fails here at bind time, not at first use.
    target.phone = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'phone'", OneKeyClearEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.login_pd, "field 'password'", OneKeyClearEditText.class);
    target.loginProtocol = Utils.findRequiredViewAsType(source, R.id.login_protocol, "field 'loginProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_close, "method 'onCloseClicked'");
    view2131296673 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap on one of these views runs its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pd, "method 'onResetPdClicked'");
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onViewClickedRegister'");
    view2131296677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClickedRegister is the only handler here that takes the clicked view.
        target.onViewClickedRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onViewClickedWX'");
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedWX();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind() throw instead of acting on cleared fields.
    UserLoadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.password = null;
    target.loginProtocol = null;

    // Removing the listeners releases the inner classes that capture target.
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
  }
}
