/*
 * Lets the user choose invoice options in a floating full-screen activity: no invoice, a personal
 * invoice, or an enterprise invoice with a name and a code. onCreateIdle reads the last saved
 * choice from SPUtils under keys with the BalanceWithDrawActivity_ prefix, and onLoadTickInfo sets
 * the radio buttons to match. The checked-change handlers show or hide the dependent sections. On
 * submit, checkData validates the enterprise fields. The choice is then built into a TickInfoBean,
 * saved under the same keys and returned as the RESULT_OK extra ResultTickInfo before close.
 */
package com.rendanex.sy.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseFloatFullActivity;
import com.xin.common.utils.SPUtils;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.checks.SelectorRadioButton;

public class OrderPickTickActivity extends BaseFloatFullActivity {

    @BindView(R.id.tick_type_enterprise)
    SelectorRadioButton tickTypeEnterprise;
    @BindView(R.id.tick_type_person)
    SelectorRadioButton tickTypePerson;
    @BindView(R.id.tick_content_good)
    SelectorRadioButton tickContentGood;
    @BindView(R.id.tick_info1)
    OneKeyClearEditText tickInfo1;
    @BindView(R.id.tick_info2)
    OneKeyClearEditText tickInfo2;
    @BindView(R.id.tick_info_layout)
    LinearLayout tickInfoLayout;
    @BindView(R.id.tick_type_tag)
    TextView tickTypeTag;
    @BindView(R.id.tick_message)
    TextView tickMessage;
    @BindView(R.id.tick_type_layout)
    RadioGroup tickTypeLayout;

