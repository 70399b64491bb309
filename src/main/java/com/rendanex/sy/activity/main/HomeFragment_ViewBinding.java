/*
 * Binds HomeFragment's list, refresh layout, search button and designer-chat button from a root
 * view, and sends clicks on the two buttons to the fragment's handlers. The two clickable views
 * are kept here so unbind can remove their listeners. unbind clears the fragment's four fields and
 * may run only once.
 */
package com.rendanex.sy.activity.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.RadioButtonNum;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View homeSearchView;

  private View homeCustomizedView;

  /**
   * Takes the root view explicitly; HomeFragment passes its inflated layout through
   * ButterKnife.bind.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onHomeSearchClicked'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", ImageView.class);
    homeSearchView = view;
    // Debounced, so clicks that arrive before the first is handled do not start a second search
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeSearchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_customized, "field 'homeCustomized' and method 'onHomeCustomizedClicked'");
    target.homeCustomized = Utils.castView(view, R.id.home_customized, "field 'homeCustomized'", RadioButtonNum.class);
    homeCustomizedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHomeCustomizedClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind fails here instead of dereferencing the already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, lrl is null, which is why HomeFragment checks lrl for null in its callbacks.
    target.lrv = null;
    target.lrl = null;
    target.homeSearch = null;
    target.homeCustomized = null;

    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    homeCustomizedView.setOnClickListener(null);
    homeCustomizedView = null;
  }
}
