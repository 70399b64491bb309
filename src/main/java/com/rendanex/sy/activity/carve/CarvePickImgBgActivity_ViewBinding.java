/*
 * Wires the six clickable views of CarvePickImgBgActivity to its handlers and detaches them on
 * unbind. The empty backdrop and the cancel button both route to onEmptyViewClicked, and the none,
 * red, blue and white items each route to their own handler. No activity fields are bound, so each
 * view is kept only in a private field for unbind to reach.
 */
package com.rendanex.sy.activity.carve;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;

public class CarvePickImgBgActivity_ViewBinding implements Unbinder {
  private CarvePickImgBgActivity target;

  private View view2131296373;

  private View view2131296478;

  private View view2131296622;

  private View view2131296623;

  private View view2131296621;

  private View view2131296626;

  @UiThread
  public CarvePickImgBgActivity_ViewBinding(CarvePickImgBgActivity target) {
    // Uses the decor view, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarvePickImgBgActivity_ViewBinding(final CarvePickImgBgActivity target, View source) {
    this.target = target;

    View view;
    // Each id is required; a layout without it throws here, with the method name in the message.
    view = Utils.findRequiredView(source, R.id.empty_view, "method 'onEmptyViewClicked'");
    view2131296373 = view;
    // Taps that land before the debouncer re-enables on the main thread are dropped, so a quick
    // double tap on an item calls its handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClicked();
      }
    });
    // Shares its handler with empty_view, so cancel and tapping outside behave the same.
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onEmptyViewClicked'");
    view2131296478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_none, "method 'onItemNoneClicked'");
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemNoneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_red, "method 'onItemRedClicked'");
    view2131296623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemRedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_blue, "method 'onItemBlueClicked'");
    view2131296621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemBlueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_white, "method 'onItemWhiteClicked'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemWhiteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarvePickImgBgActivity target = this.target;
    // A null target means unbind already ran; the second call throws instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching each listener drops the anonymous listener's reference back to the activity.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131296623.setOnClickListener(null);
    view2131296623 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
  }
}
