package com.rendanex.sy.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.rendanex.sy.view.AddressInfoView;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;

import java.util.List;

/**
 * The user's delivery addresses. With ExtraDoForPick a tap returns the address under
 * ExtraAddressBean; otherwise a tap opens it for editing. The title bar's right action adds one.
 */
public class AddressListActivity extends BaseHeadActivity {

    public static final String ExtraDoForPick = "AddressListActivity_ExtraDoForPick";
    public static final String ExtraAddressBean = "AddressListActivity_ExtraAddressBean";
    private static final int RequestCodeEdit = 1;

    private ListRecycleView lrv;
    private ListRefreshLayout lrl;
    private AddressAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        setTitleLines("收货地址", "Shipping Address");
        setTitleRight("添加", 0);
        setStatusBarColorPrimary();
        lrv = findViewById(R.id.lrv);
        lrl = findViewById(R.id.lrl);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter();
        adapter.bindToRecyclerView(lrv);
        lrl.setOnRefreshListener(this::loadDataForce);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        if (isRefresh) return;
        HttpX.postData("User/AddresManager/getAddrList")
                .execute(new HttpCallBack<BaseBeanT<List<AddressBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<List<AddressBean>> result) {
                        adapter.setNewData(result.getValue());
                    }
                }.setListRefreshLayout(lrl));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivityForResult(new Intent(this, AddressEditActivity.class), RequestCodeEdit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCodeEdit && resultCode == RESULT_OK) {
            loadDataForce();
        }
    }

    private void onAddressClick(AddressBean addressBean) {
        if (getIntent().getBooleanExtra(ExtraDoForPick, false)) {
            setResult(RESULT_OK, new Intent().putExtra(ExtraAddressBean, addressBean));
            close();
        } else {
            Intent intent = new Intent(this, AddressEditActivity.class);
            intent.putExtra(AddressEditActivity.ExtraAddressBean, addressBean);
            startActivityForResult(intent, RequestCodeEdit);
        }
    }

    private class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

        AddressAdapter() {
            super(R.layout.activity_address_list_item);
            setOnItemClickListener((adapter, view, position) -> onAddressClick(getData().get(position)));
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            AddressInfoView infoView = helper.getView(R.id.address_info);
            infoView.setAddressBean(item);
        }
    }

    /** A delivery address; receiver and mobilePhoneNo are also read as name and phone. */
    public static class AddressBean implements Parcelable {
        private String id;
        private String receiver;
        private String mobilePhoneNo;
        private String area;
        private String address;
        private String defaultAddressState;

        public AddressBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getMobilePhoneNo() {
            return mobilePhoneNo;
        }

        public void setMobilePhoneNo(String mobilePhoneNo) {
            this.mobilePhoneNo = mobilePhoneNo;
        }

        public String getName() {
            return receiver;
        }

        public String getPhone() {
            return mobilePhoneNo;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDefaultAddressState() {
            return defaultAddressState;
        }

        public void setDefaultAddressState(String defaultAddressState) {
            this.defaultAddressState = defaultAddressState;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(receiver);
            dest.writeString(mobilePhoneNo);
            dest.writeString(area);
            dest.writeString(address);
            dest.writeString(defaultAddressState);
        }

        protected AddressBean(Parcel in) {
            id = in.readString();
            receiver = in.readString();
            mobilePhoneNo = in.readString();
            area = in.readString();
            address = in.readString();
            defaultAddressState = in.readString();
        }

        public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
            @Override
            public AddressBean createFromParcel(Parcel source) {
                return new AddressBean(source);
            }

            @Override
            public AddressBean[] newArray(int size) {
                return new AddressBean[size];
            }
        };
    }
}
