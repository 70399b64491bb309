package com.xin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;
import com.xin.common.keep.http.HttpX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyGetBtTest {

    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private volatile String answer = "{\"code\":200,\"msg\":\"ok\"}";
    private String oldBaseUrl;
    private VerifyGetBt button;
    private EditText phone;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ThirdParty/SMS/sendCode", exchange -> {
            synchronized (bodies) {
                bodies.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        oldBaseUrl = HttpX.baseUrl;
        HttpX.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        phone = new EditText(activity);
        button = new VerifyGetBt(activity, null);
        root.addView(phone);
        root.addView(button);
        activity.setContentView(root);
        button.setPhoneEt(phone);
    }

    @After
    public void tearDown() {
        HttpX.baseUrl = oldBaseUrl;
        server.stop(0);
    }

    /** Runs the main looper until the answer has been handled (the button's text or state moved). */
    private void awaitAnswer(String textBefore) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!button.getText().toString().equals(textBefore) || button.isEnabled()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    @Test
    public void sentCodeCountsDownSixtySecondsThenComesBack() throws Exception {
        phone.setText("13800000001");
        assertEquals("获取验证码", button.getText().toString());
        button.performClick();
        assertFalse(button.isEnabled());
        awaitAnswer("获取验证码");

        assertEquals("60s", button.getText().toString());
        assertFalse(button.isEnabled());
        synchronized (bodies) {
            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0), bodies.get(0).contains("mobile=13800000001"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1s", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void wrongPhoneIsRefusedAndServerErrorShowsItsMessage() throws Exception {
        phone.setText("1380000");
        button.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(button.isEnabled());

        answer = "{\"code\":201,\"msg\":\"发送太频繁\"}";
        phone.setText("13800000001");
        button.performClick();
        awaitAnswer("获取验证码");
        assertEquals("发送太频繁", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
        synchronized (bodies) {
            assertEquals(1, bodies.size());
        }
    }
}
