/*
 * Connects a SearchResultActivity to its views. It looks up the list, the refresh layout and the
 * header count text by id under a root view, and stores them in the activity's fields. Clicks on
 * both header line views go to the same onViewClickedDoLineNum handler, which gets the clicked
 * view so it can tell the two apart. The two clicked views are kept in fields so unbind can later
 * detach their listeners. unbind may run only once, and afterwards the activity's bound fields are
 * null.
 */
package com.rendanex.sy.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  private View view7f0902b6;

  private View view7f0902b7;

  @UiThread
  public SearchResultActivity_ViewBinding(SearchResultActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // change that drops one of these ids fails at bind time rather than later.
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    target.searchHeadNum = Utils.findRequiredViewAsType(source, R.id.search_head_num, "field 'searchHeadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_head_line1, "method 'onViewClickedDoLineNum'");
    view7f0902b6 = view;
    // The debouncing listener drops a repeat tap that arrives before the first click has been
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedDoLineNum(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_head_line2, "method 'onViewClickedDoLineNum'");
    view7f0902b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedDoLineNum(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of running on fields that are
    // already nulled.
    SearchResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.searchHeadNum = null;

    // Listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from its views.
    view7f0902b6.setOnClickListener(null);
    view7f0902b6 = null;
    view7f0902b7.setOnClickListener(null);
    view7f0902b7 = null;
  }
}
