/*
 * Runs the login screen. Phone login posts a JSON "user" object with accountType 1. WeChat login
 * first exchanges the authorization code for the user's identity, then posts a second login with
 * accountType 3 and the unionid as account, in an RxJava chain that runs on the IO thread. Both
 * paths end in onLoginSuccess, which saves the user, loads customer-service info, and either
 * returns RESULT_OK when the "for" extra is 11 or opens MainActivity, then closes. A WeChat
 * identity without an account is sent to UserBindPhoneActivity with the third-party data. The last
 * successful phone number is stored in SPUtils and filled in again on start.
 */
package com.rendanex.sy.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.activity.WebViewActivity;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.callback.SimpleCommonCallback;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.SPUtils;
import com.xin.social.login.LoginUtils;
import com.xin.social.share.Constant;
import com.xin.view.OneKeyClearEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 登录页。
 * intent 中 "for"=11 时，登录成功后返回 RESULT_OK；否则登录成功后打开首页。
 * "for"=13 时，点击"关闭"会先打开首页。
 */
public class UserLoadActivity extends BaseActivity {

    @BindView(R.id.login_name)OneKeyClearEditText phone;
    @BindView(R.id.login_pd)OneKeyClearEditText password;//获取editext
    @BindView(R.id.login_protocol)TextView loginProtocol;//设置登陆协议文字

