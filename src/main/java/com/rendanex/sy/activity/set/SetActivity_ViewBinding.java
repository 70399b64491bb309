/*
 * Wires a SetActivity to its layout. clear_cache is both stored in the clearCache field and made
 * clickable, while check_update, go_kf and about_us only get click handlers. Each clicked view is
 * kept in its own field so unbind can remove its listener. unbind may run only once and leaves
 * clearCache null.
 */
package com.rendanex.sy.activity.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.TagTextView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View view7f0901f8;

  private View view7f090198;

  private View view7f090218;

  private View view7f090136;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Searches from the decor view, so the ids must be inside this activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and the description string names
    // both so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'onClearCacheClicked'");
    // The cast throws if the view under clear_cache is not a TagTextView.
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", TagTextView.class);
    view7f0901f8 = view;
    // These handlers take no view argument, so each id maps to exactly one method. Debouncing
    // means a quick double tap, for example on check_update, runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onViewClickedCheckUpdate'");
    view7f090198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedCheckUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.go_kf, "method 'onGoKfClicked'");
    view7f090218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoKfClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onAboutUsClicked'");
    view7f090136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutUsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCache = null;

    // Detaching the listeners drops the references to the activity that the views hold through
    // them.
    view7f0901f8.setOnClickListener(null);
    view7f0901f8 = null;
    view7f090198.setOnClickListener(null);
    view7f090198 = null;
    view7f090218.setOnClickListener(null);
    view7f090218 = null;
    view7f090136.setOnClickListener(null);
    view7f090136 = null;
  }
}
