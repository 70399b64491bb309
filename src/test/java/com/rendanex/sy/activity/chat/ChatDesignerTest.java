/*
 * Runs the chat screen against a mosquitto broker, started once per class on a free port. A second
 * MQTT client in the test plays the designer: designerSays publishes to the user's topic chat/1,
 * and designerHears reads what the app published to chat/100. Each test points ChatUtils at the
 * broker before the app connects and disconnects both sides afterwards. Badge and history are read
 * through RadioButtonNum's private num field and the message DAO; messages lays the list out so
 * that its rows exist.
 */
package com.rendanex.sy.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chat.dao.HDMessageDaoController;
import com.chat.mqtt.ChatUtils;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodListActivity;
import com.rendanex.sy.activity.main.HomeTest;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.activity.user.UserLoadActivity;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.SPUtils;
import com.xin.view.RadioButtonNum;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The chat with my designer over a real MQTT broker (mosquitto on 127.0.0.1), and the home badge. */
public class ChatDesignerTest extends AppTest {

    /**
     * Held so the broker can be destroyed after the class.
     */
    private static Process broker;
    private static int port;
    private MqttClient designer;
    private final BlockingQueue<JSONObject> toDesigner = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        // Binding port 0 picks a free port; the socket is closed again so the broker can bind it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // Falls back to whatever mosquitto is on the PATH.
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        broker = new ProcessBuilder(exe, "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Polls a TCP connect every 50 ms for up to 10 s; on timeout the last failure is rethrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBroker() {
        broker.destroy();
    }

    @Before
    public void designerListens() throws Exception {
        // Set before any screen starts, so the app's connection goes to this broker.
        ChatUtils.brokerUrl = "tcp://127.0.0.1:" + port;
        // The nanoTime suffix gives each test's designer its own client id, since an MQTT broker
        // drops an older connection that uses the same id.
        designer = new MqttClient(ChatUtils.brokerUrl, "designer_" + System.nanoTime(), new MemoryPersistence());
        designer.connect();
        // Messages arrive on the client's thread and are queued for designerHears.
        designer.subscribe("chat/100", (topic, m) -> toDesigner.add(JSONObject.parseObject(new String(m.getPayload(), StandardCharsets.UTF_8))));
    }

    @After
    public void hangUp() throws Exception {
        ChatUtils.disconnect();
        designer.disconnect();
        designer.close();
    }

    private void designerSays(String type, String content, JSONObject ext) throws Exception {
        // Each message gets a unique msgId; from 100 and to 1 match the designer and user ids the
        // app uses.
        JSONObject msg = new JSONObject().fluentPut("msgId", "d" + System.nanoTime()).fluentPut("from", "100")
                .fluentPut("to", "1").fluentPut("type", type).fluentPut("content", content)
                .fluentPut("extJson", ext).fluentPut("time", System.currentTimeMillis());
        // QoS 1 and not retained, so only a client connected now receives it.
        designer.publish("chat/1", msg.toJSONString().getBytes(StandardCharsets.UTF_8), 1, false);
    }

