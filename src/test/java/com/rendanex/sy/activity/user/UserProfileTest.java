/*
 * Covers the profile screen of a logged-in user against the test server: avatar upload through the
 * picture picker, nickname and password changes, WeChat binding and log out. openProfile logs in,
 * opens the profile from the my tab's avatar and stops the main screen. It keeps the main screen's
 * controller in a field so the log-out test can hand that screen the returned intent. Server
 * records are read under the lock on server.data(), and the tests that change user 1's password or
 * unionid set them back at the end for the tests that follow.
 */
package com.rendanex.sy.activity.user;

import static com.rendanex.sy.activity.user.UserLoginTest.wxAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.server.Data;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xin.common.user.UserBeanUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** The profile screen, nickname, password, WeChat binding, log out. */
public class UserProfileTest extends AppTest {

    /**
     * The main screen's controller, set by openProfile and used again to bring that screen back.
     */
    private ActivityController<MainActivity> main;

    /** Logged in, the profile opened from the my tab's avatar, loaded. */
    private UserDataActivity openProfile() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) main.get().findViewById(R.id.main_tab3)).performClick();
        click(main.get(), R.id.my_user_avatar);
        UserDataActivity data = next(main.get(), UserDataActivity.class);
        main.pause().stop();
        // The phone appearing means the profile has loaded from the server.
        waitFor(() -> PHONE.equals(text(data, R.id.user_phone)));
        return data;
    }

    /**
     * User 1 on the server, the account PHONE logs in to; each call here is made while holding the
     * server data's lock.
     */
    private static Data.User user1() {
        return server.data().userByPhone(PHONE);
    }

    @Test
    public void profileShowsTheUserAndChangesTheAvatar() throws Exception {
        UserDataActivity data = openProfile();
        synchronized (server.data()) {
            assertEquals(user1().nickName, text(data, R.id.user_nick));
        }
        assertEquals(PHONE, text(data, R.id.user_account));
        assertEquals("去绑定", text(data, R.id.user_wx));
        click(data, R.id.user_avatar_iv);
        // The avatar tap starts the picker for a result, and that request intent is reused to
        // start the picker directly.
        ShadowActivity.IntentForResult pick = shadowOf(data).getNextStartedActivityForResult();
        File png = new File(data.getCacheDir(), "me.png");
        // A blank 64 by 64 PNG in the cache folder becomes the picked file.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getPath());
        PictureSelectorActivity picker = start(PictureSelectorActivity.class,
                pick.intent.putStringArrayListExtra(PictureSelectorActivity.EXTRA_STAND_IN_PATHS, paths));
        // back hands the picker's result to the profile, which then uploads the image.
        back(data, picker);
        String before = UserBeanUtils.getUserBean(data).getAvatarUrl();
        // String.valueOf lets the comparison run even when there was no URL before.
        waitFor(() -> !String.valueOf(before).equals(UserBeanUtils.getUserBean(data).getAvatarUrl()));
        synchronized (server.data()) {
            // The stored URL is the server's image path plus the avatar name the server saved.
            assertEquals(server.baseUrl() + "img/" + user1().avatar, UserBeanUtils.getUserBean(data).getAvatarUrl());
        }
    }

    @Test
    public void changeTheNickname() {
        UserDataActivity data = openProfile();
        click(data, R.id.user_nick);
        ShadowActivity.IntentForResult forNick = shadowOf(data).getNextStartedActivityForResult();
        UserModifyNickNameActivity nick = start(UserModifyNickNameActivity.class, forNick.intent);
        click(nick, R.id.submit);
        // An empty nickname is refused before any request is sent.
        assertEquals("昵称不能为空", lastToast());
        text(nick, R.id.nick_name, "新昵称");
        click(nick, R.id.submit);
        waitFor(nick::isFinishing);
        assertEquals("修改成功", lastToast());
        // The result goes back to the profile, which then shows the new name.
        back(data, nick);
        assertEquals("新昵称", text(data, R.id.user_nick));
        synchronized (server.data()) {
            assertEquals("新昵称", user1().nickName);
        }
    }

    @Test
    public void changeThePassword() {
        UserDataActivity data = openProfile();
        click(data, R.id.user_modify_pd);
        UserModifyPdActivity pd = next(data, UserModifyPdActivity.class);
        text(pd, R.id.password1, PASSWORD);
        text(pd, R.id.password2, "short");
        click(pd, R.id.submit);
        // "short" breaks the password rule for the new password.
        assertEquals("新密码不符合" + pd.getString(R.string.pd_rule), lastToast());
        text(pd, R.id.password2, "changed_pw");
        text(pd, R.id.password3, "changed_p");
        click(pd, R.id.submit);
        // The new and the confirmed password have to match.
        assertEquals("两次新密码不一致", lastToast());
        text(pd, R.id.password1, "wrongold1");
        text(pd, R.id.password3, "changed_pw");
        click(pd, R.id.submit);
        // A wrong old password is refused by the server, so its reply is awaited.
        waitForToast("原密码错误");
        text(pd, R.id.password1, PASSWORD);
        click(pd, R.id.submit);
        waitFor(pd::isFinishing);
        assertEquals("修改成功", lastToast());
        synchronized (server.data()) {
            assertEquals("changed_pw", user1().password);
            // Set back so later logins with PASSWORD keep working.
            user1().password = PASSWORD;
        }
    }

    @Test
    public void bindWeChatAndItsCancelAndFailure() {
        UserDataActivity data = openProfile();
        click(data, R.id.user_wx);
        wxAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("绑定取消", lastToast());
        wxAnswer(BaseResp.ErrCode.ERR_COMM, null);
        assertEquals("绑定失败", lastToast());
        // Code "me" binds unionid "wx_me" and takes over the WeChat name and avatar.
        wxAnswer(BaseResp.ErrCode.ERR_OK, "me");
        waitFor(() -> "已绑定".equals(text(data, R.id.user_wx)));
        assertEquals("微信用户me", UserBeanUtils.getUserBean(data).getNickName());
        assertEquals(server.baseUrl() + "img/wx_me.png", UserBeanUtils.getUserBean(data).getAvatarUrl());
        synchronized (server.data()) {
            assertEquals("wx_me", user1().unionid);
            // Unbound again so that user 1 starts the next tests without WeChat.
            user1().unionid = null;
        }
    }

    @Test
    public void logOutBackToTheMainScreen() {
        UserDataActivity data = openProfile();
        click(data, R.id.user_exit);
        Intent back = nextIntent(data, MainActivity.class);
        // Logging out returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and removes the stored
        // user.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertNull(UserBeanUtils.getUserBean(data));
        // The intent goes to the stopped main screen, which shows the login prompt again once it
        // resumes.
        main.newIntent(back).restart().start().resume();
        TextView name = main.get().findViewById(R.id.my_user_name);
        waitFor(() -> "点击登录".contentEquals(name.getText()));
    }

    @Test
    public void tooLongNicknameAndAWeChatBoundElsewhereAreRefused() {
        UserDataActivity data = openProfile();
        click(data, R.id.user_nick);
        UserModifyNickNameActivity nick = start(UserModifyNickNameActivity.class,
                shadowOf(data).getNextStartedActivityForResult().intent);
        // 21 characters, one over the limit of 20.
        text(nick, R.id.nick_name, "123456789012345678901");
        click(nick, R.id.submit);
        assertEquals("长度不能超过20", lastToast());
        click(data, R.id.user_wx);
        // "bound2" is already user 2's WeChat, so binding it to user 1 is refused and the row
        // stays unbound.
        wxAnswer(BaseResp.ErrCode.ERR_OK, "bound2");
        waitForToast("该微信已绑定其他账号");
        assertEquals("去绑定", text(data, R.id.user_wx));
    }
}