    /**
     * Key for the unionid in the WeChat identity data. It is used as the account for the second
     * login and to tell whether a failed WeChat login has an identity to bind.
     */
    public static final String WX_UNIONID = "unionid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {//初始化界面数据
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userload_password);
        // Binding must follow setContentView so the layout's views exist; initView then relies on
        // phone and loginProtocol being set.
        ButterKnife.bind(this);
        setStatusBarColorPrimary();//设置状态栏颜色

        initView();
    }

    private void initView() {
        //读取上次登录保存的手机号，免去再次手动输入
        phone.setText(SPUtils.getString(this, "UserLoadActivity_SpAccount"));

        // LinkBuilder looks for the literal text 《用户协议》 inside loginProtocol's current text and
        // makes only that part clickable.
        LinkBuilder.on(loginProtocol)//设置“用户协议”的点击事件
                .addLink(new Link("《用户协议》")
                        .setTextColor(Color.parseColor("#222222"))//设置文字颜色
                        .setTypeface(Typeface.DEFAULT_BOLD)//设置字体风格
                        .setUnderlined(false)
                        .setOnClickListener(new Link.OnClickListener() {//点击后跳转到协议界面
                            @Override
                            public void onClick(String clickedText) {
                                goProtocol();
                            }
                        }))
                .build();
    }

    private void goProtocol() {//跳转到webViewActivity界面，设置它的title，并给它传递数据，显示加载的数据
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("ExtraTitle", "用户协议");
        intent.putExtra("ExtraUrl", "http://www.vendor.example/smart/html/statement.html");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.login_close)
    public void onCloseClicked() {//点击关闭：for 为 13 时先打开首页
        // A missing extra defaults to 0, so only an explicit 13 opens the home screen before
        // closing.
        int i = getIntent().getIntExtra("for", 0);
        if (i == 13) {
            startActivity(new Intent(this, MainActivity.class));
        }
        close();//关闭界面
    }

    @OnClick(R.id.reset_pd)
    public void onResetPdClicked() {//重置密码界面，将getIntent的信息传递进去，以便接收处理
        Intent intent = new Intent(this, UserResetPdActivity.class);
        intent.putExtras(getIntent());//这个getIntent是Activity获取的
        // Forwarding all of this activity's extras passes the "for" value on to the reset screen.
        startActivityForResult(intent, 3098);
        close();//关闭本界面
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {//点击登陆：先检查输入，不合格则不提交
        if (!checkData()) return;
        //准备发送网络请求
        JSONObject userJo = new JSONObject();
        // account is final so the callback can later store this exact text in the user data and in
        // SPUtils.
        final String account = phone.getText().toString();
        userJo.put("account", account);
        userJo.put("password", password.getText().toString());
        userJo.put("accountType", 1);

        HttpX.postData("User/UserManager/login")//发送post请求
                .params("user", userJo.toJSONString())
                .execute(new SimpleCommonCallback<UserBean>(this) {//进行解析返回的内容
                    @Override
                    public void onSuccess(UserBean userBean, Call call, Response response) {
                        if (userBean.isCodeOk()) {//对返回的数据过滤
                            UserBean.DataBean dataBean = userBean.getData();
                            dataBean.setAccount(account);//手机号
                            // accountType is stored as the string "1", while the request sent the
                            // number 1.
                            dataBean.setAccountType("1");
                            onLoginSuccess(dataBean);//登陆成功，可进入主界面
                            // Saving after onLoginSuccess means the remembered number changes only
                            // when the response code is OK.
                            SPUtils.put(UserLoadActivity.this, "UserLoadActivity_SpAccount", account);//账号存入本地
                        } else {
                            toast(userBean.getMsg());
                        }
                    }
                });
    }

    private void onLoginSuccess(UserBean.DataBean dataBean) {//登陆成功后进入主界面，同时设置一些信息
        // The chat account is set to the user id before the bean is saved, so both are stored
        // together.
        dataBean.setEasemobAccount(dataBean.getUserId());
        UserBeanUtils.setUserBean(this, dataBean);//保存用户信息
        UserBeanUtils.loadKf(this,true);//加载客服信息

        int i = getIntent().getIntExtra("for", 0);
        if (i == 11){//返回结果给调用方
            setResult(RESULT_OK);
        }else {//打开首页
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already on the back stack and drops
            // the activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        close();
    }

    /**
     * 登录信息检验
     */
    private boolean checkData() {
        // Example: "13800000000" (11 characters) passes, while "1380000000" (10) shows 手机号不合法.
        // Only the length is checked.
        String phoneStr = phone.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {//检查手机号码
            toast("请输入手机号");
            return false;
        }
        if (phoneStr.length() != 11){
            toast("手机号不合法");
            return false;
        }

        if (TextUtils.isEmpty(password.getText().toString())) {//检查密码输入是否为空
            toast("密码不能为空");
            return false;
        }

        return true;
    }

    @OnClick(R.id.login_register)
    public void onViewClickedRegister(View view) {//这里跳转到UserRegisterActivity--封装intent，内部去处理
        Intent intent = new Intent(this, UserRegisterActivity.class);
        intent.putExtras(getIntent());
        startActivityForResult(intent, 3098);
        close();
    }

    @OnClick(R.id.login_wx)
    public void onViewClickedWX() {//微信登录

        // The listener is registered before wx() so it is in place when the WeChat result comes
        // back.
        LoginUtils.setListener(new WxLoginListener());
        LoginUtils.wx(this, false);//跳转，打开微信登录
    }

    private class WxLoginListener extends LoginUtils.LoadSuccessListener {//微信登陆成功的回调
        @Override
        public void onWx(final String authCode) {//微信授权成功后传入的code
            // The dialog is handed to HttpObserver and is also dismissed directly in onNext.
            final Dialog dialog = HttpX.showProgressDialog(UserLoadActivity.this);//设置一个dialog

            JSONObject jsonObject = new JSONObject()
                    .fluentPut("appId", Constant.WX_AppID)
                    .fluentPut("code", authCode);
            // The first request sends the app id and the code returned by WeChat as the "wechat"
            // parameter.
            HttpX.httpObservable(HttpX.postData("ThirdParty/WeChatOfficial/getUserIdentity")//获取微信用户身份
                    .params("wechat", jsonObject.toJSONString()))
                    .subscribeOn(Schedulers.io())//在IO线程做网络请求,把这个Http的返回数据，进行解析
                    .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/login")) {
                        @Override
                        protected JSONObject beforeRequest(Request request, JSONObject jsonObject) {
                            JSONObject jo = super.beforeRequest(request, jsonObject);
                            // "value" holds the WeChat identity, and its unionid becomes the
                            // account for accountType 3.
                            JSONObject data = jsonObject.getJSONObject("value");
                            //wx方式登录：构建参数
                            JSONObject json = new JSONObject()
                                    .fluentPut("accountType", 3)
                                    .fluentPut("account", data.getString(WX_UNIONID));
                            //设置为参数
                            request.params("user", json.toJSONString());

                            //将返回数据的数据，添加到jo中
                            for (String key : data.keySet()) {
                                jo.put(key, data.getString(key));
                            }
                            return jo;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())//返回主线程显示
                    .subscribe(new HttpX.HttpObserver(UserLoadActivity.this, dialog) {//listen事件
                        @Override
                        protected void accept(JSONObject jsonObject) {//当有合格的数据，处理
                            UserLoadActivity.this.log("accept() called");
                            onWxLoginSuccess(jsonObject);
                        }

                        @Override
                        public void onNext(String s) {//当有数据返回的时候被调用
                            if (dialog != null){
                                dialog.dismiss();
                            }
                            JSONObject json = JSONObject.parseObject(s);
                            if (json.getInteger("code") != 200){
                                //如果json中有"HttpObservableMap_ExtraData"，代表微信还没有注册用户，
                                if (json.getJSONObject("HttpObservableMap_ExtraData")!= null
                                        &&
                                        json.getJSONObject("HttpObservableMap_ExtraData").getString(WX_UNIONID) != null ){
                                    acceptErrorCode(json);
                                } else {
                                    String msg = json.getString("msg");
                                    if (msg == null){
                                        msg = "请求失败";
                                    }
                                    UserLoadActivity.this.toast(msg);
                                }
                            }else accept(json);
                        }

                        @Override
                        protected boolean acceptErrorCode(JSONObject jsonObject) {//未注册时，带上第三方登陆信息转到绑定手机号界面
                            // onWxLoginFail runs before the superclass's own error handling.
                            onWxLoginFail(jsonObject);//处理注册失败后的行为
                            return super.acceptErrorCode(jsonObject);
                        }
                    });
        }

        private void onWxLoginFail(JSONObject json) {//第三方登陆失败之后，到输入手机号界面
            Intent intent = new Intent(UserLoadActivity.this,UserBindPhoneActivity.class);
            // The identity data is passed as a JSON string, and "for" is set to 11 no matter how
            // this screen was opened.
            intent.putExtra("UserBindPhoneActivity_ExtraThirdUserInfo",json.getString("HttpObservableMap_ExtraData"));
            intent.putExtra("for", 11);
            startActivityForResult(intent, 3098);
            close();
        }

        private void onWxLoginSuccess(JSONObject jsonObject) {//第三方登录成功，保存用户信息
            // The whole response maps onto UserBean, whose data supplies the DataBean. The unionid
            // from the extra data then becomes the account, with type "3".
            UserBean userBean = jsonObject.toJavaObject(UserBean.class);//将jsonObject转化为userBean类
            UserBean.DataBean dataBean = userBean.getData();//获取JSON中的“data”内容
            JSONObject data = jsonObject.getJSONObject("HttpObservableMap_ExtraData");
            dataBean.setAccount(data.getString(WX_UNIONID));
            dataBean.setAccountType("3");
            onLoginSuccess(dataBean);
        }
    }
}
