/*
 * Binds a phone number to a third-party login and signs the user in, after checking the form
 * locally. On submit, checkData must pass first. Then one RxJava chain runs six server calls in
 * turn off the main thread: verify the SMS code, check the mobile, add the social user, log in by
 * unionid, and bind the mobile and password to that user. The login stage stores the returned user
 * through UserBeanUtils before the bind call, which also sends UserBeanUtils.getAuthInfo(). On
 * success, onLoginSuccess either returns RESULT_OK to the caller or opens MainActivity.
 */
package com.rendanex.sy.activity.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.input.InputFilterWord;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.VerifyGetBt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserBindPhoneActivity extends BaseActivity {
    /**
     * Intent extra key for a JSON string of the third-party user; onSubmitClicked reads its
     * unionid, nickname and headimg fields.
     */
    public static final String ExtraThirdUserInfo = "UserBindPhoneActivity_ExtraThirdUserInfo";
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userbind_phone);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        // Hands the phone field to the verify button so the SMS code request can use the number
        // typed there.
        registerGetVerfiy.setPhoneEt(registerName);
        registerPd.setFilters(new InputFilter[]{new InputFilterWord()});
        registerPdConfirm.setFilters(new InputFilter[]{new InputFilterWord()});
    }


    @SuppressLint("CheckResult")
    @OnClick(R.id.submit)
    public void onSubmitClicked() {
        // Nothing goes to the server unless every local check passes; checkData has already shown
        // the toast for the first failure.
        if (!checkData()){
            return;
        }
        // The extra must hold JSON with unionid, nickname and headimg, because every later stage
        // reads those fields from thirdUser.
        JSONObject thirdUser = JSONObject.parseObject(getIntent().getStringExtra(ExtraThirdUserInfo));
        // The dialog is handed to the HttpObserver at the end of the chain.
        Dialog dialog = HttpX.showProgressDialog(this);
        HttpX.httpObservable(HttpX.postData("ThirdParty/SMS/VerifyCode").params("smsInfo",
                new JSONObject().fluentPut("code", registerVerifyCode.getText().toString()).fluentPut("mobile", registerName.getText().toString()).toJSONString()))
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/hasRegister").params("user",
                        new JSONObject().fluentPut("account", registerName.getText().toString()).fluentPut("accountType", 1).toJSONString())))
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/addSocialUser").params("user",
                        //三方登录注册用微信统一ID
                        new JSONObject().fluentPut("account", thirdUser.getString("unionid")).fluentPut("password", registerPd.getText().toString()).fluentPut("accountType", 3)
                                .fluentPut("nickName", thirdUser.getString("nickname")).fluentPut("avatar", thirdUser.getString("headimg")).toJSONString())) {
                    @Override
                    protected void beforeCheckData(Request request, JSONObject jsonObject) {
                        super.beforeCheckData(request, jsonObject);
                        //手机号已注册：改为 code:201 的错误结果
                        if (jsonObject.containsKey("value") && "true".equalsIgnoreCase(jsonObject.getString("value"))) {
                            jsonObject.put("code", 201);
                            jsonObject.put("msg", "手机号已注册");
                        }
                    }
                })
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/login").params("user",
                        new JSONObject().fluentPut("account", thirdUser.getString("unionid")).fluentPut("accountType", 3).toJSONString())))
                //绑定新的手机号
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/bindAccount")) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject jsonObject) {
                        // The "value" object here is the user returned by the login stage just
                        // before this one.
                        JSONObject data = jsonObject.getJSONObject("value");
                        //保存登录返回的用户
                        UserBean.DataBean dataBean = data.toJavaObject(UserBean.DataBean.class);
                        //环信id与用户id保持一致。
                        dataBean.setEasemobAccount(dataBean.getUserId());
                        UserBeanUtils.setUserBean(UserBindPhoneActivity.this, dataBean);

                        // The bind request's parameters have to be set before super.beforeRequest
                        // runs. They pair the logged-in userId with the typed mobile (accountType
                        // 1) and password, and add the auth info from the user bean saved just
                        // above.
                        request.params("user", new JSONObject().fluentPut("userId", data.getString("userId"))
                                .fluentPut("accountType", 1).fluentPut("account", registerName.getText().toString()).fluentPut("password", registerPd.getText().toString())
                                .toJSONString()).params("authInfo", UserBeanUtils.getAuthInfo());
                        JSONObject webInfo = super.beforeRequest(request, jsonObject);
                        //把登录返回的用户数据合并进结果
                        for (String key : data.keySet()) {
                            webInfo.put(key, data.getString(key));
                        }
                        return webInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, dialog) {
                    @Override
                    protected void accept(JSONObject jsonObject) {
                        // The JSON is only logged; the user was already saved in the bind stage's
                        // beforeRequest.
                        UserBindPhoneActivity.this.log("accept() called with: jsonObject = [" + jsonObject + "]");
                        onLoginSuccess();
                    }
                });
    }


    private void onLoginSuccess(){
        // Passes true to loadKf for the user just signed in.
        UserBeanUtils.loadKf(this,true);
        // A caller that set the "for" extra to 11 gets RESULT_OK back. Any other value, including
        // a missing extra (0), opens MainActivity instead. Both paths then close this screen.
        if (getIntent().getIntExtra("for", 0) == 11) {
            setResult(RESULT_OK);
        }else{
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        close();
    }


    /**
     * Checks run in order and stop at the first failure with one toast. The phone check is only on
     * length, so any 11 characters pass. The code must be exactly 4 characters. Both passwords
     * must match 8 to 16 letters, digits or underscores, and then be equal. For example,
     * "abc_1234" (8 characters) passes, while "abc-1234" fails on the hyphen.
     */
    private boolean checkData() {
        String phone = registerName.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return false;
        } else if (phone.length() != 11) {
            toast("手机号不合法");
            return false;
        }
        if ( registerVerifyCode.getText().toString().length() != 4) {
            toast("请输入短信验证码");
            return false;
        }

        String pd = registerPd.getText().toString();
        if (TextUtils.isEmpty(pd)) {
            toast("请输入密码");
            return false;
        } else if (!pd.matches("^[a-zA-Z0-9_]{8,16}$")) {
            toast("密码不符合" + getString(R.string.pd_rule));
            return false;
        }

        String pdConfirm = registerPdConfirm.getText().toString();
        if (TextUtils.isEmpty(pdConfirm)) {
            toast("请输入确认密码");
            return false;
        } else if (!pdConfirm.matches("^[a-zA-Z0-9_]{8,16}$")) {
            toast("确定密码不符合" + getString(R.string.pd_rule));
            return false;
        }
        // Compared only after both fields pass the pattern, so a mismatch message always concerns
        // two well-formed passwords.
        if (!pdConfirm.equals(pd)) {
            toast("两次密码不一致");
            return false;
        }

        return true;
    }


    @OnClick(R.id.register_close)
    public void onRegisterCloseClicked() {
        close();
    }


}
