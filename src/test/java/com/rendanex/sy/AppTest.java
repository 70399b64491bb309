package com.rendanex.sy;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.chat.mqtt.ChatUtils;
import com.rendanex.sy.server.ShopServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.http.HttpX;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.social.share.Constant;
import com.xin.view.TagTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Runs the app under Robolectric (SyApp from the manifest) against the stand-in shop server on
 * 127.0.0.1; each test class gets a fresh server with its seeded data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc12345";
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() {
        server = new ShopServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        HttpX.baseUrl = server.baseUrl();
        ChatUtils.disconnect();
        // ButterKnife's click debounce is static and re-enabled by a main-looper post, which a
        // previous test's looper reset may have dropped.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs what the test left queued: ButterKnife re-arms its (static) click debouncing there, and a
     * re-arm dropped at the end of a test would swallow every ButterKnife click of later tests.
     */
    @After
    public void drainMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers arrive from worker threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Clicks the view with the main looper run before and after: ButterKnife ignores a click until a
     * main-looper post has re-armed it after the previous one.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    /** The text the view shows (of a TagTextView, its text part), or null while there is no such view. */
    protected static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? null : (v instanceof TagTextView ? ((TagTextView) v).getTextTv() : (TextView) v).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Types s into the screen's input. */
    protected static void text(Activity screen, int id, String s) {
        ((TextView) screen.findViewById(id)).setText(s);
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the screen that from asked to start, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        return start(expected, nextIntent(from, expected));
    }

    /**
     * The intent of the screen that from started last, without starting it (a screen left open would
     * still answer the chat connection of later tests).
     */
    protected static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** Hands the finished child's result back to parent, which started it for a result, as the system would. */
    protected static void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seeded user in through the server's login endpoint and keeps the user as the app does. */
    protected static UserBean.DataBean login() {
        try {
            String user = new JSONObject().fluentPut("account", PHONE).fluentPut("password", PASSWORD)
                    .fluentPut("accountType", 1).toJSONString();
            String body = new OkHttpClient().newCall(new Request.Builder()
                    .url(server.baseUrl() + "User/UserManager/login")
                    .post(new FormBody.Builder().add("user", user).build()).build()).execute().body().string();
            UserBean.DataBean bean = JSONObject.parseObject(body).getJSONObject("value").toJavaObject(UserBean.DataBean.class);
            bean.setAccount(PHONE);
            bean.setAccountType("1");
            UserBeanUtils.setUserBean(RuntimeEnvironment.getApplication(), bean);
            return bean;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The intent the WeChat app sends back to an entry activity (WXEntryActivity, WXPayEntryActivity): the SDK's own
     * response bundle, carried by the SDK's message channel with WeChat's token, which handleIntent checks.
     */
    protected static Intent weChatIntent(Class<? extends Activity> entry, BaseResp resp) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=" + Constant.WX_AppID;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
    }

    /** The usage events received so far, each as mark/event/goodsId/accout. */
    protected static List<String> events() {
        return server.logs().stream().map(j -> j.getString("collectMark") + "/" + j.getString("event")
                + "/" + j.getJSONObject("ext").getString("goodsId") + "/" + j.getString("accout")).collect(Collectors.toList());
    }

    /** Screens of earlier tests are never destroyed; they must not hear the next test's EventBus posts. */
    @After
    public void leaveEventBus() {
        for (Activity a : BaseActivityComm.ActivityUtils.getActivities()) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
        }
    }
}
