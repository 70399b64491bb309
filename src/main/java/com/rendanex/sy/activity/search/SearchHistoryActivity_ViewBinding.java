/*
 * Connects a SearchHistoryActivity to its layout. The two tag rows go into the activity's fields,
 * and the remove button's click calls onViewClickedRemoveHistory. The button is kept so unbind can
 * detach its listener after nulling the fields, and a second unbind throws IllegalStateException.
 * Without a root view, the window's decor view is searched.
 */
package com.rendanex.sy.activity.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchHistoryActivity_ViewBinding implements Unbinder {
  private SearchHistoryActivity target;

  private View removeHistoryView;

  @UiThread
  public SearchHistoryActivity_ViewBinding(SearchHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchHistoryActivity_ViewBinding(final SearchHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.searchHistoryList = Utils.findRequiredViewAsType(source, R.id.search_history_list, "field 'searchHistoryList'", TagFlowLayout.class);
    target.searchHotList = Utils.findRequiredViewAsType(source, R.id.search_hot_list, "field 'searchHotList'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.search_history_remove, "method 'onViewClickedRemoveHistory'");
    removeHistoryView = view;
    // The listener is debounced, so a fast second tap is dropped instead of clearing the history
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickedRemoveHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHistoryList = null;
    target.searchHotList = null;

    removeHistoryView.setOnClickListener(null);
    removeHistoryView = null;
  }
}
