/*
 * Connects MainActivity's annotated fields to views in its window: the constructors look up each
 * view by id and assign it, and unbind clears those fields again. The one-argument constructor
 * searches the window's decor view.
 */
package com.rendanex.sy.activity.main;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.NoScrollViewPager;
import com.xin.view.RadioButtonNum;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mainBarHome = Utils.findRequiredViewAsType(source, R.id.main_tab1, "field 'mainBarHome'", RadioButtonNum.class);
    target.mainBarHome2 = Utils.findRequiredViewAsType(source, R.id.main_tab2, "field 'mainBarHome2'", RadioButtonNum.class);
    target.mainBarHome3 = Utils.findRequiredViewAsType(source, R.id.main_tab3, "field 'mainBarHome3'", RadioButtonNum.class);
    target.mainBar = Utils.findRequiredViewAsType(source, R.id.main_bar, "field 'mainBar'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainBarHome = null;
    target.mainBarHome2 = null;
    target.mainBarHome3 = null;
    target.mainBar = null;
    target.viewPager = null;
  }
}
