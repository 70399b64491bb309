/*
 * Binds AddressEditActivity's view fields and click handlers by id, the way ButterKnife does. The
 * constructor looks up each required view under the given root, casts it into the activity's
 * package-private field, and attaches debounced listeners that call onAddressAddProvinceClicked
 * and onSubmitClicked. unbind clears those fields and listeners. Because the lookups happen in the
 * constructor, the layout must already be set before binding.
 */
package com.rendanex.sy.activity.address;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendanex.sy.R;
import com.rendanex.sy.view.TagTextView3;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

public class AddressEditActivity_ViewBinding implements Unbinder {
    private AddressEditActivity target;
    private View addressAddProvinceView;
    private View submitView;

    @UiThread
    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
        this.target = target;
        target.addressAddName = Utils.findRequiredViewAsType(source, R.id.address_add_name, "field 'addressAddName'", TagEditView.class);
        target.addressAddPhone = Utils.findRequiredViewAsType(source, R.id.address_add_phone, "field 'addressAddPhone'", TagEditView.class);
        target.addressAddDesc = Utils.findRequiredViewAsType(source, R.id.address_add_desc, "field 'addressAddDesc'", EditText.class);
        // One view serves as both a field and a click source. It is also kept here so unbind can
        // remove its listener.
        View view = Utils.findRequiredView(source, R.id.address_add_province, "field 'addressAddProvince' and method 'onAddressAddProvinceClicked'");
        target.addressAddProvince = Utils.castView(view, R.id.address_add_province, "field 'addressAddProvince'", TagTextView.class);
        this.addressAddProvinceView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens the dialog
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onAddressAddProvinceClicked();
            }
        });
        target.addressDefault = Utils.findRequiredViewAsType(source, R.id.address_add_default, "field 'addressDefault'", TagTextView3.class);
        // The submit button is bound only for its click. It is not stored on the activity, only
        // here for unbind.
        View submit = Utils.findRequiredView(source, R.id.submit, "method 'onSubmitClicked'");
        this.submitView = submit;
        submit.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onSubmitClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Nulling this.target first makes a second unbind call throw IllegalStateException instead
        // of clearing twice.
        AddressEditActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.addressAddName = null;
            target.addressAddPhone = null;
            target.addressAddDesc = null;
            target.addressAddProvince = null;
            target.addressDefault = null;
            // Removing the listeners drops the views' references to the activity held by the
            // anonymous listeners.
            this.addressAddProvinceView.setOnClickListener(null);
            this.addressAddProvinceView = null;
            this.submitView.setOnClickListener(null);
            this.submitView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
