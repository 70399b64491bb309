/*
 * Butterknife binding for OrderPickTickActivity. The constructor finds each required view under
 * source, casts it and stores it in the activity's package-private fields. It also wires
 * checked-change listeners to the two check handlers and debounced click listeners to empty_view
 * and submit. Views that carry listeners are also kept in fields of this class so that unbind can
 * detach them. unbind clears every field it set, and calling it a second time throws.
 */
package com.rendanex.sy.activity.order;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.checks.SelectorRadioButton;

public class OrderPickTickActivity_ViewBinding implements Unbinder {
  private OrderPickTickActivity target;

  private View tickTypeEnterpriseView;

  private View tickContentGoodView;

  private View emptyView;

  private View submitView;

  @UiThread
  public OrderPickTickActivity_ViewBinding(OrderPickTickActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPickTickActivity_ViewBinding(final OrderPickTickActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.tick_type_enterprise, "field 'tickTypeEnterprise' and method 'onTickTypeEnterpriseChecked'");
    target.tickTypeEnterprise = Utils.castView(view, R.id.tick_type_enterprise, "field 'tickTypeEnterprise'", SelectorRadioButton.class);
    tickTypeEnterpriseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        // castParam turns the CompoundButton into the RadioButton the handler expects. The boolean
        // p2 is ignored, because the handler reads isChecked itself.
        target.onTickTypeEnterpriseChecked(Utils.castParam(p1, "onCheckedChanged", 0, "onTickTypeEnterpriseChecked", 0, RadioButton.class));
      }

    });
    target.tickTypePerson = Utils.findRequiredViewAsType(source, R.id.tick_type_person, "field 'tickTypePerson'", SelectorRadioButton.class);
    // Same pattern as tick_type_enterprise: the view is both a bound field and a listener source.
    view = Utils.findRequiredView(source, R.id.tick_content_good, "field 'tickContentGood' and method 'onTickContentGoodChecked'");
    target.tickContentGood = Utils.castView(view, R.id.tick_content_good, "field 'tickContentGood'", SelectorRadioButton.class);
    tickContentGoodView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p1, boolean p2) {
        target.onTickContentGoodChecked(Utils.castParam(p1, "onCheckedChanged", 0, "onTickContentGoodChecked", 0, RadioButton.class));
      }

    });
    target.tickInfo1 = Utils.findRequiredViewAsType(source, R.id.tick_info1, "field 'tickInfo1'", OneKeyClearEditText.class);
    target.tickInfo2 = Utils.findRequiredViewAsType(source, R.id.tick_info2, "field 'tickInfo2'", OneKeyClearEditText.class);
    target.tickInfoLayout = Utils.findRequiredViewAsType(source, R.id.tick_info_layout, "field 'tickInfoLayout'", LinearLayout.class);
    target.tickTypeTag = Utils.findRequiredViewAsType(source, R.id.tick_type_tag, "field 'tickTypeTag'", TextView.class);
    target.tickMessage = Utils.findRequiredViewAsType(source, R.id.tick_message, "field 'tickMessage'", TextView.class);
    target.tickTypeLayout = Utils.findRequiredViewAsType(source, R.id.tick_type_layout, "field 'tickTypeLayout'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onViewClicked'");
    emptyView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets, so a quick
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewSubmitClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onViewSubmitClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPickTickActivity target = this.target;
    // Only the first unbind can succeed, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields and then removing the listeners below drops the references
    // between the views and the activity in both directions.
    target.tickTypeEnterprise = null;
    target.tickTypePerson = null;
    target.tickContentGood = null;
    target.tickInfo1 = null;
    target.tickInfo2 = null;
    target.tickInfoLayout = null;
    target.tickTypeTag = null;
    target.tickMessage = null;
    target.tickTypeLayout = null;

    ((CompoundButton) tickTypeEnterpriseView).setOnCheckedChangeListener(null);
    tickTypeEnterpriseView = null;
    ((CompoundButton) tickContentGoodView).setOnCheckedChangeListener(null);
    tickContentGoodView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
