/*
 * Displays one address record as three text labels inflated into this LinearLayout. Every
 * constructor ends in initView, which must run before setAddressBean or hideDirectRight because
 * both use the labels it looks up. setAddressBean copies the bean's fields into the labels and
 * keeps the bean for getAddressBean.
 */
package com.rendanex.sy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rendanex.sy.R;
import com.rendanex.sy.activity.address.AddressListActivity;

public class AddressInfoView extends LinearLayout {

    private TextView addName;
    private TextView addAddress;
    private TextView addPhone;
    /**
     * Null until setAddressBean runs; getAddressBean returns it as stored.
     */
    AddressListActivity.AddressBean addressBean;

    public AddressInfoView(Context context) {
        this(context, null);
    }

    public AddressInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void hideDirectRight(){
        // Clears the drawables on all four sides of the phone label, so any icon set on it
        // disappears.
        addPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
    }
    public void setAddressBean(AddressListActivity.AddressBean addressBean){
        this.addressBean = addressBean;
        addName.setText(addressBean.getName());
        // Area and street text are joined with no separator between them.
        addAddress.setText(addressBean.getArea()+addressBean.getAddress());
        addPhone.setText(addressBean.getPhone());

    }

    public AddressListActivity.AddressBean getAddressBean() {
        return addressBean;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_address_info, this);
        addName = findViewById(R.id.address_name);
        addAddress = findViewById(R.id.address_address);
        addPhone = findViewById(R.id.address_phone);

    }
}
