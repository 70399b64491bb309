/*
 * Personal-data screen: shows the current user's profile and handles changes to avatar, nickname,
 * WeChat binding, address, password and logout. The profile comes from getUserInfo on the first
 * load and is kept in userInfo, which gates the WeChat bind and unbind choice. The avatar flow
 * goes from the picker through onActivityResult into uploadImg, a chain of upload, update and
 * re-fetch. WeChat binding goes through LoginUtils, and its WxLoginListener runs an identity, bind
 * and update chain. After a change, the avatar, WeChat row and nickname update their own views and
 * save the stored user bean, without reloading the whole profile.
 */
package com.rendanex.sy.activity.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.address.AddressListActivity;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.beans.UserInfoBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.base.Request;
import com.xin.LocalMediaUtils;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.keep.recycleview.PickImageQuickAdapter;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.social.login.LoginUtils;
import com.xin.social.share.Constant;
import com.xin.view.TagTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class UserDataActivity extends BaseHeadActivity {
    /**
     * Must differ from PictureConfig.CHOOSE_REQUEST, which onActivityResult treats as the image picker result.
     */
    private static final int RequestCodeForModifyNickName = 1055;

    @BindView(R.id.user_avatar_iv)
    ImageView userAvatar;

    @BindView(R.id.user_phone)
    TagTextView userPhone;

    @BindView(R.id.user_nick)
    TagTextView userNick;

    @BindView(R.id.user_account)
    TagTextView userAccount;

    @BindView(R.id.user_wx)
    TagTextView userWx;

    @BindView(R.id.user_address)
    TagTextView userAddress;

    /**
     * Null until getUserInfo succeeds. Until then, a tap on the WeChat row does nothing.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userdata);
        ButterKnife.bind(this);
        setTitleLines("个人资料", "Personal Data");
        setStatusBarColorPrimary();

    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);
        // Loads user info only on a real load, never on a quiet repeat on resume.
        if (!isRefresh) {
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // Requires a stored user: the userId for the request comes from the saved user bean.
        UserBean.DataBean bean = UserBeanUtils.getUserBean(this);
        HttpX.postData("User/UserManager/getUserInfo").params("userId", bean.getUserId())
                .execute(new HttpCallBack<BaseBeanT<UserInfoBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<UserInfoBean> result) {
                        userInfo = result.getData();
                        // The phone and account rows both show the account value.
                        userPhone.setText(userInfo.getAccount());
                        userAccount.setText(userInfo.getAccount());
                        userNick.setText(userInfo.getNickName());
                        GlideInit.initUser(UserDataActivity.this, userInfo.getAvatarUrl()).into(userAvatar);
                        // A null bindWxUUID means no WeChat account is linked. In that case the
                        // row stays enabled and invites binding; otherwise it is disabled and
                        // marked bound.
                        if (userInfo.getBindWxUUID() == null) {
                            userWx.setText("去绑定");
                        } else {
                            userWx.setEnabled(false);
                            userWx.setText("已绑定");
                        }
                    }
                });

    }

    /**
     * Puts the WeChat row in its bound state and removes its compound drawables by passing
     * resource id 0 for every side. The nickName argument is not read.
     */
    private void onLoadWxData(String nickName) {
        userWx.setText("已绑定");
        userWx.getTextTv().setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        userWx.setEnabledFalse();
    }

    // ----------------------------------Listener-----------------------------------

    @OnClick(R.id.user_avatar_iv)
    public void onUserAvatarClicked() {
        // The picked image comes back through onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PickImageQuickAdapter.pickImgSingle(this, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is uploaded; an empty selection does nothing.
                if (selectList.size() > 0) {
                    uploadImg(LocalMediaUtils.getPath(selectList.get(0)));
                }
            } else if (requestCode == RequestCodeForModifyNickName) {
                // The new nickname is read from the stored user bean, not from the result Intent.
                userNick.setText(UserBeanUtils.getUserBean(this).getNickName());
            }
        }
    }

    public void uploadImg(String imgPath) {
        Dialog dialog = HttpX.showProgressDialog(this);
        // The userId is read once here and captured by both later stages, so every request in the
        // chain uses the same user.
        String userId = UserBeanUtils.getUserBean(this).getUserId();
        UserDataActivity context = this;
        HttpX.httpObservable(HttpX.postImg(imgPath))
                .subscribeOn(Schedulers.io())
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/updateUser")) {
                    @Override
                    protected JSONObject beforeRequest(Request request, JSONObject prev) {
                        // The previous stage is the image upload: the first entry of its "value"
                        // array becomes the avatar in the update request.
                        request.params("user", new JSONObject().fluentPut("userId", userId)
                                .fluentPut("avatar", prev.getJSONArray("value").getString(0))
                                .toJSONString());
                        return super.beforeRequest(request, prev);
                    }
                })
                .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/getUserInfo").params("userId", userId)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpX.HttpObserver(this, dialog) {
                    @Override
                    protected void accept(JSONObject jsonObject) {
                        // The last stage's result is the re-fetched user info. Its avatarUrl
                        // drives both the on-screen image and the saved user bean, so the two stay
                        // the same.
                        jsonObject = jsonObject.getJSONObject("value");
                        String avatarUrl = jsonObject.getString("avatarUrl");
                        GlideInit.initUser(context, avatarUrl).into(userAvatar);

                        UserBean.DataBean dataBean = UserBeanUtils.getUserBean(context);
                        dataBean.setAvatarUrl(avatarUrl);
                        UserBeanUtils.setUserBean(context, dataBean);
                    }
                });

    }

    @OnClick(R.id.user_wx_wr)
    public void onUserBindClicked(View view) {

        if (userInfo == null) {
            return;
        }
        // The choice uses the bindWxUUID loaded at start. This screen never changes userInfo, so
        // after a bind or unbind the choice stays the same until the profile loads again.
        if (userInfo.getBindWxUUID() == null) {
            doBindWx();
        } else {
            doBindWxUn();
        }

    }

    private void doBindWxUn() {
        // Only accountType 3 is sent, with no user or account id.
        HttpX.postData("User/UserManager/unbindAccount").params("user",
                new JSONObject().fluentPut("accountType", 3).toJSONString())
                .execute(new HttpCallBack<BaseBean>(UserDataActivity.this) {
                    @Override
                    protected void onSuccess(BaseBean result) {
                        // Only a non-OK code gives feedback, shown as a toast of the server
                        // message.
                        if (!result.isCodeOk()) {
                            toast(result.getMsg());
                        }
                    }
                });

    }

    private void doBindWx() {
        // The listener is set before the WeChat login starts, so the login callbacks reach this
        // screen.
        LoginUtils.setListener(new WxLoginListener());
        LoginUtils.wx(this, false);
    }

    private class WxLoginListener extends LoginUtils.LoadSuccessListener {

        @Override
        public boolean onWxFail(String code) {
            // Code "1" reports a cancel and "2" a failure; any other code fails without a toast.
            if ("1".equals(code)) {
                UserDataActivity.this.toast("绑定取消");
            } else if ("2".equals(code)) {
                UserDataActivity.this.toast("绑定失败");
            }
            return true;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onWx(String code) {
            // This bean is captured once; the last stage changes it and saves it back.
            UserBean.DataBean userBean = UserBeanUtils.getUserBean();
            Dialog dialog = HttpX.showProgressDialog(UserDataActivity.this);
            // The chain exchanges the WeChat code for the user's identity, binds its unionid to
            // the current user as accountType 3, and then updates the nickname and avatar.
            HttpX.httpObservable(HttpX.postData("ThirdParty/WeChatOfficial/getUserIdentity")
                    .params("wechat", new JSONObject().fluentPut("appId", Constant.WX_AppID).fluentPut("code", code).toJSONString()))
                    .subscribeOn(Schedulers.io())
                    .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/bindAccount")) {
                        @Override
                        protected JSONObject beforeRequest(Request request, JSONObject prev) {
                            // The base result is taken first, and then the bind parameters are set
                            // on the request.
                            JSONObject webInfo = super.beforeRequest(request, prev);
                            JSONObject data = prev.getJSONObject("value");
                            request.params("user", new JSONObject().fluentPut("accountType", 3)
                                    .fluentPut("userId", UserBeanUtils.getUserBean().getUserId()).
                                            fluentPut("account", data.getString("unionid")).toJSONString());
                            //把微信用户信息合并进结果
                            for (String key : data.keySet()) {
                                webInfo.put(key, data.getString(key));
                            }
                            return webInfo;
                        }
                    })
                    .map(new HttpX.HttpObservableMap(HttpX.postData("User/UserManager/updateUser")) {
                        @Override
                        protected JSONObject beforeRequest(Request request, JSONObject prev) {
                            // The nickname and avatar for the update are read from the
                            // HttpObservableMap_ExtraData object of the previous result, using the
                            // fields nickname and headimg.
                            JSONObject data = prev.getJSONObject("HttpObservableMap_ExtraData");
                            JSONObject js = new JSONObject().fluentPut("userId", userBean.getUserId());
                            js.put("nickName", data.getString("nickname"));
                            js.put("avatar", data.getString("headimg"));
                            request.params("user", js.toJSONString());
                            return super.beforeRequest(request, prev);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpX.HttpObserver(UserDataActivity.this, dialog) {
                        @Override
                        protected void accept(JSONObject jsonObject) {
                            UserDataActivity.this.log("accept() called with: jsonObject = [" + jsonObject + "]");
                            // The display data is read from HttpObservableMap_ExtraData as well,
                            // but the stored avatar uses the headimgurl field, not the headimg
                            // field sent to updateUser.
                            JSONObject data = jsonObject.getJSONObject("HttpObservableMap_ExtraData");
                            String nickName = data.getString("nickname");
                            onLoadWxData(nickName);
                            userBean.setNickName(nickName);
                            userBean.setAvatarUrl(data.getString("headimgurl"));
                            UserBeanUtils.setUserBean(UserDataActivity.this, userBean);
                            //调整站内头像
                            GlideInit.initUser(UserDataActivity.this, userBean.getAvatarUrl()).into(userAvatar);
                        }
                    });
        }
    }

    @OnClick(R.id.user_nick)
    public void onUserNickClicked() {
        Intent intent = new Intent(this, UserModifyNickNameActivity.class);
        // The request code matches the RequestCodeForModifyNickName branch in onActivityResult,
        // which refreshes the nickname row.
        startActivityForResult(intent, RequestCodeForModifyNickName);
    }

    @OnClick(R.id.user_address)
    public void onUserAddressClicked() {
        log("onUserAddressClicked() called");
        startActivity(new Intent(this, AddressListActivity.class));
    }

    @OnClick(R.id.user_pd)
    public void onUserModifyPdClicked() {
        startActivity(new Intent(this, UserModifyPdActivity.class));
    }

    @OnClick(R.id.user_exit)
    public void onUserExitClicked() {
        // The stored user is cleared before navigating, so MainActivity opens logged out.
        UserBeanUtils.clearUserBean(this);
        //清空backStack返回首页
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity. SINGLE_TOP then hands
        // the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
