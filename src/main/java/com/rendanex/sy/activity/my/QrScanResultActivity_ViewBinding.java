/*
 * Finds the result TextView in QrScanResultActivity's layout and assigns it to the activity field,
 * failing if the id is missing. unbind clears the field and may run only once.
 */
package com.rendanex.sy.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendanex.sy.R;

public class QrScanResultActivity_ViewBinding implements Unbinder {
  private QrScanResultActivity target;

  @UiThread
  public QrScanResultActivity_ViewBinding(QrScanResultActivity target) {
    // Searching from the decor view requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrScanResultActivity_ViewBinding(QrScanResultActivity target, View source) {
    this.target = target;

    target.scanResult = Utils.findRequiredViewAsType(source, R.id.scan_result, "field 'scanResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScanResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanResult = null;
  }
}