    /** The next text (TXT) message the designer's side received. */
    private JSONObject designerHears(String type) throws Exception {
        // Idles the main looper between 50 ms polls so the app's handlers run. Messages of other
        // types are dropped, and the wait fails after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            JSONObject m = toDesigner.poll(50, TimeUnit.MILLISECONDS);
            if (m != null && type.equals(m.getString("type"))) return m;
        }
        throw new AssertionError("designer heard no " + type);
    }

    private static int badge(MainActivity main) throws Exception {
        // num is private, so it is read by reflection.
        java.lang.reflect.Field f = RadioButtonNum.class.getDeclaredField("num");
        f.setAccessible(true);
        return f.getInt(main.findViewById(R.id.home_customized));
    }

    private static RecyclerView messages(ChatDesignerActivity chat) {
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // Exact specs of 1080 by 5000 make the list lay out rows for all the messages a test
        // sends.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String lastMessage(ChatDesignerActivity chat) {
        RecyclerView list = messages(chat);
        // null when no row is laid out, as after the history is cleared.
        if (list.getChildCount() == 0) return null;
        return text(list.getChildAt(list.getChildCount() - 1), R.id.chat_item_text);
    }

    @Test
    public void chatWithMyDesigner() throws Exception {
        synchronized (server.data()) {
            // With the designer offline, the title carries the offline suffix until the CMD below.
            server.data().designerOnline = false;
        }
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.home_customized).performClick();
        // While logged out, the entry starts the login screen for a result instead of the chat.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UserLoadActivity.class.getName(), login.getComponent().getClassName());
        login();
        main.findViewById(R.id.home_customized).performClick();
        // The controller is kept so the chat can be destroyed later in the test.
        ActivityController<ChatDesignerActivity> c = Robolectric.buildActivity(ChatDesignerActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ChatDesignerActivity chat = c.get();
        waitFor(() -> "定制师小雅(不在线)".equals(text(chat, R.id.chat_user_name)));
        waitFor(() -> "已连接".equals(text(chat, R.id.chat_state)));
        // Opened from home with no good, the good card stays hidden.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_good_card).getVisibility());

        ((EditText) chat.findViewById(R.id.chat_input)).setText("想定制一块平安扣");
        chat.findViewById(R.id.chat_send).performClick();
        JSONObject heard = designerHears("TXT");
        assertEquals("想定制一块平安扣", heard.getString("content"));
        assertEquals("1", heard.getString("from"));
        // Sending clears the input.
        assertEquals("", text(chat, R.id.chat_input));

        designerSays("TXT", "您好，预算多少？", null);
        waitFor(() -> "您好，预算多少？".equals(lastMessage(chat)));
        assertEquals(2, messages(chat).getAdapter().getItemCount());
        // The sent and the received message are both kept in the DAO under the designer's id.
        assertEquals(2, HDMessageDaoController.getInstance(chat).getMessages("100").size());

        // A CMD with extJson type 1 switches the title to the plain name.
        designerSays("CMD", "", new JSONObject().fluentPut("type", 1));
        waitFor(() -> "定制师小雅".equals(text(chat, R.id.chat_user_name)));
        // The badge stays at 0 while the chat is open.
        assertEquals(0, badge(main));

        // back on home, a new message shows in the badge
        c.pause().stop().destroy();
        // With the chat destroyed, an incoming message counts as unread on home.
        designerSays("TXT", "样稿已发", null);
        waitFor(() -> {
            try {
                return badge(main) == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(1, HDMessageDaoController.getInstance(main).getAllUnReadCountList());
    }

    @Test
    public void fromAGoodRow_theGoodCardIsSent() throws Exception {
        login();
        GoodListActivity goods = start(GoodListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra(GoodListActivity.ExtraThemeId, "4").putExtra(GoodListActivity.ExtraTitle, "翡翠专区"));
        RecyclerView grid = goods.findViewById(R.id.lrv);
        waitFor(() -> grid.getAdapter().getItemCount() > 1);
        // A tap on a good row's layout opens the chat with that good.
        HomeTest.row(grid, R.id.title1, "翡翠平安扣").findViewById(R.id.activity_search_item_layout).performClick();
        ChatDesignerActivity chat = next(goods, ChatDesignerActivity.class);
        waitFor(() -> "已连接".equals(text(chat, R.id.chat_state)));
        assertEquals("翡翠平安扣", text(chat, R.id.chat_good_name));
        // Sending the card publishes a TXT message whose extJson carries the good id, and then
        // hides the card.
        chat.findViewById(R.id.chat_good_send).performClick();
        JSONObject heard = designerHears("TXT");
        assertEquals("101", heard.getJSONObject("extJson").getString("id"));
        assertEquals(View.GONE, chat.findViewById(R.id.chat_good_card).getVisibility());
    }

    private static ActivityController<ChatDesignerActivity> openChat(MainActivity main) {
        main.findViewById(R.id.home_customized).performClick();
        // Returns the controller, so the caller can destroy the screen.
        return Robolectric.buildActivity(ChatDesignerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    @Test
    public void rules_homeConnectsWhenLoggedIn_firstMeetingClearsHistory_sendWithoutBrokerFails() throws Exception {
        login();
        MainActivity main = start(MainActivity.class);
        // Logged in before home starts, home connects and stores the designer's info in
        // preferences.
        waitFor(() -> ChatUtils.isConnected()
                && SPUtils.getString(main, UserBeanUtils.SpKf).contains("定制师小雅"));
        designerSays("TXT", "在吗", null);
        waitFor(() -> {
            try {
                return badge(main) == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // a first meeting with the designer online: the kept history goes and the designer is told
        synchronized (server.data()) {
            server.data().user("1").metDesigner = false;
            server.data().designerOnline = true;
        }
        ActivityController<ChatDesignerActivity> c = openChat(main);
        // Opening the chat clears the badge.
        assertEquals(0, badge(main));
        // The notice is a CMD whose extJson type is 2.
        assertEquals(2, designerHears("CMD").getJSONObject("extJson").getIntValue("type"));
        waitFor(() -> lastMessage(c.get()) == null && "定制师小雅".equals(text(c.get(), R.id.chat_user_name)));
        // The earlier message is gone from the DAO too.
        assertEquals(0, HDMessageDaoController.getInstance(main).getMessages("100").size());
        c.pause().stop().destroy();

        // no broker: nothing is sent, the library says so; the next opening connects again
        ChatUtils.disconnect();
        String good = ChatUtils.brokerUrl;
        // A broker URL on port 1 that the test expects to be unreachable.
        ChatUtils.brokerUrl = "tcp://127.0.0.1:1";
        ActivityController<ChatDesignerActivity> c2 = openChat(main);
        // Waits until the screen has its views.
        waitFor(() -> c2.get().findViewById(R.id.chat_send) != null);
        ((EditText) c2.get().findViewById(R.id.chat_input)).setText("你好");
        c2.get().findViewById(R.id.chat_send).performClick();
        assertEquals("未连接，发送失败", lastToast());
        // The state label stays on the connecting text while no connection exists.
        assertEquals("连接中…", text(c2.get(), R.id.chat_state));
        c2.pause().stop().destroy();
        // Restored, so the next opening and later tests use the running broker.
        ChatUtils.brokerUrl = good;
        ChatDesignerActivity chat = openChat(main).get();
        waitFor(() -> "已连接".equals(text(chat, R.id.chat_state)));
    }
}
