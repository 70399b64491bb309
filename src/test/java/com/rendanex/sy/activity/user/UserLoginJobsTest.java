package com.rendanex.sy.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.main.MainActivity;
import com.xin.common.user.UserBeanUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Jobs 35-38 and 3: log in, register, reset the password, WeChat login. */
public class UserLoginJobsTest extends AppTest {

    private static void text(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Clicks the view and lets the click settle (ButterKnife ignores a second click until then). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void job35LogInFromMyTabAndTheTabShowsTheUser() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        TextView name = main.findViewById(R.id.my_user_name);
        waitFor(() -> "点击登录".contentEquals(name.getText()));
        name.performClick();
        UserLoadActivity load = next(main, UserLoadActivity.class);
        c.pause().stop();
        click(load, R.id.submit);
        assertEquals("请输入手机号", lastToast());
        text(load, R.id.login_name, PHONE);
        text(load, R.id.login_pd, "wrong123");
        click(load, R.id.submit);
        waitForToast("密码错误");
        text(load, R.id.login_pd, PASSWORD);
        click(load, R.id.submit);
        waitFor(load::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());
        assertEquals("1", UserBeanUtils.getUserBean(main).getUserId());
        c.restart().start().resume();
        waitFor(() -> name.getText().toString().startsWith("测试用户"));
    }
}
