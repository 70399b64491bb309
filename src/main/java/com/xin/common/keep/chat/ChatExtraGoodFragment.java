/*
 * Shows one conversation with the peer that ChatUtils held when the view was built. Messages are
 * read from HDMessageDaoController, marked read, listed in order and scrolled to the newest. Typed
 * text, or the good's name with its JSON as extras, goes out through ChatUtils.send, and the list
 * is reloaded after each attempt. While its view exists the fragment listens to ChatUtils, shows
 * the connection state and passes every callback on to an optional host listener. With
 * clearHistory set, the first connected state wipes this peer's history and sends a CMD message.
 */
package com.xin.common.keep.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chat.bean.HDMessage;
import com.chat.bean.HDMessageUser;
import com.chat.dao.HDMessageDaoController;
import com.chat.mqtt.ChatUtils;
import com.chat.mqtt.IMessageCallBack;
import com.rendanex.sy.R;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

/**
 * The conversation with ChatUtils.getToUser(): the kept messages, a text box and send, and the card
 * of the good, order or refund the host screen was opened with ("ChatDesignerActivity_ExtraViewGoodInfo").
 */
public class ChatExtraGoodFragment extends Fragment implements IMessageCallBack {

    /**
     * Optional; while it is null, callbacks stop at this fragment.
     */
    private IMessageCallBack messageCallBack;
    /**
     * A one-shot flag, reset as soon as the clear runs, so later reconnects keep the history.
     */
    private boolean clearHistory;
    /**
     * Null when ChatUtils had no peer; send and refresh then do nothing.
     */
    private HDMessageUser toUser;
    private MessageAdapter adapter;
    private RecyclerView list;
    private TextView stateTv;

    /** With true, the kept history is cleared and the designer is told to start afresh once connected. */
    public void sendCmdClearHistory(boolean clearHistory) {
        this.clearHistory = clearHistory;
    }

    /** The host also hears every message and state change. */
    public void setMessageCallBack(IMessageCallBack messageCallBack) {
        this.messageCallBack = messageCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.xin_fragment_chat, container, false);
        // Read once per view; a peer set later in ChatUtils is only picked up when the view is
        // rebuilt.
        toUser = ChatUtils.getToUser();
        stateTv = root.findViewById(R.id.chat_state);
        list = root.findViewById(R.id.chat_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MessageAdapter();
        adapter.bindToRecyclerView(list);
        EditText input = root.findViewById(R.id.chat_input);
        root.findViewById(R.id.chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            // The box is emptied only when ChatUtils.send reports success, so text that failed to
            // send stays for another try.
            if (send(HDMessage.Type.TXT, text, null)) input.setText("");
        });
        initGoodCard(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ChatUtils.addCallBack(this);
        UserBean.DataBean user = UserBeanUtils.getUserBean(getActivity());
        // With no stored user, no connect is attempted; the kept messages are still listed.
        if (user != null) ChatUtils.connect(getActivity(), user.getUserId());
        // When already connected, the connected path runs at once instead of waiting for a state
        // change, so the label and any pending history clear take effect.
        if (ChatUtils.isConnected()) onConnectionStateChange(true);
        refresh();
    }

    @Override
    public void onDestroyView() {
        ChatUtils.removeCallBack(this);
        super.onDestroyView();
    }

    private void initGoodCard(View root) {
        View card = root.findViewById(R.id.chat_good_card);
        String info = getActivity() == null ? null : getActivity().getIntent().getStringExtra("ChatDesignerActivity_ExtraViewGoodInfo");
        JSONObject good = TextUtils.isEmpty(info) ? null : JSONObject.parseObject(info);
        // The card is hidden when there is no host activity, the extra is empty, or the JSON has
        // no type; otherwise its name is shown and is what gets sent.
        if (good == null || good.getString("type") == null) {
            card.setVisibility(View.GONE);
            return;
        }
        ((TextView) root.findViewById(R.id.chat_good_name)).setText(good.getString("name"));
        root.findViewById(R.id.chat_good_send).setOnClickListener(v -> {
            // The good is sent as a text message of its name with the whole JSON as extras, and
            // the card disappears after one successful send.
            if (send(HDMessage.Type.TXT, good.getString("name"), good)) card.setVisibility(View.GONE);
        });
    }

    private boolean send(HDMessage.Type type, String content, JSONObject ext) {
        // With no peer there is nothing to address, so it returns false without a toast.
        if (toUser == null) return false;
        HDMessage message = new HDMessage();
        message.setTo(toUser.getUserId());
        message.setType(type);
        message.setContent(content);
        message.setExtJson(ext);
        boolean sent = ChatUtils.send(getActivity(), message);
        if (!sent && getActivity() != null) {
            Toast.makeText(getActivity(), "未连接，发送失败", Toast.LENGTH_SHORT).show();
        }
        // Reloads after every attempt, whether it succeeded or not.
        refresh();
        return sent;
    }

    private void refresh() {
        // Without a peer or a host activity there is nothing to read from, so it does nothing.
        if (toUser == null || getActivity() == null) return;
        HDMessageDaoController dao = HDMessageDaoController.getInstance(getActivity());
        // Marking first means that opening or refreshing the conversation clears its unread state.
        dao.markRead(toUser.getUserId());
        adapter.setNewData(dao.getMessages(toUser.getUserId()));
        // Jumps to the last row so the newest message is visible; an empty list is skipped because
        // position -1 is not valid.
        if (adapter.getItemCount() > 0) list.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onMessage(String topic, String msg) {
        // Any message on any topic reloads this peer's list, not only messages from the peer.
        refresh();
        if (messageCallBack != null) messageCallBack.onMessage(topic, msg);
    }

    @Override
    public void onConnectionStateChange(boolean stateConnect) {
        if (stateTv != null) stateTv.setText(stateConnect ? "已连接" : "连接中…");
        // Runs only for a connected state with a peer. The flag is cleared before the work, so
        // later connected states do nothing.
        if (stateConnect && clearHistory && toUser != null) {
            clearHistory = false;
            HDMessageDaoController.getInstance(getActivity()).clearHistory(toUser.getUserId());
            // The CMD message has empty content and the extras {"type":2}.
            send(HDMessage.Type.CMD, "", new JSONObject().fluentPut("type", 2));
        }
        if (messageCallBack != null) messageCallBack.onConnectionStateChange(stateConnect);
    }

    @Override
    public void onSendMessageState(IMqttDeliveryToken asyncActionToken) {
        if (messageCallBack != null) messageCallBack.onSendMessageState(asyncActionToken);
    }

    private class MessageAdapter extends BaseQuickAdapter<HDMessage, BaseViewHolder> {
        MessageAdapter() {
            super(R.layout.xin_chat_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, HDMessage item) {
            // A message is drawn as the user's own, aligned to the end, when its sender equals
            // ChatUtils.getUserId(); a null sender counts as the peer's and aligns to the start.
            boolean mine = item.getFrom() != null && item.getFrom().equals(ChatUtils.getUserId());
            TextView text = helper.getView(R.id.chat_item_text);
            text.setText(item.getContent());
            ((LinearLayout) helper.itemView).setGravity(mine ? Gravity.END : Gravity.START);
        }
    }
}
