/*
 * Covers the sign-in paths against the test server: phone and password, WeChat, registration and
 * password reset by SMS code. Most tests open a MainActivity through an ActivityController, go to
 * the my tab and its login screen, then pause and stop the main screen as being covered would.
 * After the flow finishes, restart, start and resume bring it back so the tab reloads the user,
 * whose name is awaited. WeChat replies are fed in by starting WXEntryActivity with a built
 * SendAuth response, and SMS codes are read back from the server. Input checks are read at once
 * with lastToast; server replies are awaited with waitForToast.
 */
package com.rendanex.sy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.ixritec.hiiri.nobody.dkgc.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xin.common.user.UserBeanUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Log in, register, reset the password, WeChat login. */
public class UserLoginTest extends AppTest {

    @Test
    public void logInFromMyTabAndTheTabShowsTheUser() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        UserLoadActivity load = openLogin(c);
        TextView name = c.get().findViewById(R.id.my_user_name);
        // Before login, the tab shows the login prompt in place of a name.
        assertEquals("点击登录", name.getText().toString());
        click(load, R.id.submit);
        assertEquals("请输入手机号", lastToast());
        text(load, R.id.login_name, PHONE);
        text(load, R.id.login_pd, "wrong123");
        // A wrong password is only found out by the server, so its error is awaited rather than
        // read at once.
        click(load, R.id.submit);
        waitForToast("密码错误");
        text(load, R.id.login_pd, PASSWORD);
        click(load, R.id.submit);
        waitFor(load::isFinishing);
        // A successful login finishes with RESULT_OK and stores user 1 locally.
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
        assertEquals("1", UserBeanUtils.getUserBean(load).getUserId());
        // The tab reloads the user when the main screen comes back to the foreground, and the
        // restart drives that.
        c.restart().start().resume();
        waitFor(() -> name.getText().toString().startsWith("测试用户"));
    }

    /** The my tab of a fresh MainActivity with its login screen open (the tab is then in the background). */
    private UserLoadActivity openLogin(ActivityController<MainActivity> c) {
        ((RadioButton) c.get().findViewById(R.id.main_tab3)).performClick();
        // Tapping the name while logged out opens the login screen.
        click(c.get(), R.id.my_user_name);
        UserLoadActivity load = next(c.get(), UserLoadActivity.class);
        // The main screen is paused and stopped as if covered, so each test's later restart runs
        // its start and resume callbacks.
        c.pause().stop();
        return load;
    }

    /** WeChat's answer to a sign-in request, handed to WXEntryActivity as the WeChat app would. */
    static void wxAnswer(int errCode, String code) {
        // errCode decides the path: ERR_OK with a code signs in or binds, while ERR_USER_CANCEL
        // and ERR_COMM end with a toast, as the tests show.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        start(WXEntryActivity.class, weChatIntent(WXEntryActivity.class, resp));
    }

    @Test
    public void weChatLoginOfANewUserBindsAPhone() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        UserLoadActivity load = openLogin(c);
        click(load, R.id.login_wx);
        wxAnswer(BaseResp.ErrCode.ERR_OK, "new7");
        waitFor(load::isFinishing);
        // Code "new7" belongs to no account, so login finishes and opens the phone binding screen.
        UserBindPhoneActivity bind = next(load, UserBindPhoneActivity.class);
        text(bind, R.id.register_name, "13900000007");
        click(bind, R.id.register_getVerfiy);
        waitFor(() -> server.smsCode("13900000007") != null);
        text(bind, R.id.register_verify_code, server.smsCode("13900000007"));
        text(bind, R.id.register_pd, "wxpass_77");
        text(bind, R.id.register_pd_confirm, "wxpass_77");
        click(bind, R.id.submit);
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        synchronized (server.data()) {
            // Binding stores unionid "wx_new7", which is the code with "wx_" in front, on the
            // account for the new phone.
            assertEquals("wx_new7", server.data().userByPhone("13900000007").unionid);
        }
        c.restart().start().resume();
        TextView name = c.get().findViewById(R.id.my_user_name);
        waitFor(() -> name.getText().toString().startsWith("微信用户new7"));
    }

    @Test
    public void weChatLoginOfABoundUserAndItsCancelAndFailure() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        UserLoadActivity load = openLogin(c);
        click(load, R.id.login_wx);
        wxAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Cancel and failure replies toast at once and leave the login screen open for the next
        // reply.
        assertEquals("登录取消", lastToast());
        wxAnswer(BaseResp.ErrCode.ERR_COMM, null);
        assertEquals("登录失败", lastToast());
        wxAnswer(BaseResp.ErrCode.ERR_OK, "bound2");
        waitFor(load::isFinishing);
        assertEquals("2", UserBeanUtils.getUserBean(load).getUserId());
        // Code "bound2" matches user 2, whose account is "wx_bound2".
        assertEquals("wx_bound2", UserBeanUtils.getUserBean(load).getAccount());
        c.restart().start().resume();
        TextView name = c.get().findViewById(R.id.my_user_name);
        waitFor(() -> name.getText().toString().startsWith("第二用户"));
    }

    @Test
    public void registerWithSmsCode() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        UserLoadActivity load = openLogin(c);
        click(load, R.id.login_register);
        UserRegisterActivity reg = next(load, UserRegisterActivity.class);
        click(reg, R.id.submit);
        assertEquals("请输入手机号", lastToast());
        text(reg, R.id.register_name, "13900000003");
        click(reg, R.id.register_getVerfiy);
        waitFor(() -> server.smsCode("13900000003") != null);
        // the sent code locks the button for a 60 s countdown
        waitFor(() -> "60s".equals(text(reg, R.id.register_getVerfiy)));
        assertFalse(reg.findViewById(R.id.register_getVerfiy).isEnabled());
        // Advancing the main looper's clock by 60 seconds ends the countdown and enables the
        // button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(reg.findViewById(R.id.register_getVerfiy).isEnabled());
        text(reg, R.id.register_verify_code, server.smsCode("13900000003"));
        text(reg, R.id.register_pd, "regpass_3");
        text(reg, R.id.register_pd_confirm, "regpass_3");
        click(reg, R.id.submit);
        waitFor(reg::isFinishing);
        synchronized (server.data()) {
            // A new account takes its phone number as its nickname, which the tab then shows.
            assertEquals("13900000003", server.data().userByPhone("13900000003").nickName);
        }
        c.restart().start().resume();
        TextView name = c.get().findViewById(R.id.my_user_name);
        waitFor(() -> name.getText().toString().startsWith("13900000003"));
    }

    @Test
    public void resetThePasswordBySms() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        UserLoadActivity load = openLogin(c);
        click(load, R.id.reset_pd);
        UserResetPdActivity reset = next(load, UserResetPdActivity.class);
        text(reset, R.id.register_name, "13800000002");
        click(reset, R.id.submit);
        // Without an SMS code the reset is refused before any request is sent.
        assertEquals("请输入短信验证码", lastToast());
        click(reset, R.id.register_getVerfiy);
        waitFor(() -> server.smsCode("13800000002") != null);
        text(reset, R.id.register_verify_code, server.smsCode("13800000002"));
        text(reset, R.id.register_pd, "newpass_2");
        text(reset, R.id.register_pd_confirm, "newpass_2");
        click(reset, R.id.submit);
        waitFor(reset::isFinishing);
        // After the reset the user is logged in as user 2, and the server holds the new password.
        assertEquals("2", UserBeanUtils.getUserBean(reset).getUserId());
        synchronized (server.data()) {
            assertEquals("newpass_2", server.data().userByPhone("13800000002").password);
        }
        c.restart().start().resume();
        TextView name = c.get().findViewById(R.id.my_user_name);
        waitFor(() -> name.getText().toString().startsWith("第二用户"));
    }

    @Test
    public void aGatedRowOpensLoginAndTheAskingScreenHearsOfTheUser() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) c.get().findViewById(R.id.main_tab3)).performClick();
        // The wallet row needs a user, so while logged out it opens the login screen instead.
        click(c.get(), R.id.my_wallet); // UserBeanUtils.goLogin
        UserLoadActivity load = next(c.get(), UserLoadActivity.class);
        c.pause().stop();
        // Ten digits are refused as an invalid phone before the password is looked at.
        text(load, R.id.login_name, "1380000000");
        click(load, R.id.submit);
        assertEquals("手机号不合法", lastToast());
        text(load, R.id.login_name, PHONE);
        click(load, R.id.submit);
        assertEquals("密码不能为空", lastToast());
        text(load, R.id.login_pd, PASSWORD);
        click(load, R.id.submit);
        waitFor(load::isFinishing);
        c.restart().start().resume();
        TextView name = c.get().findViewById(R.id.my_user_name);
        waitFor(() -> name.getText().toString().startsWith("测试用户"));
    }

    @Test
    public void registerAndBindPhoneRefuseBadPasswordsCodesAndTakenPhones() {
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        text(reg, R.id.register_name, "13900000004");
        // A code is filled in so the checks get past it and reach the password rule.
        text(reg, R.id.register_verify_code, "0000");
        text(reg, R.id.register_pd, "abc-1234");
        assertEquals("abc1234", text(reg, R.id.register_pd)); // a password takes letters, digits and _ only
        click(reg, R.id.submit);
        // The filtered "abc1234" still breaks the password rule.
        assertEquals("密码不符合" + reg.getString(R.string.pd_rule), lastToast());
        text(reg, R.id.register_pd, "regpass_4");
        text(reg, R.id.register_pd_confirm, "regpass_5");
        click(reg, R.id.submit);
        assertEquals("两次密码不一致", lastToast());
        text(reg, R.id.register_pd_confirm, "regpass_4");
        click(reg, R.id.register_getVerfiy);
        waitFor(() -> server.smsCode("13900000004") != null);
        // Picks a code that is sure to differ from the one sent: "0001" if the sent code is
        // "0000", otherwise "0000".
        text(reg, R.id.register_verify_code, server.smsCode("13900000004").equals("0000") ? "0001" : "0000");
        click(reg, R.id.submit);
        waitForToast("验证码错误");
        // A wrong code keeps the register screen open.
        assertFalse(reg.isFinishing());

        UserLoadActivity load = start(UserLoadActivity.class);
        click(load, R.id.login_wx);
        wxAnswer(BaseResp.ErrCode.ERR_OK, "new8");
        waitFor(load::isFinishing);
        UserBindPhoneActivity bind = next(load, UserBindPhoneActivity.class);
        // PHONE already has an account, so binding it to the new WeChat user is refused.
        text(bind, R.id.register_name, PHONE);
        click(bind, R.id.register_getVerfiy);
        waitFor(() -> server.smsCode(PHONE) != null);
        text(bind, R.id.register_verify_code, server.smsCode(PHONE));
        text(bind, R.id.register_pd, "wxpass_88");
        text(bind, R.id.register_pd_confirm, "wxpass_88");
        click(bind, R.id.submit);
        waitForToast("手机号已注册");
        synchronized (server.data()) {
            // The refused bind creates no user for unionid "wx_new8".
            assertNull(server.data().userByUnionid("wx_new8"));
        }
    }
}
