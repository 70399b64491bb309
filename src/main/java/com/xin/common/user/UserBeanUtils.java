package com.xin.common.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xin.common.keep.app.BaseApplication;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.SimpleCommonCallback;
import com.xin.common.utils.SPUtils;

import okhttp3.Call;
import okhttp3.Response;

/** The logged-in user, kept in SharedPreferences. */
public class UserBeanUtils {

    private static final String SpUser = "UserBeanUtils_SpUser";
    /** The customer-service (designer) account loaded by loadKf. */
    public static final String SpKf = "UserBeanUtils_SpKf";
    /** The request code of the login screen that goLogin opens. */
    public static final int RequestCodeLogin = 3098;

    public static UserBean.DataBean getUserBean() {
        return BaseApplication.getInstance() == null ? null : getUserBean(BaseApplication.getInstance());
    }

    public static UserBean.DataBean getUserBean(Context context) {
        String json = SPUtils.getString(context, SpUser);
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserBean.DataBean.class);
    }

    /** The user, or null; with goLogin, a missing user opens the login screen. */
    public static UserBean.DataBean getUserBean(BaseActivityComm activity, boolean goLogin) {
        UserBean.DataBean user = getUserBean(activity);
        if (user == null && goLogin) {
            goLogin(activity);
        }
        return user;
    }

    public static void setUserBean(Context context, UserBean.DataBean user) {
        SPUtils.put(context, SpUser, JSON.toJSONString(user));
    }

    public static void clearUserBean(Context context) {
        SPUtils.getSharedPreferences(context).edit().remove(SpUser).remove(SpKf).apply();
    }

    /** The app's login screen. */
    public static final String LoginActivity = "com.rendanex.sy.activity.user.UserLoadActivity";

    /** Opens the login screen for a result; the screen hears of it through onLoginUserBean / onLoginUserCancel. */
    public static void goLogin(BaseActivityComm activity) {
        Intent intent = new Intent().setClassName(activity, LoginActivity);
        intent.putExtra("for", 11);
        activity.setWaitLoginResult(true);
        activity.startActivityForResult(intent, RequestCodeLogin);
    }

    /** The session token of the logged-in user, or "". */
    public static String getAuthInfo() {
        UserBean.DataBean user = getUserBean();
        return user == null || user.getAuthInfo() == null ? "" : user.getAuthInfo();
    }

    /** Loads the user's customer-service (designer) account and keeps it. */
    public static void loadKf(Context context, boolean silent) {
        if (getUserBean(context) == null) return;
        Context app = context.getApplicationContext();
        HttpX.postData("User/CustomerService/getDesigner")
                .execute(new SimpleCommonCallback<BaseBeanT<JSONObject>>(app) {
                    @Override
                    public void onSuccess(BaseBeanT<JSONObject> bean, Call call, Response response) {
                        if (bean.isCodeOk() && bean.getValue() != null) {
                            SPUtils.put(app, SpKf, bean.getValue().toJSONString());
                        }
                    }
                }.setShowProgress(!silent));
    }
}
