/*
 * Wires a SearchFilterActivity to its layout. It finds the price fields, the two date radio
 * buttons and the date picker under a root view and stores them in the activity's fields. It also
 * routes clicks from the date buttons, the empty area, reset and submit to the activity's handler
 * methods. Each clickable view is kept in its own field so unbind can detach its listener; unbind
 * also nulls the activity's view fields.
 */
package com.rendanex.sy.activity.search;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;

public class SearchFilterActivity_ViewBinding implements Unbinder {
  private SearchFilterActivity target;

  private View dateBeginView;

  private View dateEndView;

  private View emptyView;

  private View filterResetView;

  private View filterSubmitView;

  @UiThread
  public SearchFilterActivity_ViewBinding(SearchFilterActivity target) {
    // With no explicit root, the activity's window decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFilterActivity_ViewBinding(final SearchFilterActivity target, View source) {
    this.target = target;

    View view;
    target.filterPrice1 = Utils.findRequiredViewAsType(source, R.id.filter_price1, "field 'filterPrice1'", EditText.class);
    target.filterPrice2 = Utils.findRequiredViewAsType(source, R.id.filter_price2, "field 'filterPrice2'", EditText.class);
    // The date button is looked up once as a plain view, so the same object can be cast into the
    // field, remembered for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.date_begin, "field 'dateBegin' and method 'onDateRbClicked'");
    target.dateBegin = Utils.castView(view, R.id.date_begin, "field 'dateBegin'", RadioButton.class);
    dateBeginView = view;
    // The debouncing listener drops a repeat click that lands before the previous one has been
    // handled. The clicked view is cast to RadioButton so onDateRbClicked can read the tapped
    // button's text.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateRbClicked(Utils.castParam(p0, "doClick", 0, "onDateRbClicked", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onDateRbClicked'");
    target.dateEnd = Utils.castView(view, R.id.date_end, "field 'dateEnd'", RadioButton.class);
    dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateRbClicked(Utils.castParam(p0, "doClick", 0, "onDateRbClicked", 0, RadioButton.class));
      }
    });
    target.dataPick = Utils.findRequiredViewAsType(source, R.id.data_pick, "field 'dataPick'", DatePicker.class);
    // The empty area, reset and submit views get only listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onEmptyViewClicked'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onFilterResetClicked'");
    filterResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterResetClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_submit, "method 'onFilterSubmitClicked'");
    filterSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first makes a second unbind throw
    // IllegalStateException instead of touching nulled views.
    SearchFilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterPrice1 = null;
    target.filterPrice2 = null;
    target.dateBegin = null;
    target.dateEnd = null;
    target.dataPick = null;

    // Removing the listeners drops the references the anonymous listener classes hold to the
    // activity through these views.
    dateBeginView.setOnClickListener(null);
    dateBeginView = null;
    dateEndView.setOnClickListener(null);
    dateEndView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    filterResetView.setOnClickListener(null);
    filterResetView = null;
    filterSubmitView.setOnClickListener(null);
    filterSubmitView = null;
  }
}