    /**
     * Extra key under which onViewSubmitClicked puts the TickInfoBean in the result Intent; a
     * caller must read the result with this same key.
     */
    public static final String ResultTickInfo = "OrderPickTickActivity_ResultTickInfo";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pick_tick);
        // Must run after setContentView so the ids resolve in the inflated layout; it runs
        // OrderPickTickActivity_ViewBinding, which fills the @BindView fields and wires the
        // handlers.
        ButterKnife.bind(this);

        setStatusBarTranslucent();
    }
    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        TickInfoBean tickInfo = new TickInfoBean();
        // With nothing saved the default 0 comes back, and onLoadTickInfo treats 0 as no invoice
        // and leaves the layout untouched.
        tickInfo.setTickType((int) SPUtils.get(this, "BalanceWithDrawActivity_SpTickType", 0));
        // Name and code may be missing or stale here, because saveTickInfo writes them only when
        // the type is 2.
        tickInfo.setEnterpriseName(SPUtils.getString(this, "BalanceWithDrawActivity_SpTickName"));
        tickInfo.setEnterpriseCode(SPUtils.getString(this, "BalanceWithDrawActivity_SpTickNo"));
        onLoadTickInfo(tickInfo);
    }

    /**
     * Checking tickContentGood fires onTickContentGoodChecked, which forces the personal button
     * on, so the enterprise button has to be checked after it. Example: a saved type of 2 checks
     * content (person is forced on), then checks enterprise and fills both fields from storage.
     */
    private void onLoadTickInfo(TickInfoBean bean){
        if (bean.getTickType() > 0) {
            tickTypeLayout.setVisibility(View.VISIBLE);
            tickContentGood.setChecked(true);
            // Any positive type other than 2 shows as personal, so a 1 or a 3 both check
            // tickTypePerson.
            if (bean.getTickType() == 2) {
                tickTypeEnterprise.setChecked(true);
                tickInfoLayout.setVisibility(View.VISIBLE);
                tickInfo1.setText(bean.getEnterpriseName());
                tickInfo2.setText(bean.getEnterpriseCode());
            } else {
                tickTypePerson.setChecked(true);
            }
        }
    }
    /**
     * The type is always overwritten, but name and code are written only for type 2. Switching to
     * personal therefore keeps the earlier enterprise values in storage, ready to prefill them
     * next time.
     */
    private void saveTickInfo(TickInfoBean tickInfo){
        SPUtils.put(this, "BalanceWithDrawActivity_SpTickType", tickInfo.getTickType());
        if (tickInfo.getTickType() ==  2) {
            SPUtils.put(this, "BalanceWithDrawActivity_SpTickName", tickInfo.getEnterpriseName());
            SPUtils.put(this, "BalanceWithDrawActivity_SpTickNo", tickInfo.getEnterpriseCode());
        }
    }

    /**
     * Runs on both check and uncheck; the enterprise inputs and tickMessage are shown only while
     * this button is checked.
     */
    @OnCheckedChanged(R.id.tick_type_enterprise)
    public void onTickTypeEnterpriseChecked(RadioButton buttonView) {
        tickInfoLayout.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
        tickMessage.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * After toggling the tag and the type group, this always resets the choice to personal. The
     * direct call to onTickTypeEnterpriseChecked keeps the enterprise section in sync even when
     * the enterprise button's state did not change, since its own listener fires only on a change.
     */
    @OnCheckedChanged(R.id.tick_content_good)
    public void onTickContentGoodChecked(RadioButton buttonView) {
        tickTypeTag.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
        tickTypeLayout.setVisibility(buttonView.isChecked() ? View.VISIBLE : View.GONE);
        //初始化
        tickTypePerson.setChecked(true);
        onTickTypeEnterpriseChecked(tickTypeEnterprise);
    }

    /**
     * Tapping the empty area closes the screen without calling setResult, so no result extra is
     * delivered.
     */
    @OnClick(R.id.empty_view)
    public void onViewClicked() {
        close();
    }

    @OnClick(R.id.submit)
    public void onViewSubmitClicked() {
        //验证数据
        if (!checkData()) return;

        // The type is derived from the checks: content unchecked gives 0; content checked gives 2
        // with enterprise selected, otherwise 1. Name and code are copied only for 2, and id is
        // never set here, so it stays null.
        TickInfoBean tickInfo = new TickInfoBean();
        if (!tickContentGood.isChecked()) {
            tickInfo.setTickType(0);
        } else {
            tickInfo.setTickType(tickTypeEnterprise.isChecked() ? 2 : 1);
            if (tickTypeEnterprise.isChecked()) {
                tickInfo.setEnterpriseName(tickInfo1.getText().toString());
                tickInfo.setEnterpriseCode(tickInfo2.getText().toString());
            }
        }
        // Saved before returning, so the next onCreateIdle prefills the same choice.
        saveTickInfo(tickInfo);
        Intent intent = new Intent();
        intent.putExtra(ResultTickInfo, tickInfo);
        setResult(Activity.RESULT_OK, intent);
        close();
    }

    /**
     * Only an enterprise invoice needs input. An empty name or code shows that field's hint as a
     * toast and fails; the name is checked first, so at most one toast appears per submit.
     */
    private boolean checkData() {
        if (!tickContentGood.isChecked()) return true;
        if (!tickTypeEnterprise.isChecked()) return true;
        if (TextUtils.isEmpty(tickInfo1.getText().toString())) {
            toast(tickInfo1.getHint().toString());
            return false;
        }
        if (TextUtils.isEmpty(tickInfo2.getText().toString())) {
            toast(tickInfo2.getHint().toString());
            return false;
        }
        return true;
    }

    //开票信息
    public static class TickInfoBean implements Parcelable {

        // 0 不开发票, 1 个人, 2 企业
        private int tickType;
        //企业名称
        private String enterpriseName;
        //企业号码
        private String enterpriseCode;
        //发票编号
        private String id;

        /**
         * An empty bean has type 0 (no invoice) and null strings, which is the state
         * onViewSubmitClicked starts from.
         */
        public TickInfoBean(){
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public int getTickType(){
            return tickType;
        }
        /**
         * Any value other than 1 or 2, including negatives, gives the no-invoice label, whereas
         * getType returns an empty string for unknown values.
         */
        public String getTickTypeName() {
            return tickType == 1 ? "个人" : tickType == 2 ? "企业" : "不开发票";
        }
        public void setTickType(int tickType) {
            this.tickType = tickType;
        }
        public String getEnterpriseName() {
            return enterpriseName;
        }
        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }
        public String getEnterpriseCode() {
            return enterpriseCode;
        }
        public void setEnterpriseCode(String enterpriseCode) {
            this.enterpriseCode = enterpriseCode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order (int, then name, code, id) must match the read order in the Parcel
         * constructor, or the fields come back shifted.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tickType);
            dest.writeString(this.enterpriseName);
            dest.writeString(this.enterpriseCode);
            dest.writeString(this.id);
        }

        protected TickInfoBean(Parcel in) {
            this.tickType = in.readInt();
            this.enterpriseName = in.readString();
            this.enterpriseCode = in.readString();
            this.id = in.readString();
        }

        /**
         * The Parcelable creator lets the bean travel as an Intent extra and be rebuilt on the
         * receiving side through the Parcel constructor.
         */
        public static final Parcelable.Creator<TickInfoBean> CREATOR = new Parcelable.Creator<TickInfoBean>() {
            @Override
            public TickInfoBean createFromParcel(Parcel source) {
                return new TickInfoBean(source);
            }

            @Override
            public TickInfoBean[] newArray(int size) {
                return new TickInfoBean[size];
            }
        };

        /**
         * Maps only 0, 1 and 2 to labels; any other value yields an empty string.
         */
        public static CharSequence getType(int tickType) {
            if (tickType == 0) {
                return "不开发票";
            }
            else if (tickType == 1)
            {
                return "个人";
            }
            else if (tickType == 2)
            {
                return "企业";
            }
            else
                return "";
        }
    }
}
