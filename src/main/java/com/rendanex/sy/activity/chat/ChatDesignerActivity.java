/*
 * Shows the customer's chat with their assigned designer. After the first idle pass,
 * loadDesignInfo posts a request for the designer and fills the header with avatar and name. It
 * then registers the designer as the chat target through ChatUtils and only afterwards installs
 * the chat fragment, with this activity as its message callback. Incoming command messages of ext
 * type 1 redraw the header from the stored target user. Every launch from here uses a slide
 * transition and a tagged logger.
 */
package com.rendanex.sy.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.chat.bean.HDMessage;
import com.chat.bean.HDMessageUser;
import com.chat.mqtt.ChatUtils;
import com.chat.mqtt.IMessageCallBack;
import com.rendanex.sy.R;
import com.jaeger.library.StatusBarUtil;
import com.xin.common.keep.app.BaseApplication;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.chat.ChatExtraGoodFragment;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.utils.LogUtils;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;

public class ChatDesignerActivity extends BaseHeadActivity implements IMessageCallBack {
    /**
     * Created only when the designer info arrives; null until then.
     */
    ChatExtraGoodFragment chatFragment;
    TextView designNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorPrimary();
        BaseActivityComm.ActivityUtils.addActivity(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setStatusBarColorPrimary() {
        // Pads the content below the status bar area so the translucent bar does not overlap it.
        // Light mode then gives the bar dark icons.
        int height = getResources().getDimensionPixelSize(R.dimen.statusbar_view_height);
        FrameLayout contentParent = findViewById(android.R.id.content);
        contentParent.setPadding(0, height, 0, 0);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!BaseApplication.isDesign) {
                // View widths are only known after layout, so the title is shifted right by the
                // back button's width once the window gains focus.
                titleTv.setPadding(titleBack.getWidth(), 0, 0, 0);
            }
        }
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        loadDesignInfo();
    }

    private void initView() {
        setContentView(R.layout.activity_chat_design);

        designNameTv = findViewById(R.id.chat_user_name);
        setTitleLines("专属定制", "EXCLUSIVE CUSTOMIZATION");
    }

    private void loadDesignInfo() {
        HttpX.postData("User/CustomerService/getDesigner")
                .execute(new HttpCallBack<BaseBeanT<UserInfoBean>>(this) {
                    @Override
                    public void onSuccess(BaseBeanT<UserInfoBean> config) {
                        UserInfoBean userInfoBean = config.getData();
                        HDMessageUser hdMessageUser = new HDMessageUser();
                        hdMessageUser.setUserId(userInfoBean.getDesignerUserId());
                        // An empty nickname falls back to a fixed default label.
                        hdMessageUser.setNicename(TextUtils.isEmpty(userInfoBean.getNickName()) ? "定制师" : userInfoBean.getNickName());
                        hdMessageUser.setAvtar(userInfoBean.getAvatarUrl());

                        // The header name is set before the offline label is appended, because
                        // setText would erase that label.
                        onLoadDesignInfoSuccess2(hdMessageUser);

                        if (!userInfoBean.state) {
                            // An offline designer gets a grey label, 60% of the name's size,
                            // appended after the name.
                            SpannableString notOnLineSpan = new SpannableString("(不在线)");
                            notOnLineSpan.setSpan(new RelativeSizeSpan(0.6f), 0, notOnLineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            notOnLineSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_b4)), 0, notOnLineSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            designNameTv.append(notOnLineSpan);
                        }

                        // Stores the designer as the chat target in ChatUtils, which onMessage
                        // later reads back.
                        ChatUtils.setToUser(hdMessageUser);
                        chatFragment = new ChatExtraGoodFragment();
                        // History is cleared only when lastTime is false and the designer is
                        // online.
                        chatFragment.sendCmdClearHistory(!userInfoBean.isLastTime() && userInfoBean.state);
                        chatFragment.setMessageCallBack(ChatDesignerActivity.this);
                        // commitAllowingStateLoss lets the transaction run even if the network
                        // reply arrives after the activity has saved its state, where a plain
                        // commit would throw.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_layout, chatFragment)
                                .commitAllowingStateLoss();
                    }
                }.setShowProgress(true));
    }

    @Override
    public void onMessage(String topic, String msg) {
        try {
            // A parse error, a null message or a missing "type" key (unboxing null) all end in the
            // catch block, where the error is only printed.
            HDMessage message = JSONObject.parseObject(msg, HDMessage.class);
            if (message.getType() == HDMessage.Type.CMD) {
                JSONObject extJson = message.getExtJson();
                if (extJson != null) {
                    int type = extJson.getInteger("type");
                    switch (type) {
                        case 1:
                            // Redraws the header from the stored target; setText also removes any
                            // offline label added earlier.
                            onLoadDesignInfoSuccess2(ChatUtils.getToUser());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadDesignInfoSuccess2(HDMessageUser hdMessageUser) {
        ImageView iv = findViewById(R.id.chat_user_avatar);
        GlideInit.initUser(this, hdMessageUser.getAvtar()).into(iv);
        designNameTv.setText(hdMessageUser.getNicename());
    }

    @Override
    public void onConnectionStateChange(boolean stateConnect) {
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here slides in from the right while this one slides out to
        // the left.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void log(String msg) {
        LogUtils.log("ChatDesignerActivity", msg);
    }

    @Override
    public void toast(String s) {
        super.toast(s);
        // Shows a short Toast after the base class has handled the message.
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSendMessageState(IMqttDeliveryToken asyncActionToken) {

    }

    /**
     * Response body for the designer request. state is true when the designer is online, lastTime
     * feeds the clear-history decision, and designerUserId becomes the chat target's user id.
     */
    public static class UserInfoBean extends com.rendanex.sy.beans.UserInfoBean {
        private boolean lastTime;
        private boolean state;
        private String designerUserId;

        public boolean isLastTime() {
            return lastTime;
        }

        public void setLastTime(boolean lastTime) {
            this.lastTime = lastTime;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public String getDesignerUserId() {
            return designerUserId;
        }

        public void setDesignerUserId(String designerUserId) {
            this.designerUserId = designerUserId;
        }
    }
}
