/*
 * Connects BalanceWithDrawActivity's eight view fields to views found by id under a root view. It
 * also routes clicks on the withdraw-all, cancel and submit views to the activity's handler
 * methods through debounced listeners. These three clickable views are held here, not on the
 * activity, so unbind can remove their listeners. The one-argument constructor uses the window
 * decor view, which needs the content view set first. unbind clears the fields and listeners, and
 * throws IllegalStateException if called again.
 */
package com.rendanex.sy.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.checks.SelectorCheckTextView;

public class BalanceWithDrawActivity_ViewBinding implements Unbinder {
  private BalanceWithDrawActivity target;

  /**
   * Holders for the views that are bound only for clicks; no activity field refers to them.
   */
  private View withDrawAllView;

  private View cancelView;

  private View submitView;

  @UiThread
  public BalanceWithDrawActivity_ViewBinding(BalanceWithDrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceWithDrawActivity_ViewBinding(final BalanceWithDrawActivity target, View source) {
    this.target = target;

    // view is reused for each click-bound lookup, and each result is copied to its own holder
    // before the next reuse.
    View view;
    // Each lookup fails with an error naming the field when the id is missing or the view is not
    // of the given type.
    target.bankUserName = Utils.findRequiredViewAsType(source, R.id.bankcard_name, "field 'bankUserName'", OneKeyClearEditText.class);
    target.bankcardNo = Utils.findRequiredViewAsType(source, R.id.bankcard_no, "field 'bankcardNo'", OneKeyClearEditText.class);
    target.bankName = Utils.findRequiredViewAsType(source, R.id.bankcard_bankname, "field 'bankName'", OneKeyClearEditText.class);
    target.bankcardAddress = Utils.findRequiredViewAsType(source, R.id.bankcard_address, "field 'bankcardAddress'", OneKeyClearEditText.class);
    target.walletWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.wallet_withdraw_money, "field 'walletWithdrawMoney'", OneKeyClearEditText.class);
    target.bankcardLayout = Utils.findRequiredViewAsType(source, R.id.bankcard_layout, "field 'bankcardLayout'", LinearLayout.class);
    target.walletBalanceWithdrawError = Utils.findRequiredViewAsType(source, R.id.wallet_balance_withdraw_error, "field 'walletBalanceWithdrawError'", SelectorCheckTextView.class);
    target.tipMsg = Utils.findRequiredViewAsType(source, R.id.tipmsg, "field 'tipMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_balance_withdraw_all, "method 'onWithDrawAllClicked'");
    withDrawAllView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWithDrawAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_cancel, "method 'onWalletCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_submit, "method 'onWalletSubmitClicked'");
    submitView = view;
    // Debouncing matters most here, because a fast double tap would otherwise post the withdrawal
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWalletSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceWithDrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above instead of touching
    // nulled holders.
    this.target = null;

    target.bankUserName = null;
    target.bankcardNo = null;
    target.bankName = null;
    target.bankcardAddress = null;
    target.walletWithdrawMoney = null;
    target.bankcardLayout = null;
    target.walletBalanceWithdrawError = null;
    target.tipMsg = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    withDrawAllView.setOnClickListener(null);
    withDrawAllView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
