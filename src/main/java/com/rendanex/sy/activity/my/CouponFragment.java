/*
 * Shows coupons in one of two modes, chosen by which getInstance factory built the fragment. In
 * status mode it pages coupons of one status from the server. In local mode it shows a coupon list
 * passed in its arguments, and can offer single-choice checkboxes plus a submit button.
 * CouponAdapter draws each CouponItemBean and handles the checkboxes. A row tap or the submit
 * button hands a coupon to the OnCouponItemClick set through setOnCouponItemClick. CouponItemBean
 * is Parcelable so the list can travel in the arguments Bundle.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class CouponFragment extends BaseFragment {

    /**
     * Argument keys. loadData picks the mode by which of the first two keys is present.
     */
    private static final String ExtraCouponType = "CouponFragment_ExtraCouponType";
    private static final String ExtraCouponList = "CouponFragment_ExtraCouponList";
    private static final String ExtraSelectCoupon = "CouponFragment_ExtraSelectCoupon";
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    @BindView(R.id.submit)
    RoundTextView submit;

    private Unbinder unBinder;
    private CouponAdapter couponAdapter;
    /**
     * Stores the status as a String, so loadData sees a non-null status and loads from the server.
     */
    public static Fragment getInstance(int status){
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ExtraCouponType, String.valueOf(status));
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * selectCoupon 1 turns on selection mode: checkboxes and submit show, and row taps are
     * ignored. Other values leave them hidden.
     */
    public static CouponFragment getInstance(ArrayList<CouponItemBean> couponItemBeanList,int selectCoupon){
        CouponFragment fragment = new CouponFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ExtraCouponList, couponItemBeanList);
        bundle.putInt(ExtraSelectCoupon,selectCoupon);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Views bound in onCreateView are released here, when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unBinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coupon,null);
        // Binding must come before initView, which reads lrv, lrl and submit.
        unBinder = ButterKnife.bind(this,root);
        initView(root);
        return root;
    }


    /**
     * Loads nothing on a quiet refresh. It relies on arguments set by one of the factories. If
     * neither key is present, nothing is loaded.
     */
    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        if (isRefresh)
            return;
        if (getArguments().getString(ExtraCouponType)!=null)
            loadListData();
        else if (getArguments().getParcelableArrayList(ExtraCouponList)!=null){
            // A local list has no server source, so pull-to-refresh is turned off.
            lrl.setEnablePullToRefresh(false);
            ArrayList<CouponItemBean> couponItemBeans = getArguments().getParcelableArrayList(ExtraCouponList);
            // An empty list shows the default empty view instead of rows.
            if (couponItemBeans.size() == 0) {
                couponAdapter.setEmptyView(R.layout.default_empty_view);
            } else {
                couponAdapter.setNewData(couponItemBeans);
                // Turning off load-more and ending it stops the adapter from asking for more
                // pages.
                couponAdapter.setEnableLoadMore(false);
                couponAdapter.loadMoreEnd();
            }
        }

    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Passes the checked item, or null when nothing is checked.
        if (onCouponItemClick!=null)
            onCouponItemClick.onItemClick(couponAdapter.getCheckItem());
    }

    private void loadListData() {
        String status = getArguments().getString(ExtraCouponType);
        HttpX.postData("Fund/AndroidClient/TicketManager/getUserPage")
                .params("pageInfo", getPageInfo().toJSONString())
                .params("status", status)
                .execute(new HttpListCallBack<BaseBeanT<BaseListData<CouponItemBean>>>(this, lrv, lrl) {
                    @Override
                    public void onSuccess(BaseBeanT<BaseListData<CouponItemBean>> baseBeanT, Call call, Response response) {
                        super.onSuccess(baseBeanT, call, response);
                        if (CouponFragment.this.getListDataPage() == 1) {
                            if ("0".equals(status)) {
                                if (getActivity() instanceof CouponListActivity)
                                    ((CouponListActivity)getActivity()).setTabText(0,"未使用"+"("+(int)baseBeanT.getData().getRealfeeTotal()+")");
                            }
                        }
                    }
                });
    }

    private void initView(View root) {
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The selection flag defaults to 0 when absent, which is the case for fragments built by
        // status.
        couponAdapter = new CouponAdapter(getArguments().getInt(ExtraSelectCoupon,0));
        couponAdapter.bindToRecyclerView(lrv);
        // The adapter is its own child-click listener, so checkbox taps reach onItemChildClick.
        couponAdapter.setOnItemChildClickListener(couponAdapter);

        RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
        couponAdapter.setOnLoadMoreListener(loadMoreListener);
        couponAdapter.setOnItemClickListener((adapter1, view, position) -> {
            // In selection mode a row tap does nothing; the choice is made through the checkbox
            // and submit.
            if (getArguments().getInt(ExtraSelectCoupon,0) != 1){
                onItemClick((CouponItemBean) adapter1.getData().get(position));
            }
        });
        lrl.setRefreshListener(loadMoreListener);
        submit.setVisibility(getArguments().getInt(ExtraSelectCoupon,0) == 1 ? View.VISIBLE : View.GONE);    }

    private void onItemClick(CouponItemBean couponItemBean) {
        if (onCouponItemClick!=null)
            onCouponItemClick.onItemClick(couponItemBean);
    }

    /**
     * May be null; both callers check it before use.
     */
    private OnCouponItemClick onCouponItemClick;
    public interface OnCouponItemClick {
        void onItemClick(CouponItemBean couponItemBean);
    }

    public CouponFragment setOnCouponItemClick(OnCouponItemClick couponItemClick) {
        onCouponItemClick = couponItemClick;
        return this;
    }

    /**
     * Renders coupon rows. With selectCoupon 1 it shows a checkbox per row and keeps the check
     * state in each bean.
     */
    public static class CouponAdapter extends BaseQuickAdapter<CouponItemBean,BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        private int selectCoupon;
        public CouponAdapter(int selectCoupon) {
            super(R.layout.activity_coupon_item);
            this.selectCoupon = selectCoupon;
        }

        /**
         * Scans in list order and returns the first checked bean, or null for an empty list or no
         * check.
         */
        public CouponItemBean getCheckItem(){
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                CouponItemBean couponItemBean = getData().get(i);
                if (couponItemBean.isChecked)
                    return couponItemBean;
            }
            return null;
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponItemBean item) {
            // The threshold text wraps dabiaoAmount, formatted with no decimals, in fixed Chinese
            // text. The price text uses youhuiAmount.
            String purposeText =  "满" + StringUtil.formatPrice(item.getDabiaoAmount(), "", 0) + "元可用";
            helper.setText(R.id.coupon_item_desc, "可按照满减优惠相应条款使用")
                    .setText(R.id.coupon_item_purpose, purposeText)
                    .setText(R.id.coupon_item_name, "优惠券")
                    .setText(R.id.coupon_item_price, StringUtil.formatPrice(item.getYouhuiAmount()))
                    .setText(R.id.coupon_item_tag, "优惠券")
                    .setText(R.id.coupon_item_date, StringUtil.formatDate3(item.getEffectiveDate()) + " - " + StringUtil.formatDate3(item.getExpirationDate()))
                    .addOnClickListener(R.id.coupon_item_cb);
            CheckedTextView cb_select = helper.getView(R.id.coupon_item_cb);
            cb_select.setVisibility(selectCoupon == 1 ? View.VISIBLE : View.GONE);
            // The state is taken from the bean because recycled row views keep a previous row's
            // state.
            cb_select.setChecked(item.isChecked);
        }

        /**
         * Toggles the tapped item and unchecks any other checked item, redrawing only rows that
         * changed. For example, with item 0 checked, a tap on item 2 unchecks 0 and checks 2.
         * Tapping 2 again leaves nothing checked.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()){
                case R.id.coupon_item_cb:
                    int size = getData().size();
                    for (int i = 0; i < size; i++) {
                        CouponItemBean couponItemBean = getData().get(i);
                        if (i == position){
                            couponItemBean.setChecked(!couponItemBean.isChecked);
                            notifyItemChanged(i);
                        }
                        else if (couponItemBean.isChecked){
                            couponItemBean.setChecked(false);
                            notifyItemChanged(i);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Plain coupon data carried through the arguments Bundle. isChecked is the only field the
     * fragment changes.
     */
    public static class CouponItemBean implements Parcelable {
        private double youhuiAmount;
        private String ticketNo;
        private String totalNum;
        private String leaderNum;
        private String ticketDesc;
        private double dabiaoAmount;
        private String ticketType;
        private String state;
        private String effectiveDate;
        private String expirationDate;
        private String personalLimit;
        private String id;
        private boolean isChecked;

        public CouponItemBean() {

        }
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getLeaderNum() {
            return leaderNum;
        }

        public void setLeaderNum(String leaderNum) {
            this.leaderNum = leaderNum;
        }

        public String getTicketDesc() {
            return ticketDesc;
        }

        public void setTicketDesc(String ticketDesc) {
            this.ticketDesc = ticketDesc;
        }

        public double getYouhuiAmount() {
            return youhuiAmount;
        }

        public void setYouhuiAmount(double youhuiAmount) {
            this.youhuiAmount = youhuiAmount;
        }

        public double getDabiaoAmount() {
            return dabiaoAmount;
        }

        public void setDabiaoAmount(double dabiaoAmount) {
            this.dabiaoAmount = dabiaoAmount;
        }

        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getPersonalLimit() {
            return personalLimit;
        }

        public void setPersonalLimit(String personalLimit) {
            this.personalLimit = personalLimit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeToParcel and the Parcel constructor must read and write the same fields in the same
         * order and with the same types. A field added to one must be added to the other at the
         * same place.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(this.youhuiAmount);
            dest.writeString(this.ticketNo);
            dest.writeString(this.totalNum);
            dest.writeString(this.leaderNum);
            dest.writeString(this.ticketDesc);
            dest.writeDouble(this.dabiaoAmount);
            dest.writeString(this.ticketType);
            dest.writeString(this.state);
            dest.writeString(this.effectiveDate);
            dest.writeString(this.expirationDate);
            dest.writeString(this.personalLimit);
            dest.writeString(this.id);
            // The boolean travels as a byte: 1 for true, 0 for false.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        }

        protected CouponItemBean(Parcel in) {
            this.youhuiAmount = in.readDouble();
            this.ticketNo = in.readString();
            this.totalNum = in.readString();
            this.leaderNum = in.readString();
            this.ticketDesc = in.readString();
            this.dabiaoAmount = in.readDouble();
            this.ticketType = in.readString();
            this.state = in.readString();
            this.effectiveDate = in.readString();
            this.expirationDate = in.readString();
            this.personalLimit = in.readString();
            this.id = in.readString();
            this.isChecked = in.readByte() != 0;
        }

        /**
         * Parcelable needs this to rebuild beans, for example when getParcelableArrayList reads
         * the list back.
         */
        public static final Parcelable.Creator<CouponItemBean> CREATOR = new Parcelable.Creator<CouponItemBean>() {
            @Override
            public CouponItemBean createFromParcel(Parcel source) {
                return new CouponItemBean(source);
            }

            @Override
            public CouponItemBean[] newArray(int size) {
                return new CouponItemBean[size];
            }
        };
    }
}
