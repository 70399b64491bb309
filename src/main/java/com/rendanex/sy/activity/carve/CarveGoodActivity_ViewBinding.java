/*
 * Looks up CarveGoodActivity's views by id from a root view, stores them into the activity's
 * fields and attaches click listeners that forward to the activity's handler methods. The
 * constructor does all the binding at once. unbind reverses it by nulling each field and detaching
 * each listener, and it may run only once per binding. Each view that gets a listener is also kept
 * in a private field so that unbind can still reach it after the activity's own fields are
 * cleared.
 */
package com.rendanex.sy.activity.carve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.CheckableSingleLayout;
import com.xin.view.CheckableSquareLayout;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

public class CarveGoodActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private CarveGoodActivity target;

  private View view2131296421;

  private View view2131296464;

  private View view2131296369;

  private View view2131296363;

  private View view2131296364;

  private View view2131296370;

  private View view2131296371;

  @UiThread
  public CarveGoodActivity_ViewBinding(CarveGoodActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarveGoodActivity_ViewBinding(final CarveGoodActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the id is absent from the
    // layout, so a layout missing any of these ids breaks the activity at bind time.
    view = Utils.findRequiredView(source, R.id.good_iv, "field 'goodIv' and method 'onImgClicked'");
    target.goodIv = Utils.castView(view, R.id.good_iv, "field 'goodIv'", ImageView.class);
    // Kept only so unbind can detach this listener.
    view2131296421 = view;
    // The debouncing listener ignores clicks that land before its re-enable post runs on the main
    // thread, so a burst of taps yields one onImgClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgClicked();
      }
    });
    // Views without click handlers are found and cast in one call; a different widget type under
    // the id throws here.
    target.goodDeep = Utils.findRequiredViewAsType(source, R.id.good_deep, "field 'goodDeep'", TagEditView.class);
    target.goodImgBackgroud = Utils.findRequiredViewAsType(source, R.id.img_backgroud, "field 'goodImgBackgroud'", TagTextView.class);
    target.goodBlackFriction = Utils.findRequiredViewAsType(source, R.id.good_black_friction, "field 'goodBlackFriction'", TagEditView.class);
    view = Utils.findRequiredView(source, R.id.good_up_iv, "field 'goodUpIv' and method 'onDoUpImgClicked'");
    target.goodUpIv = Utils.castView(view, R.id.good_up_iv, "field 'goodUpIv'", ImageView.class);
    view2131296464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoUpImgClicked();
      }
    });
    target.goodIvTag = Utils.findRequiredViewAsType(source, R.id.good_iv_tag, "field 'goodIvTag'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    // pre_image_layout is bound as a plain View, so no type check is applied to it.
    target.pre_image_layout = Utils.findRequiredView(source, R.id.pre_image_layout, "field 'pre_image_layout'");
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.checkableSingleLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'checkableSingleLayout'", CheckableSingleLayout.class);
    // img1_layout is both stored and clickable; img2_layout and img3_layout below only get
    // listeners, and all three feed the same onViewImgClicked.
    view = Utils.findRequiredView(source, R.id.img1_layout, "field 'img1Layout' and method 'onViewImgClicked'");
    target.img1Layout = Utils.castView(view, R.id.img1_layout, "field 'img1Layout'", CheckableSquareLayout.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to CheckableSquareLayout, so the shared handler
        // receives the specific image layout that was tapped.
        target.onViewImgClicked(Utils.<CheckableSquareLayout>castParam(p0, "doClick", 0, "onViewImgClicked", 0, CheckableSquareLayout.class));
      }
    });
    // do_pre and do_pay have no activity field; only their listeners are bound and tracked here.
    view = Utils.findRequiredView(source, R.id.do_pre, "method 'onDoPreClicked'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoPreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.do_pay, "method 'onDoPayClicked'");
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoPayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img2_layout, "method 'onViewImgClicked'");
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewImgClicked(Utils.<CheckableSquareLayout>castParam(p0, "doClick", 0, "onViewImgClicked", 0, CheckableSquareLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.img3_layout, "method 'onViewImgClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewImgClicked(Utils.<CheckableSquareLayout>castParam(p0, "doClick", 0, "onViewImgClicked", 0, CheckableSquareLayout.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarveGoodActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of working on already nulled
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the layout being torn
    // down.
    target.goodIv = null;
    target.goodDeep = null;
    target.goodImgBackgroud = null;
    target.goodBlackFriction = null;
    target.goodUpIv = null;
    target.goodIvTag = null;
    target.img1 = null;
    target.pre_image_layout = null;
    target.img2 = null;
    target.img3 = null;
    target.checkableSingleLayout = null;
    target.img1Layout = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // anonymous listener class.
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
