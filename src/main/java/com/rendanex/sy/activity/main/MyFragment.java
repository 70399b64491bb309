/*
 * Shows the account page: avatar and name, a wallet balance behind a show/hide switch, order
 * counts per state, and shortcuts to orders, wallet, settings, login and a QR scanner. loadData
 * either resets the views to a logged-out state or fires three independent requests for profile,
 * balance and order counts. The balance request is the one that ends pull-to-refresh. The raw
 * balance is kept in myBalance's tag so the switch can show or mask it without refetching. Scanner
 * results come back through onActivityResult and go through a chain that tries shop binding before
 * falling back to a plain result screen.
 */
package com.rendanex.sy.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.easemob.helpdesk.widget.chatrow.AvatarUtils;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.my.MyWalletActivity;
import com.rendanex.sy.activity.my.QrScanResultActivity;
import com.rendanex.sy.activity.my.QrScanResultShopActivity;
import com.rendanex.sy.activity.order.OrderListActivity;
import com.rendanex.sy.activity.set.SetActivity;
import com.rendanex.sy.activity.user.UserDataActivity;
import com.rendanex.sy.activity.user.UserLoadActivity;
import com.rendanex.sy.beans.UserInfoBean;
import com.rendanex.sy.beans.WalletBean;
import com.rendanex.sy.view.TagTextView2;
import com.xin.common.keep.activity.CaptureActivity;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.glide.GlideInit;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRefreshLayout;
import com.xin.view.RadioButtonNum;
import com.xin.view.utils.RefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseFragment
{
    @BindView(R.id.my_wallet)
    TagTextView2 myWallet;
    @BindView(R.id.my_customize)
    TagTextView2 myCustomize;
    @BindView(R.id.my_set)
    TagTextView2 mySet;
    @BindView(R.id.my_user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.my_user_name)
    TextView myUserName;
    @BindView(R.id.my_balance)
    TextView myBalance;
    @BindView(R.id.order_list1)
    RadioButtonNum orderList1;
    @BindView(R.id.order_list2)
    RadioButtonNum orderList2;
    @BindView(R.id.order_list3)
    RadioButtonNum orderList3;
    @BindView(R.id.order_list4)
    RadioButtonNum orderList4;
    @BindView(R.id.order_list5)
    RadioButtonNum orderList5;
    /**
     * Toggling this switch redraws myBalance from its tag; loadData disables the switch while no
     * user is logged in.
     */
    @BindView(R.id.my_show_balance)
    Switch myUserShowBalance;
    /**
     * Set in onCreateView and used in onDestroyView to release the bindings.
     */
    Unbinder unbinder;
    @BindView(R.id.lrl)
    ListRefreshLayout refreshLayout;

    public static BaseFragment getInstance()
    {
        return new MyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflates with a null parent, so no layout params from the container are applied to the
        // root.
        View inflate = inflater.inflate(R.layout.fragment_my, null);
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }

    @Override
    protected void onLoginUserBean(UserBean.DataBean user)
    {
        super.onLoginUserBean(user);
        // A new login forces a reload so the header, balance and counts switch to the new account.
        loadDataForce();
    }

    @Override
    protected void loadData(boolean isRefresh)
    {
        super.loadData(isRefresh);
        // With no logged-in user the refresh is ended, badges are zeroed, the balance tag is reset
        // to 0, the switch is turned off and disabled, and the default avatar and a login prompt
        // are shown.
        if (UserBeanUtils.getUserBean(getActivity()) == null)
        {
            refreshLayout.refreshComplete();
            orderList1.setNum(0);
            orderList2.setNum(0);
            orderList3.setNum(0);
            orderList4.setNum(0);
            myWallet.setNum(0);
            myBalance.setTag(0);
            myUserShowBalance.setChecked(false);
            myUserShowBalance.setEnabled(false);
            userAvatar.setImageResource(R.drawable.default_avatar);
            myUserName.setText("点击登录");
        } else
        {
            myUserShowBalance.setEnabled(true);
            // The three requests run independently, and only loadUserBalance ends the refresh, on
            // success or on error.
            loadUserInfo();
            loadUserBalance();
            loadOrderStateNum();
        }
    }

    /**
     * Request code that onActivityResult matches for scanner results.
     */
    private static final int RequestCodeForSao = 10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only OK results from the scanner are handled: result_type 1 carries the scanned text,
        // and type 2 is only logged.
        if (requestCode == RequestCodeForSao && resultCode == Activity.RESULT_OK)
        {
            Bundle bundle = data.getExtras();
            //显示扫描到的内容
            if (bundle.getInt("result_type") == 1)
            {
                String result = bundle.getString("result_string");
                onScanSuccess(result);
                log("onActivityResult() scale result = [" + result + "]");
            }
            else if (bundle.getInt("result_type") == 2)
            {
                log("onActivityResult() scale 扫描失败");
            }
        }
    }

    private void onScanSuccess(String result)
    {
        // Handlers are tried in order, and the first to return true takes the result.
        // onScanSuccess2 always returns false, so anything not seen as a shop opens the generic
        // result screen.
        if (onScanSuccessBindShop(result))
            return;
        if (onScanSuccess2(result))
            return;
        showScanMessage(result);
    }

    private boolean onScanSuccess2(String result)
    {
        return false;
    }

    private boolean onScanSuccessBindShop(String result)
    {
        // A non-null array means the code names a shop. The request is sent and true is returned
        // at once, before the server replies.
        String[] shopMsg = getShopMsg(result);
        if (shopMsg != null)
        {
            HttpX.postData("User/ShopManager/addShopMember")
                    .params("shopPojo", new JSONObject()
                            .fluentPut("id", shopMsg[0])
                            .toJSONString())
                    .execute(new HttpCallBack<BaseBeanT<JSONObject>>((BaseActivityComm) getActivity())
                    {
                        @Override
                        protected void onSuccess(BaseBeanT<JSONObject> response)
                        {
                            // shopMsg[1] is the name taken from the scanned code, not from the
                            // response.
                            onBindShopSuccess(shopMsg[1], response.getData());
                        }
                    });
            return true;
        }
        return false;
    }

    /**
     * Returns {shopId, shopName}, or null when no id is found. JSON is tried first, so
     * {"id":"7","shopName":"abc"} gives {"7","abc"}. Otherwise the text after the first "?" is
     * read as key=value pairs, so "x?shopId=12&shopName=abc" gives {"12","abc"}. With no "?",
     * indexOf is -1 and the whole string is parsed. A missing name becomes "".
     */
    private String[] getShopMsg(String result)
    {
        //json
        try
        {
            JSONObject jsonObject = JSONObject.parseObject(result);
            String shopId = jsonObject.getString("id");
            String shopName = jsonObject.getString("shopName");
            // A JSON object without "id" falls through to the URL parse below.
            if (shopId != null)
            {
                return new String[]{shopId, shopName == null ? "" : shopName};
            }
        } catch (Exception e)
        {
        }
        //url
        String sub = result.substring(result.indexOf("?") + 1);
        String[] split = sub.split("&");
        if (split != null)
        {
            String shopId = null;
            String shopName = null;
            for (String s : split)
            {
                String[] split1 = s.split("=");
                // Pairs without a value, such as "shopId=" or "flag", are skipped; the value is
                // only the part between the first and second "=".
                if (split1 != null && split1.length > 1)
                {
                    String value = split1[1];
                    String key = split1[0];
                    // Keys match case-insensitively after trimming, and a repeated key keeps its
                    // last value.
                    if ("shopId".equalsIgnoreCase(key.trim()))
                    {
                        shopId = value;
                    } else if ("shopName".equalsIgnoreCase(key.trim()))
                    {
                        shopName = value;
                    }
                }
            }
            if (shopId != null)
            {
                return new String[]{shopId, shopName == null ? "" : shopName};
            }
        }
        return null;
    }

    private void onBindShopSuccess(String shopName, JSONObject jsonObject)
    {
        Intent intent = new Intent(getActivity(), QrScanResultShopActivity.class);
        intent.putExtra("QrScanResultShopActivity_ExtraShopName", shopName);
        // The server reply is passed on as a JSON string for the result screen.
        intent.putExtra("QrScanResultShopActivity_ExtraHttpData", jsonObject.toJSONString());
        startActivity(intent);
    }

    private void showScanMessage(String result)
    {
        Intent intent = new Intent(getActivity(), QrScanResultActivity.class);
        intent.putExtra("QrScanResultActivity_ExtraScanResult", result);
        startActivity(intent);
    }

    private void loadUserInfo()
    {
        HttpX.postData("User/UserManager/getUserInfo")
                .params("userId", UserBeanUtils.getUserBean(getActivity()).getUserId())
                .execute(new HttpCallBack<BaseBeanT<UserInfoBean>>(this)
                {
                    @Override
                    protected void onSuccess(BaseBeanT<UserInfoBean> response)
                    {
                        UserInfoBean bean = response.getData();
                        // The avatar is cached through AvatarUtils and drawn into the header only
                        // when data is present.
                        if (bean != null)
                        {
                            AvatarUtils.addUserAvatar(bean.getUserId(), bean.getAvatarUrl());
                            GlideInit.initUser(getActivity(), bean.getAvatarUrl())
                                    .into(userAvatar);
                        }
                        // Falls back to the logged-in account when there is no data or the
                        // nickname is empty.
                        String nickName = bean == null || TextUtils.isEmpty(bean.getNickName()) ? UserBeanUtils.getUserBean().getAccount() : bean.getNickName();
                        // levelName can still be null here; setUserName turns it into "".
                        String levelName = bean == null ? "" : bean.getLevelName();
                        setUserName(nickName, levelName);
                    }

                    @Override
                    protected boolean onErrorCode(int code)
                    {
                        // Every error code returns true, and the header is left as it was.
                        return true;
                    }
                }.setShowProgress(false));
    }

    private void loadOrderStateNum()
    {
        HttpX.postData("Order/AndroidClient/OrderManager/getStateAndNum")
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(this)
                {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> response)
                    {
                        JSONObject data = response.getData();
                        // Counts are keyed by state number: keys "0", "1", "2" and "4" fill the
                        // first four badges, and orderList5 gets no count.
                        orderList1.setNum(data.getInteger("0"));
                        orderList2.setNum(data.getInteger("1"));
                        orderList3.setNum(data.getInteger("2"));
                        orderList4.setNum(data.getInteger("4"));
                    }

                    @Override
                    protected boolean onErrorCode(int code)
                    {
                        return true;
                    }
                }.setShowProgress(false));
    }

    private void loadUserBalance()
    {
        HttpX.postData("Fund/AndroidClient/FundManager/getInfo")
                .execute(new HttpCallBack<BaseBeanT<WalletBean>>(this)
                {
                    @Override
                    public boolean onErrorCode(int code)
                    {
                        if (refreshLayout != null)
                        {
                            // Ending the refresh on errors as well stops the indicator from
                            // spinning after a failed balance load.
                            refreshLayout.refreshComplete();
                        }
                        return true;
                    }

                    @Override
                    protected void onSuccess(BaseBeanT<WalletBean> response)
                    {
                        if (refreshLayout != null)
                        {
                            refreshLayout.refreshComplete();
                        }
                        int balance = response.getData().getBalance();
                        // The raw integer goes into the tag whatever the switch state, so turning
                        // the switch on later shows it without a new request.
                        myBalance.setTag(balance);
                        if (myUserShowBalance.isChecked())
                        {
                            myBalance.setText(StringUtil.formatPrice(balance, "", 2));
                        }
                    }
                }.setShowProgress(false));
    }

    private void initView()
    {
        // Seeds the tag with 0 so the (int) cast in the switch handler has a value before any
        // balance arrives.
        myWallet.setNum(0);
        myBalance.setTag(0);
        // Wires pull-to-refresh back to this fragment's loading.
        refreshLayout.setRefreshListener(new RefreshLoadMoreListener(this));
    }

    private void setUserName(String userName, String levelName)
    {
        if (userName == null) userName = "";
        String userLevel = levelName == null ? "" : levelName;
        // Puts the name on the first line and the level on the second at 0.6 size. For "nick" and
        // "vip" the text is "nick\nvip", and the span covers indices 5 to 8; an empty level gives
        // an empty span.
        String userLevelInfo = userName + "\n" + userLevel;
        SpannableString levelString = new SpannableString(userLevelInfo);
        int startIndex = userName.length() + 1;
        levelString.setSpan(new RelativeSizeSpan(0.6f), startIndex, userLevelInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        myUserName.setText(levelString);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnCheckedChanged({R.id.my_show_balance})
    public void onMyShowBalanceClicked(Switch showBalance)
    {
        log("onMyShowBalanceClicked() called with: showBalance = [" + showBalance + "]");
        if (showBalance.isChecked())
        {
            // Shows the balance stored by loadUserBalance, or the 0 seeded by initView and
            // loadData.
            myBalance.setText(StringUtil.formatPrice((int) myBalance.getTag(), "", 2));
        } else
        {
            // A masked value is shown while the switch is off.
            myBalance.setText("*");
        }
    }

    @OnClick({R.id.order_list1, R.id.order_list2, R.id.order_list3, R.id.order_list4, R.id.order_list5})
    public void onViewClickedOrder(View view)
    {
        // Login gate: when the call yields null, the click does nothing further here.
        if (UserBeanUtils.getUserBean(((BaseActivityComm) getActivity()), true) == null)
        {
            return;
        }
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        // Maps button to list index: order_list1 to 1, order_list2 to 2, order_list3 to 3,
        // order_list4 to 5 and order_list5 to 0.
        switch (view.getId())
        {
            case R.id.order_list1:
                intent.putExtra("OrderListActivity_ExtraOrderIndex", 1);
                break;
            case R.id.order_list2:
                intent.putExtra("OrderListActivity_ExtraOrderIndex", 2);
                break;
            case R.id.order_list3:
                intent.putExtra("OrderListActivity_ExtraOrderIndex", 3);
                break;
            case R.id.order_list4:
                intent.putExtra("OrderListActivity_ExtraOrderIndex", 5);
                break;
            case R.id.order_list5:
                intent.putExtra("OrderListActivity_ExtraOrderIndex", 0);
                break;
        }
        startActivity(intent);
    }

    @OnClick({R.id.my_wallet, R.id.my_customize})
    public void onViewClickedGoNeedUser(View view)
    {
        if (UserBeanUtils.getUserBean(((BaseActivityComm) getActivity()), true) == null)
        {
            return;
        }
        // Only my_wallet opens a screen; a my_customize click passes the login check and stops.
        if (view.getId() == R.id.my_wallet)
        {
            startActivity(new Intent(getActivity(), MyWalletActivity.class));
        }
    }

    @OnClick(R.id.my_set)
    public void onViewClickedGo(View view)
    {
        if (view.getId() == R.id.my_set)
        {
            startActivity(new Intent(getActivity(), SetActivity.class));
        }
    }

    @OnClick({R.id.my_user_avatar, R.id.my_user_name})
    public void onViewClickedAvatar()
    {
        if (UserBeanUtils.getUserBean(getActivity()) != null)
        {
            startActivity(new Intent(getActivity(), UserDataActivity.class));
        } else
        {
            // Opens login with extra "for" set to 11 and request code 3098; onActivityResult here
            // only acts on RequestCodeForSao.
            Intent intent = new Intent(getActivity(), UserLoadActivity.class);
            intent.putExtra("for", 11);
            startActivityForResult(intent, 3098);
        }
    }

    @OnClick(R.id.my_sao)
    public void onViewClickedSao(View view)
    {
        if (UserBeanUtils.getUserBean(((BaseActivityComm) getActivity()), true) == null)
        {
            return;
        }
        // The scanner's result returns to onActivityResult under RequestCodeForSao.
        startActivityForResult(new Intent(getActivity(), CaptureActivity.class), RequestCodeForSao);
    }
}
