package com.chat.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.chat.bean.HDMessage;
import com.chat.bean.HDMessageUser;
import com.chat.dao.HDMessageDaoController;
import com.xin.common.utils.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat connection over MQTT: a user listens on "chat/<userId>" and sends to "chat/<peerId>".
 * Text messages are kept by HDMessageDaoController; every message goes to the registered callbacks
 * on the main thread.
 */
public class ChatUtils {

    /** The broker; it points at this machine unless the start or a test sets another. */
    public static String brokerUrl = "tcp://127.0.0.1:1883";

    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final List<IMessageCallBack> callBacks = new CopyOnWriteArrayList<>();
    private static HDMessageUser toUser;
    private static MqttAsyncClient client;
    private static String userId;

    public static void setToUser(HDMessageUser user) {
        toUser = user;
    }

    public static HDMessageUser getToUser() {
        return toUser;
    }

    public static void addCallBack(IMessageCallBack callBack) {
        if (!callBacks.contains(callBack)) callBacks.add(callBack);
    }

    public static void removeCallBack(IMessageCallBack callBack) {
        callBacks.remove(callBack);
    }

    public static String getUserId() {
        return userId;
    }

    public static boolean isConnected() {
        return client != null && client.isConnected();
    }

    /** Connects the user to the broker (once; a new user replaces the old connection). */
    public static synchronized void connect(Context context, String user) {
        if (user == null || (user.equals(userId) && client != null)) return;
        disconnect();
        userId = user;
        HDMessageDaoController dao = HDMessageDaoController.getInstance(context);
        try {
            MqttAsyncClient mqtt = new MqttAsyncClient(brokerUrl, "app_" + user + "_" + UUID.randomUUID(), new MemoryPersistence());
            mqtt.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        mqtt.subscribe("chat/" + user, 1);
                    } catch (MqttException e) {
                        LogUtils.log("ChatUtils", "subscribe: " + e);
                    }
                    onState(true);
                }

                @Override
                public void connectionLost(Throwable cause) {
                    onState(false);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                    try {
                        HDMessage hdMessage = JSONObject.parseObject(text, HDMessage.class);
                        if (hdMessage.getType() == HDMessage.Type.TXT) {
                            dao.saveMessage(hdMessage, hdMessage.getFrom(), true);
                        }
                    } catch (Exception e) {
                        LogUtils.log("ChatUtils", "bad message: " + text);
                    }
                    main.post(() -> {
                        for (IMessageCallBack callBack : callBacks) callBack.onMessage(topic, text);
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    main.post(() -> {
                        for (IMessageCallBack callBack : callBacks) callBack.onSendMessageState(token);
                    });
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            client = mqtt;
            mqtt.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    // a later connect tries again
                    LogUtils.log("ChatUtils", "connect: " + e);
                    synchronized (ChatUtils.class) {
                        if (client == mqtt) client = null;
                    }
                    onState(false);
                }
            });
        } catch (MqttException e) {
            LogUtils.log("ChatUtils", "connect: " + e);
        }
    }

    public static synchronized void disconnect() {
        if (client != null) {
            try {
                client.disconnectForcibly(0, 1000);
                client.close();
            } catch (MqttException ignored) {
            }
            client = null;
            onState(false);
        }
        userId = null;
    }

    /** Sends a message to message.getTo(); a text is kept as read. False when not connected. */
    public static boolean send(Context context, HDMessage message) {
        if (!isConnected()) return false;
        message.setFrom(userId);
        message.setTime(System.currentTimeMillis());
        try {
            client.publish("chat/" + message.getTo(), JSONObject.toJSONString(message).getBytes(StandardCharsets.UTF_8), 1, false);
        } catch (MqttException e) {
            return false;
        }
        if (message.getType() == HDMessage.Type.TXT) {
            HDMessageDaoController.getInstance(context).saveMessage(message, message.getTo(), false);
        }
        return true;
    }

    private static void onState(boolean connected) {
        main.post(() -> {
            for (IMessageCallBack callBack : callBacks) callBack.onConnectionStateChange(connected);
        });
    }
}
