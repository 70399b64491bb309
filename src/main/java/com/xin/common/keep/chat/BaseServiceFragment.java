/*
 * Registers itself with ChatUtils as a listener from view creation until the view is destroyed.
 * Each time the fragment becomes visible, it connects the chat with the stored user's id, or
 * disconnects when no user is stored. Subclasses override the three callbacks; by default
 * onMessage only logs and the other two do nothing.
 */
package com.xin.common.keep.chat;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chat.mqtt.ChatUtils;
import com.chat.mqtt.IMessageCallBack;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * A fragment that hears the chat connection while its view exists; while it is shown, the
 * logged-in user's chat is connected (and a logged-out one's closed).
 */
public class BaseServiceFragment extends BaseFragment implements IMessageCallBack {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatUtils.addCallBack(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        UserBean.DataBean user = UserBeanUtils.getUserBean(getActivity());
        if (user != null) {
            // This runs on every showing, so connect is called again each time the fragment
            // reappears.
            ChatUtils.connect(getActivity(), user.getUserId());
        } else {
            ChatUtils.disconnect();
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super so nothing is heard while the view is torn down; this pairs with
        // the add in onViewCreated.
        ChatUtils.removeCallBack(this);
        super.onDestroyView();
    }

    @Override
    public void onMessage(String topic, String message) {
        log("onMessage: " + message);
    }

    @Override
    public void onConnectionStateChange(boolean stateConnect) {
    }

    @Override
    public void onSendMessageState(IMqttDeliveryToken asyncActionToken) {
    }
}
