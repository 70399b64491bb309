/*
 * Wires MyFragment's views from an inflated layout. The constructor looks up each required view by
 * id, casts it into the fragment's field, and attaches a click or checked-change listener that
 * calls a fragment method. Each view that gets a listener is also kept in a field of this object,
 * so unbind can detach that listener later. unbind may run only once, after the constructor; it
 * nulls the fragment's fields and this object's references, so neither keeps the views reachable.
 */
package com.rendanex.sy.activity.main;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.rendanex.sy.view.TagTextView2;
import com.xin.view.ListRefreshLayout;
import com.xin.view.RadioButtonNum;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null here is how a second unbind call is detected and rejected.
   */
  private MyFragment target;

  /**
   * Each field ending in ViewBound holds a view that received a listener and is kept only so
   * unbind can remove it; myBalance and refreshLayout get no listener, so they have no such field.
   */
  private View avatarViewBound;

  private View userNameViewBound;

  private View showBalanceViewBound;

  private View orderList1ViewBound;

  private View orderList2ViewBound;

  private View orderList3ViewBound;

  private View orderList4ViewBound;

  private View orderList5ViewBound;

  private View walletViewBound;

  private View customizeViewBound;

  private View setViewBound;

  private View saoViewBound;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The local view is reused for every lookup, so each one is copied into its ViewBound field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.my_user_avatar, "field 'userAvatar' and method 'onViewClickedAvatar'");
    target.userAvatar = Utils.castView(view, R.id.my_user_avatar, "field 'userAvatar'", CircleImageView.class);
    avatarViewBound = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // step posted by the first click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAvatar();
      }
    });
    // The name view shares the avatar's handler, so tapping either one runs onViewClickedAvatar.
    view = Utils.findRequiredView(source, R.id.my_user_name, "field 'myUserName' and method 'onViewClickedAvatar'");
    target.myUserName = Utils.castView(view, R.id.my_user_name, "field 'myUserName'", TextView.class);
    userNameViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedAvatar();
      }
    });
    // A checked-change listener is used here rather than a click listener, so the handler also
    // runs when the checked state is set from code. The view is cast to CompoundButton because the
    // local is typed View.
    view = Utils.findRequiredView(source, R.id.my_show_balance, "field 'myUserShowBalance' and method 'onMyShowBalanceClicked'");
    target.myUserShowBalance = Utils.castView(view, R.id.my_show_balance, "field 'myUserShowBalance'", Switch.class);
    showBalanceViewBound = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the button passed to the callback is a Switch before handing it to
        // the fragment, and throws, naming both methods and the parameter position, if it is not.
        target.onMyShowBalanceClicked(Utils.<Switch>castParam(p0, "onCheckedChanged", 0, "onMyShowBalanceClicked", 0, Switch.class));
      }
    });
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", TextView.class);
    // All five order views share onViewClickedOrder and pass the clicked view, so the handler
    // receives which of the five was tapped.
    view = Utils.findRequiredView(source, R.id.order_list1, "field 'orderList1' and method 'onViewClickedOrder'");
    target.orderList1 = Utils.castView(view, R.id.order_list1, "field 'orderList1'", RadioButtonNum.class);
    orderList1ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list2, "field 'orderList2' and method 'onViewClickedOrder'");
    target.orderList2 = Utils.castView(view, R.id.order_list2, "field 'orderList2'", RadioButtonNum.class);
    orderList2ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list3, "field 'orderList3' and method 'onViewClickedOrder'");
    target.orderList3 = Utils.castView(view, R.id.order_list3, "field 'orderList3'", RadioButtonNum.class);
    orderList3ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list4, "field 'orderList4' and method 'onViewClickedOrder'");
    target.orderList4 = Utils.castView(view, R.id.order_list4, "field 'orderList4'", RadioButtonNum.class);
    orderList4ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedOrder(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_list5, "field 'orderList5' and method 'onViewClickedOrder'");
    target.orderList5 = Utils.castView(view, R.id.order_list5, "field 'orderList5'", RadioButtonNum.class);
    orderList5ViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedOrder(p0);
      }
    });
    // Wallet and customize share onViewClickedGoNeedUser, while the set view below uses
    // onViewClickedGo; each gets the clicked view.
    view = Utils.findRequiredView(source, R.id.my_wallet, "field 'myWallet' and method 'onViewClickedGoNeedUser'");
    target.myWallet = Utils.castView(view, R.id.my_wallet, "field 'myWallet'", TagTextView2.class);
    walletViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedGoNeedUser(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_customize, "field 'myCustomize' and method 'onViewClickedGoNeedUser'");
    target.myCustomize = Utils.castView(view, R.id.my_customize, "field 'myCustomize'", TagTextView2.class);
    customizeViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedGoNeedUser(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_set, "field 'mySet' and method 'onViewClickedGo'");
    target.mySet = Utils.castView(view, R.id.my_set, "field 'mySet'", TagTextView2.class);
    setViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedGo(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'refreshLayout'", ListRefreshLayout.class);
    // This view is bound only for its click. The fragment has no field for it, so unbind only
    // removes its listener.
    view = Utils.findRequiredView(source, R.id.my_user_sao, "method 'onViewClickedSao'");
    saoViewBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedSao(p0);
      }
    });
  }

  /**
   * Throws on a second call because target is already null. It first nulls the fragment's fields,
   * then clears each stored view's listener. Clearing the listener matters because each anonymous
   * listener holds the fragment. The switch is cast back to CompoundButton because its field is
   * typed View.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.myUserName = null;
    target.myUserShowBalance = null;
    target.myBalance = null;
    target.orderList1 = null;
    target.orderList2 = null;
    target.orderList3 = null;
    target.orderList4 = null;
    target.orderList5 = null;
    target.myWallet = null;
    target.myCustomize = null;
    target.mySet = null;
    target.refreshLayout = null;

    avatarViewBound.setOnClickListener(null);
    avatarViewBound = null;
    userNameViewBound.setOnClickListener(null);
    userNameViewBound = null;
    ((CompoundButton) showBalanceViewBound).setOnCheckedChangeListener(null);
    showBalanceViewBound = null;
    orderList1ViewBound.setOnClickListener(null);
    orderList1ViewBound = null;
    orderList2ViewBound.setOnClickListener(null);
    orderList2ViewBound = null;
    orderList3ViewBound.setOnClickListener(null);
    orderList3ViewBound = null;
    orderList4ViewBound.setOnClickListener(null);
    orderList4ViewBound = null;
    orderList5ViewBound.setOnClickListener(null);
    orderList5ViewBound = null;
    walletViewBound.setOnClickListener(null);
    walletViewBound = null;
    customizeViewBound.setOnClickListener(null);
    customizeViewBound = null;
    setViewBound.setOnClickListener(null);
    setViewBound = null;
    saoViewBound.setOnClickListener(null);
    saoViewBound = null;
  }
}
