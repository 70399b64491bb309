package com.chat.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/** Hears the chat connection: messages (HDMessage JSON), the connection state and sent messages. */
public interface IMessageCallBack {

    void onMessage(String topic, String msg);

    void onConnectionStateChange(boolean stateConnect);

    void onSendMessageState(IMqttDeliveryToken asyncActionToken);
}
