/*
 * Resets a forgotten password and then signs in. initView prefills the phone number saved under
 * "UserLoadActivity_SpAccount". On submit, checkData validates the form, then two chained POSTs
 * run on Schedulers.io(): updateAccountBySMS sends the account, new password and SMS code, and
 * login uses the same account and password. The login response is handled on the main thread. It
 * is stored as the current user, and the screen either returns RESULT_OK or opens MainActivity,
 * depending on the "for" extra, before closing.
 */
package com.rendanex.sy.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.input.InputFilterWord;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.SPUtils;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.VerifyGetBt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//重置密码
public class UserResetPdActivity extends BaseActivity {

    @BindView(R.id.register_getVerfiy)
    VerifyGetBt registerGetVerfiy;
    @BindView(R.id.register_name)
    OneKeyClearEditText registerName;
    @BindView(R.id.register_verify_code)
    OneKeyClearEditText registerVerifyCode;
    @BindView(R.id.register_pd)
    OneKeyClearEditText registerPd;
    @BindView(R.id.register_pd_confirm)
    OneKeyClearEditText registerPdConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userload_reset_pd);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        // Prefills the phone field from the value stored under "UserLoadActivity_SpAccount".
        registerName.setText(SPUtils.getString(this, "UserLoadActivity_SpAccount"));
        // The verify button is given registerName as its phone field.
        registerGetVerfiy.setPhoneEt(registerName);


        // Both password fields get an InputFilterWord filter, and checkData still enforces the
        // 8–16 character pattern itself.
        registerPd.setFilters(new InputFilter[]{new InputFilterWord()});
        registerPdConfirm.setFilters(new InputFilter[]{new InputFilterWord()});

    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Nothing is sent unless every form check passes; a failing check has already shown its
        // toast.
        if (!checkData()) {
            return;
        }
        // The dialog goes to the HttpObserver at the end of the chain. Both requests read the
        // fields when this method runs, so the login uses the same account and password that
        // updateAccountBySMS just set.
        Dialog progressDialog = HttpX.showProgressDialog(this);
        //1.忘记密码设置新密码
        HttpX.httpObservable(
                HttpX.postData("User/UserManager/updateAccountBySMS")
                        .params("user", new JSONObject()
                                .fluentPut("account", registerName.getText().toString())
                                .fluentPut("password", registerPd.getText().toString())
                                .fluentPut("code", registerVerifyCode.getText().toString())
                                .toJSONString())
        )
                .subscribeOn(Schedulers.io())
                //2.登录进行保存
                .map(new HttpX.HttpObservableMap(
                        HttpX.postData("User/UserManager/login")
                                .params("user",new JSONObject()
                                        .fluentPut("account",registerName.getText().toString())
                                        .fluentPut("password",registerPd.getText().toString())
                                        .fluentPut("accountType",1)
                                        .toJSONString()
                                       )
                ))

                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this,progressDialog) {
                    @Override
                    protected void accept(JSONObject jsonObject) {
                        log("accept() called with: jsonObject = [" + jsonObject + "]");
                        // jsonObject is the login response.
                        onLoginSuccess(jsonObject);
                    }
                });
    }

    private void onLoginSuccess(JSONObject jsonObject) {
        // Only the inner DataBean of the parsed response is stored as the current user.
        UserBean userBean = jsonObject.toJavaObject(UserBean.class);
        UserBeanUtils.setUserBean(this,userBean.getData());

        int aFor = getIntent().getIntExtra("for", 0);
        // A "for" extra of 11 only sets RESULT_OK for the caller. Any other value, including the
        // default 0 when the extra is absent, starts MainActivity.
        if(aFor == 11){
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // Closes in both branches, after the user is stored.
        close();



    }

    private boolean checkData() {
        // Checks run in order and stop at the first failure, each showing one toast: phone, SMS
        // code, password, confirmation, and then whether the two passwords match.
        String phone = registerName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");

            return false;
        } else if (phone.length() != 11) {
            toast("手机号不合法");
            return false;
        }
        String verifyCode = registerVerifyCode.getText().toString();
        // An empty code also lands here, since its length 0 is not 4.
        if (verifyCode.length() != 4) {
            toast("请输入短信验证码");
            return false;
        }
        String pd = registerPd.getText().toString();
        if (TextUtils.isEmpty(pd)) {
            toast("密码不能为空");
            return false;
        }
        // Allows 8 to 16 letters, digits or underscores. For example, "abc_1234" passes, while
        // "abc1234" (7 characters) fails.
        if(!pd.matches("^[a-zA-Z0-9_]{8,16}$")){
            toast("密码不符合"+getString(R.string.pd_rule));
            return false;
        }
        String pdConfirm = registerPdConfirm.getText().toString();
        if (TextUtils.isEmpty(pdConfirm)) {
            toast("请再次输入密码");
            return false;
        }
        if(!pdConfirm.matches("^[a-zA-Z0-9_]{8,16}$")){
            toast("确认密码不符合"+getString(R.string.pd_rule));
            return false;
        }

        // The comparison is exact and case-sensitive.
        if(!pdConfirm.equals(pd)){
            toast("两次密码不一致");
            return false;
        }
        return true;
    }

    @OnClick(R.id.register_close)
    public void onRegisterCloseClicked() {
        // Closes without sending anything and sets no result.
        close();
    }


}
