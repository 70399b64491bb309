/*
 * Wires UserDataActivity's profile screen to its layout. The constructor looks up each required
 * view, assigns the typed ones to the activity's fields, and attaches debounced click listeners
 * that forward to the activity's handlers. It keeps a reference to every clickable view so that
 * unbind() can detach the listener later. Binding must happen after the activity's layout is set,
 * because every lookup is required. unbind() reverses the work once and throws if it is called
 * again.
 */
package com.rendanex.sy.activity.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.TagTextView;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  private View view2131296547;

  private View view2131296496;

  private View view2131296550;

  private View view2131296487;

  private View view2131296674;

  private View view2131296483;

  @UiThread
  public UserDataActivity_ViewBinding(UserDataActivity target) {
    // The single-argument constructor searches from the window's decor view, so the ids may be
    // anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDataActivity_ViewBinding(final UserDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description string is used only in that
    // error. A view that both fills a field and takes a click is found once, cast to the field
    // type, and then stored so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.user_nick, "field 'userNick' and method 'onUserNickClicked'");
    target.userNick = Utils.castView(view, R.id.user_nick, "field 'userNick'", TagTextView.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserNickClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar_iv, "field 'userAvatar' and method 'onUserAvatarClicked'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar_iv, "field 'userAvatar'", ImageView.class);
    view2131296496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAvatarClicked();
      }
    });
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TagTextView.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'userAccount'", TagTextView.class);
    // Unlike the other handlers here, onUserBindClicked receives the clicked view, which is passed
    // through as p0.
    view = Utils.findRequiredView(source, R.id.user_wx, "field 'userWx' and method 'onUserBindClicked'");
    target.userWx = Utils.castView(view, R.id.user_wx, "field 'userWx'", TagTextView.class);
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserBindClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_address, "field 'userAddress' and method 'onUserAddressClicked'");
    target.userAddress = Utils.castView(view, R.id.user_address, "field 'userAddress'", TagTextView.class);
    view2131296487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserAddressClicked();
      }
    });
    // The modify-password and exit views only carry click handlers. They are kept in private
    // fields for unbind() and never assigned to the activity.
    view = Utils.findRequiredView(source, R.id.user_modify_pd, "method 'onUserModifyPdClicked'");
    view2131296674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserModifyPdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_exit, "method 'onUserExitClicked'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserExitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is nulled before clearing. A second call
    // therefore hits the null check and throws instead of touching released views.
    UserDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNick = null;
    target.userAvatar = null;
    target.userPhone = null;
    target.userAccount = null;
    target.userWx = null;
    target.userAddress = null;

    // Removing each listener drops the anonymous classes, which capture target.
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296496.setOnClickListener(null);
    view2131296496 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296487.setOnClickListener(null);
    view2131296487 = null;
    view2131296674.setOnClickListener(null);
    view2131296674 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
  }
}
