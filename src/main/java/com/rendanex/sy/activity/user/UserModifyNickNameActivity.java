/*
 * Lets the signed-in user change their nickname. The input must be 1 to 20 characters; it is then
 * posted with the user id to the update endpoint. On a success code the cached user gets the new
 * nickname, RESULT_OK is set and the screen closes. On any other code nothing is shown and the
 * screen stays open.
 */
package com.rendanex.sy.activity.user;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.SimpleCommonCallback;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.view.OneKeyClearEditText;

import okhttp3.Call;
import okhttp3.Response;

public class UserModifyNickNameActivity extends BaseHeadActivity {

    @BindView(R.id.nick_name)OneKeyClearEditText nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_nickname);
        setStatusBarColorPrimary();
        ButterKnife.bind(this);

        // Sets the two header title lines shown by BaseHeadActivity.
        setTitleLines("修改昵称", "Modify NickName");
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {//更改呢称
        if (!checkData()) return;//判断用户输入的昵称是否合法

        // userBean is final because the callback updates and saves this same object once the
        // server accepts the change.
        final UserBean.DataBean userBean = UserBeanUtils.getUserBean(this);//获取用户信息
        JSONObject userJson = new JSONObject()
                .fluentPut("userId", userBean.getUserId())
                .fluentPut("nickName", nickName.getText().toString());

        HttpX.postData("User/UserManager/updateUser")
                .params("user", userJson.toJSONString())
                .execute(new SimpleCommonCallback<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean o, Call call, Response response) {
                        if (o.isCodeOk()){
                            toast("修改成功");
                            // The nickname is read from the field again when the response arrives,
                            // not reused from the request.
                            userBean.setNickName(nickName.getText().toString());
                            UserBeanUtils.setUserBean(UserModifyNickNameActivity.this, userBean);
                            setResult(RESULT_OK);
                            UserModifyNickNameActivity.this.close();
                        }
                    }
                });
    }

    /**
     * 检查输入的昵称是否合法
     */
    private boolean checkData() {
        String nick = nickName.getText().toString();
        // Example: an empty string stops at this check, and a 21-character name stops at the next
        // one. length() counts UTF-16 units, so a character outside the basic plane counts as 2.
        if (nick.length() < 1){
            toast("昵称不能为空");
            return false;
        }
        if (nick.length() > 20){
            toast("长度不能超过20");
            return false;
        }
        return true;
    }
}
