/*
 * Runs the phone-number sign-up screen. checkData validates the form, then onSubmitClicked runs a
 * chain of POSTs on Schedulers.io(): SMS code check, addSocialUser, login and updateUser. The
 * result is delivered on the main thread. Inside the last stage's beforeRequest, the login
 * response is stored as the current user, so the nickname update can read the stored auth info and
 * user id. On final success the nickname is saved locally and the screen either returns RESULT_OK
 * or opens MainActivity, depending on the "for" extra. A stored design channel is then posted as a
 * shop membership, and the activity closes.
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
import com.rendanex.sy.app.SyApp;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.SimpleCommonCallback;
import com.xin.common.keep.input.InputFilterWord;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.view.OneKeyClearEditText;
import com.xin.view.VerifyGetBt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//注册
public class UserRegisterActivity extends BaseActivity {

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
        setContentView(R.layout.activity_userload_register);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {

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
        //1.校验短信验证码后注册并登录
        JSONObject smsInfo = new JSONObject();
        // The SMS check and the new account both use the same typed phone number, as mobile and as
        // account.
        smsInfo.put("code", registerVerifyCode.getText().toString());
        smsInfo.put("mobile", registerName.getText().toString());
        JSONObject user = new JSONObject();
        user.put("account", registerName.getText().toString());
        user.put("password", registerPd.getText().toString());
        // accountType 1 matches the "1" that onLoginSuccess stores on the local user.
        user.put("accountType", 1);


        // The dialog is handed to the HttpObserver at the end of the chain below.
        Dialog progressDialog = HttpX.showProgressDialog(this);
        // Stages are chained with map in this order: VerifyCode, addSocialUser, login, updateUser.
        // The user JSON is built once before the chain and sent to both addSocialUser and login
        // with the text read at click time, while updateUser reads registerName again in its
        // beforeRequest.
        HttpX.httpObservable(
                HttpX.postData("ThirdParty/SMS/VerifyCode")
                        .params("smsInfo", smsInfo.toJSONString())
        )
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(//注册获取id
                        HttpX.postData("User/UserManager/addSocialUser")
                                .params("user", user.toJSONString())
                ))
                .map(new HttpX.HttpObservableMap(
                        HttpX.postData("User/UserManager/login")
                                .params("user", user.toJSONString())
                ))


                .map(new HttpX.HttpObservableMap(
                        //2.更新nickName
                        HttpX.postData("User/UserManager/updateUser")
                ) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject jsonObject) {
                        // jsonObject here is the login stage's response. It is stored as the
                        // current user first, because the params below read
                        // UserBeanUtils.getAuthInfo() and the stored user's id.
                        onLoginSuccess(jsonObject);

                        request
                                .params("authInfo", UserBeanUtils.getAuthInfo())
                                .params("user", new JSONObject()
                                        .fluentPut("nickName", registerName.getText().toString())
                                        .fluentPut("userId", UserBeanUtils.getUserBean().getUserId())
                                        .toJSONString());
                        // The params are set on the request before returning to the superclass's
                        // beforeRequest.
                        return super.beforeRequest(request, jsonObject);
                    }
                })


                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, progressDialog) {
                    @Override
                    protected void accept(JSONObject jsonObject) {
                        log("accept() called with: jsonObject = [" + jsonObject + "]");
                        // jsonObject is the updateUser response and is only logged; the nickname
                        // stored locally comes from registerName.
                        onUpdateNickNameSuccess(jsonObject);
                    }
                });
    }



    private void onLoginSuccess(JSONObject jsonObject) {
        // The login response is mapped into a UserBean, and only its inner DataBean is stored as
        // the current user.
        UserBean userBean = jsonObject.toJavaObject(UserBean.class);
        UserBean.DataBean data = userBean.getData();
        // The account is taken from the typed phone number, not from the response.
        data.setAccount(registerName.getText().toString());
        data.setAccountType("1");//手机注册

        // The user id is also used as the easemob account value.
        data.setEasemobAccount(data.getUserId());
        UserBeanUtils.setUserBean(this, data);

        UserBeanUtils.loadKf(this, true);
    }


    private void onUpdateNickNameSuccess(JSONObject jsonObject) {
        // Reads back the user stored by onLoginSuccess and saves it again with the nickname set to
        // the phone number, the same value updateUser sent.
        UserBean.DataBean userBean = UserBeanUtils.getUserBean();
        userBean.setNickName(registerName.getText().toString());
        UserBeanUtils.setUserBean(this, userBean);

        int aFor = getIntent().getIntExtra("for", 0);
        // A "for" extra of 11 only sets RESULT_OK for the caller. Any other value, including the
        // default 0 when the extra is absent, starts MainActivity instead.
        if (aFor == 11) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        //注册时保存一下设计师渠道
        checkBindShop();
        // close() runs right after checkBindShop starts its request. That request's callback holds
        // the application context, not this activity.
        close();
    }

    /**
     * The callback overrides nothing and shows no progress, so the outcome of addShopMember is not
     * acted on here.
     */
    private void checkBindShop() {
        SyApp application = (SyApp) getApplication();
        // The design channel is read from the SyApp instance. When it is null or empty, no request
        // is posted.
        String designChannel = application.getDesignChannel();
        if (!TextUtils.isEmpty(designChannel)) {
            //注册时候的渠道， 1. 保存 2. 设计师渠道
            HttpX.postData("User/ShopManager/addShopMember")
                    .params("shopPojo", new JSONObject().fluentPut("id", designChannel).toJSONString())
                    .execute(new SimpleCommonCallback<BaseBean>(getApplicationContext()) {

                    }.setShowProgress(false));
        }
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
            toast("请输入密码");
            return false;
        }
        // Allows 8 to 16 letters, digits or underscores. For example, "abc_1234" (8 characters)
        // passes, while "abc1234" (7) and "abc-12345" (contains '-') fail.
        if(!pd.matches("^[a-zA-Z0-9_]{8,16}$")){
            toast("密码不符合"+getString(R.string.pd_rule));
            return false;
        }
        String pdConfirm = registerPdConfirm.getText().toString();
        if (TextUtils.isEmpty(pdConfirm)) {
            toast("请输入确认密码");
            return false;
        }
        // The confirmation is checked against the same pattern on its own, so its own toast
        // appears before the two are compared.
        if(!pdConfirm.matches("^[a-zA-Z0-9_]{8,16}$")){
            toast("确认密码不符合"+getString(R.string.pd_rule));
            return false;
        }

        // The comparison is exact and case-sensitive, e.g. "Abcd1234" and "abcd1234" differ.
        if(!pd.equals(pdConfirm)){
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
