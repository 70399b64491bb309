/*
 * Changes the signed-in user's password. checkData requires the old password plus a new password
 * entered twice, where each new entry matches 8 to 16 letters, digits or underscores and the two
 * entries are equal. The cached user's account and account type are then posted with the old and
 * new passwords. The server message is shown, with 修改成功 in place of a message starting "no error",
 * and the screen closes only on a success code.
 */
package com.rendanex.sy.activity.user;

import android.os.Bundle;
import android.text.TextUtils;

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

public class UserModifyPdActivity extends BaseHeadActivity {

    @BindView(R.id.password1)OneKeyClearEditText password1;
    @BindView(R.id.password2)OneKeyClearEditText password2;
    @BindView(R.id.password3)OneKeyClearEditText password3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pd);
        setStatusBarColorPrimary();
        ButterKnife.bind(this);

        setTitleLines("修改密码", "Modify PassWord");
    }

    @OnClick(R.id.submit)
    public void onSubmitClicked() {//判断所有修改参数是否合格，之后将这些数组放进userJo中
        if (!checkData()) return;

        UserBean.DataBean userBean = UserBeanUtils.getUserBean(this);
        JSONObject userJo = new JSONObject();
        userJo.put("account", userBean.getAccount());
        userJo.put("accountType", userBean.getAccountType());
        userJo.put("oldPassword", password1.getText().toString());
        // Only password2 is sent; password3 is used only for the match check.
        userJo.put("password", password2.getText().toString());

        HttpX.postData("User/UserManager/updateAccount")
                .params("user", userJo.toJSONString())
                .execute(new SimpleCommonCallback<BaseBean>(this) {
                    @Override
                    public void onSuccess(BaseBean bb, Call call, Response response) {
                        // The toast depends on the message text, while closing depends on the
                        // code, so the two checks are separate.
                        if (bb.getMsg().startsWith("no error")) {
                            toast("修改成功");
                        } else {
                            toast(bb.getMsg());
                        }
                        if (bb.isCodeOk()) {
                            UserModifyPdActivity.this.close();
                        }
                    }
                });
    }

    /**
     * 检验数据是否合格
     */
    private boolean checkData() {
        String pd = this.password1.getText().toString();
        if (TextUtils.isEmpty(pd)) {
            toast("请输入旧密码");
            return false;
        }

        pd = this.password2.getText().toString();
        if (TextUtils.isEmpty(pd)) {
            toast("请输入新密码");
            return false;
        }
        // Example: "abc_12345" (9 characters) passes, while "abc1234" (7 characters) or
        // "abc-12345" (hyphen) fails.
        if (!pd.matches("^[a-zA-Z0-9_]{8,16}$")) {
            toast("新密码不符合" + getString(R.string.pd_rule));
            return false;
        }

        String pd1 = this.password3.getText().toString();
        if (TextUtils.isEmpty(pd1)) {
            toast("请输入确认新密码");
            return false;
        }
        if (!pd1.matches("^[a-zA-Z0-9_]{8,16}$")) {
            toast("确认新密码不符合" + getString(R.string.pd_rule));
            return false;
        }

        // Both entries have already passed the pattern, so this only compares them. For example,
        // "abcdefgh1" against "abcdefgh2" stops here.
        if (!pd.equals(pd1)) {
            toast("两次新密码不一致");
            return false;
        }

        return true;
    }
}
