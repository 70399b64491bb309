/*
 * Connects MyWalletActivity's views and click handlers to its layout and undoes the link on
 * unbind. The constructor finds each required view, assigns the six text fields and attaches
 * debounced click listeners. The withdraw and card-bind buttons get listeners but no field. Views
 * come in pairs that share a handler, so the plain and tagged balance, cash card and coupon views
 * each open the same screen. Every view given a listener is also kept here so unbind can detach
 * it, and after that the binding cannot be reused.
 */
package com.rendanex.sy.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.rendanex.sy.view.TagTextView2;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * Held only so unbind can remove the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View couponView;
  private View cashCardView;
  private View balanceView;
  private View balance2View;
  private View cashCard2View;
  private View coupon2View;
  private View balanceWithdrawView;
  private View cashCardBindView;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the search root, so setContentView must have run first, as
    // MyWalletActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView throws an exception naming this field
    // and method instead of leaving a null.
    view = Utils.findRequiredView(source, R.id.my_wallet_coupon, "field 'myWalletCoupon' and method 'onMyWalletCoupon2Clicked'");
    target.myWalletCoupon = Utils.castView(view, R.id.my_wallet_coupon, "field 'myWalletCoupon'", TextView.class);
    couponView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first has been handled,
    // so a double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletCoupon2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_cash_card, "field 'myWalletCashCard' and method 'onMyWalletCashCard2Clicked'");
    target.myWalletCashCard = Utils.castView(view, R.id.my_wallet_cash_card, "field 'myWalletCashCard'", TextView.class);
    cashCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletCashCard2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_balance, "field 'myWalletBalance' and method 'onMyWalletBalance2Clicked'");
    target.myWalletBalance = Utils.castView(view, R.id.my_wallet_balance, "field 'myWalletBalance'", TextView.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletBalance2Clicked();
      }
    });
    // Taps here go to the same handler as my_wallet_balance, so both views open the balance list.
    view = Utils.findRequiredView(source, R.id.my_wallet_balance2, "field 'myWalletBalance2' and method 'onMyWalletBalance2Clicked'");
    target.myWalletBalance2 = Utils.castView(view, R.id.my_wallet_balance2, "field 'myWalletBalance2'", TagTextView2.class);
    balance2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletBalance2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_cash_card_2, "field 'myWalletCashCard2' and method 'onMyWalletCashCard2Clicked'");
    target.myWalletCashCard2 = Utils.castView(view, R.id.my_wallet_cash_card_2, "field 'myWalletCashCard2'", TagTextView2.class);
    cashCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletCashCard2Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_coupon2, "field 'myWalletCoupon2' and method 'onMyWalletCoupon2Clicked'");
    target.myWalletCoupon2 = Utils.castView(view, R.id.my_wallet_coupon2, "field 'myWalletCoupon2'", TagTextView2.class);
    coupon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletCoupon2Clicked();
      }
    });
    // These two buttons are looked up only to attach handlers; the activity holds no field for
    // them.
    view = Utils.findRequiredView(source, R.id.my_wallet_balance_withdraw, "method 'onMyWalletBalanceWithDraw'");
    balanceWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletBalanceWithDraw();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet_cash_card_bind, "method 'onMyWalletCashCardBind'");
    cashCardBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyWalletCashCardBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWalletCoupon = null;
    target.myWalletCashCard = null;
    target.myWalletBalance = null;
    target.myWalletBalance2 = null;
    target.myWalletCashCard2 = null;
    target.myWalletCoupon2 = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    couponView.setOnClickListener(null);
    couponView = null;
    cashCardView.setOnClickListener(null);
    cashCardView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    balance2View.setOnClickListener(null);
    balance2View = null;
    cashCard2View.setOnClickListener(null);
    cashCard2View = null;
    coupon2View.setOnClickListener(null);
    coupon2View = null;
    balanceWithdrawView.setOnClickListener(null);
    balanceWithdrawView = null;
    cashCardBindView.setOnClickListener(null);
    cashCardBindView = null;
  }
}
