/*
 * Looks up the coupon list and the message TextView in QrScanResultShopActivity's layout and
 * assigns them to its fields, throwing if either id is missing. unbind clears both fields and
 * throws if called a second time.
 */
package com.rendanex.sy.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.xin.view.ListRecycleView;

public class QrScanResultShopActivity_ViewBinding implements Unbinder {
  private QrScanResultShopActivity target;

  @UiThread
  public QrScanResultShopActivity_ViewBinding(QrScanResultShopActivity target) {
    // The decor view is the search root, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrScanResultShopActivity_ViewBinding(QrScanResultShopActivity target, View source) {
    this.target = target;

    target.lrv = Utils.findRequiredViewAsType(source, R.id.scan_shop_list, "field 'lrv'", ListRecycleView.class);
    target.scanShopTag = Utils.findRequiredViewAsType(source, R.id.scan_shop_tag, "field 'scanShopTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScanResultShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.lrv = null;
    target.scanShopTag = null;
  }
}
