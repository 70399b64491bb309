/*
 * Screen for adding or editing one shipping address. It is in edit mode when the launching intent
 * carries an AddressBean under ExtraAddressBean and in add mode otherwise. initView fills the form
 * from that bean, and the region row opens a BottomDialog whose selector is given
 * SyAddressProvider. Submit runs checkData, posts the form as JSON to addOrUpdate, and returns a
 * new AddressBean holding the server-returned id through setResult. The right header button
 * deletes the address in edit mode. ButterKnife.bind must run after setContentView and before
 * initView, because initView uses the bound fields.
 */
package com.rendanex.sy.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.rendanex.sy.utils.SyAddressProvider;
import com.rendanex.sy.view.TagTextView3;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.view.TagEditView;
import com.xin.view.TagTextView;

import java.lang.reflect.Field;

public class AddressEditActivity extends BaseHeadActivity {
    public static final String ExtraAddressBean = "AddressEditActivity_ExtraAddressBean";
    @BindView(R.id.address_add_desc)
    EditText addressAddDesc;
    @BindView(R.id.address_add_name)
    TagEditView addressAddName;
    @BindView(R.id.address_add_phone)
    TagEditView addressAddPhone;
    @BindView(R.id.address_add_province)
    TagTextView addressAddProvince;
    @BindView(R.id.address_add_default)
    TagTextView3 addressDefault;
    private BottomDialog provinceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    protected void initView() {
        // With no extra the form stays empty and titleRight gets no delete icon, so add mode shows
        // only the title.
        if (getIntent().getParcelableExtra(ExtraAddressBean) == null) {
            setTitleLines("添加收货地址", "Add Shipping Address");
            return;
        }
        AddressListActivity.AddressBean addressBean = getIntent().getParcelableExtra(ExtraAddressBean);
        setTitleLines("编辑收货地址", "Edit Shipping Address");
        this.addressAddName.setText(addressBean.getReceiver());
        this.addressAddPhone.setText(addressBean.getMobilePhoneNo());
        this.addressAddProvince.setText(addressBean.getArea());
        this.addressAddDesc.setText(addressBean.getAddress());
        // Only the exact string "1" checks the switch. Null or any other value leaves it
        // unchecked, because equals is called on the literal.
        this.addressDefault.getSwitch().setChecked("1".equals(addressBean.getDefaultAddressState()));
        // The delete icon appears only in edit mode, matching onRightClick, which acts only when
        // the extra exists.
        this.titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.delete_gray_icon, 0, 0, 0);
    }

    @OnClick({R.id.address_add_province})
    public void onAddressAddProvinceClicked() {
        // The dialog is built once and reused, so the provider swap and the listener are set only
        // on the first click.
        if (this.provinceDialog == null) {
            this.provinceDialog = new BottomDialog(this);
            try {
                // BottomDialog keeps its AddressSelector private; swap in the app's address provider
                Field declaredField = this.provinceDialog.getClass().getDeclaredField("selector");
                declaredField.setAccessible(true);
                ((AddressSelector) declaredField.get(this.provinceDialog)).setAddressProvider(new SyAddressProvider(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.provinceDialog.setOnAddressSelectedListener(new AddressProvinceListener());
        }
        this.provinceDialog.show();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Deletion runs only in edit mode. RESULT_OK tells the caller that the list changed.
        AddressListActivity.AddressBean addressBean = getIntent().getParcelableExtra(ExtraAddressBean);
        if (addressBean != null) {
            // On success the caller gets RESULT_OK with no data intent, and the screen closes.
            HttpX.postData("User/AddresManager/delete").params("id", addressBean.getId()).execute(new HttpCallBack<BaseBean>(this) {

                @Override
                protected void onSuccess(BaseBean baseBean) {
                    AddressEditActivity.this.toast("删除成功");
                    AddressEditActivity.this.setResult(RESULT_OK);
                    AddressEditActivity.this.close();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps Android from reporting a leaked window
        // when the activity is destroyed.
        if (this.provinceDialog != null && this.provinceDialog.isShowing()) {
            this.provinceDialog.dismiss();
        }
    }

    @OnClick({R.id.submit})
    public void onSubmitClicked() {
        // When checkData fails it has already shown a toast, and nothing is posted.
        if (checkData()) {
            AddressListActivity.AddressBean addressBean = getIntent().getParcelableExtra(ExtraAddressBean);
            // The whole form travels as one JSON string in the addressPojo parameter. id is null
            // in add mode, and the switch is encoded as "1" or "0", the same values initView reads
            // back.
            HttpX.postData("User/AddresManager/addOrUpdate").params("addressPojo", new JSONObject().fluentPut("id", addressBean == null ? null : addressBean.getId()).fluentPut("area", this.addressAddProvince.getTextTv().getText().toString()).fluentPut("address", this.addressAddDesc.getText().toString()).fluentPut("receiver", this.addressAddName.getTextTv().getText().toString()).fluentPut("mobilePhoneNo", this.addressAddPhone.getTextTv().getText().toString()).fluentPut("defaultAddressState", this.addressDefault.getSwitch().isChecked() ? "1" : "0").toJSONString()).execute(new HttpCallBack<BaseBeanT<String>>(this) {

                @Override
                protected void onSuccess(BaseBeanT<String> baseBeanT) {
                    AddressEditActivity.this.toast("保存成功");
                    // The returned bean is rebuilt from the current form fields, and the server's
                    // data field becomes its id.
                    AddressListActivity.AddressBean addressBean = new AddressListActivity.AddressBean();
                    addressBean.setId(baseBeanT.getData());
                    addressBean.setArea(AddressEditActivity.this.addressAddProvince.getTextTv().getText().toString());
                    addressBean.setAddress(AddressEditActivity.this.addressAddDesc.getText().toString());
                    addressBean.setReceiver(AddressEditActivity.this.addressAddName.getTextTv().getText().toString());
                    addressBean.setMobilePhoneNo(AddressEditActivity.this.addressAddPhone.getTextTv().getText().toString());
                    Intent intent = new Intent();
                    intent.putExtra("AddressListActivity_ExtraAddressBean", addressBean);
                    AddressEditActivity.this.setResult(RESULT_OK, intent);
                    AddressEditActivity.this.close();
                }
            });
        }
    }

    /**
     * Checks the fields in this order and stops at the first failure with a toast: name, phone,
     * phone format, region, detail. The phone must match \d{11} as a whole string, so
     * "13800138000" passes and "1380013800" (ten digits) fails. Name, phone and region are read
     * through getTextTv(), and the detail is read straight from its EditText.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(this.addressAddName.getTextTv().getText().toString())) {
            toast("请输入收货人");
            return false;
        } else if (TextUtils.isEmpty(this.addressAddPhone.getTextTv().getText().toString())) {
            toast("请输入联系电话");
            return false;
        } else if (!this.addressAddPhone.getTextTv().getText().toString().matches("\\d{11}")) {
            toast("手机号格式不正确");
            return false;
        } else if (TextUtils.isEmpty(this.addressAddProvince.getTextTv().getText().toString())) {
            toast("请选择收货地区");
            return false;
        } else if (!TextUtils.isEmpty(this.addressAddDesc.getText().toString())) {
            return true;
        } else {
            toast("请输入详细地址");
            return false;
        }
    }

    private class AddressProvinceListener implements OnAddressSelectedListener {
        @Override
        public void onAddressSelected(Province province, City city, County county, Street street) {
            AddressEditActivity.this.log("onAddressSelected() called with: province = [" + province + "], city = [" + city + "], county = [" + county + "], street = [" + street + "]");
            AddressEditActivity.this.provinceDialog.dismiss();
            // The names are joined with no separator. Province is dereferenced directly, while a
            // null city, county or street adds an empty string. For example, province "A" and city
            // "B" with no county or street give "AB".
            AddressEditActivity.this.addressAddProvince.setText(province.name + (city == null ? "" : city.name) + (county == null ? "" : county.name) + (street == null ? "" : street.name));
        }
    }
}
