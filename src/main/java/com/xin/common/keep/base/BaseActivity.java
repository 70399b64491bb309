package com.xin.common.keep.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.rendanex.sy.R;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * The screens' shared behaviour: toast/log/close, the list page, loadData on the first resume,
 * onCreateIdle, EventBus registration when useEventBus is set, and the login result hooks.
 */
public class BaseActivity extends BaseActivityComm {

    /** The list page that getPageInfo() and the list callbacks use, from 1. */
    protected int listDataPage = 1;
    /** Set it (also after super.onCreate) to have the screen registered with EventBus on start. */
    protected boolean useEventBus;
    private boolean dataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Looper.myQueue().addIdleHandler(() -> {
            if (!isDestroyed()) onCreateIdle();
            return false;
        });
    }

    /** Runs once after onCreate, when the main thread is idle. */
    protected void onCreateIdle() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitLoginResult) {
            waitLoginResult = false;
            UserBean.DataBean user = UserBeanUtils.getUserBean(this);
            if (user != null) {
                onLoginUserBean(user);
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof BaseFragment) ((BaseFragment) fragment).onLoginUserBean(user);
                }
            } else {
                onLoginUserCancel();
            }
        }
        loadData(dataLoaded);
        dataLoaded = true;
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /** isRefresh false: a real load (first show, forced); true: a quiet repeat on resume. */
    protected void loadData(boolean isRefresh) {
    }

    /** Loads now, for real. */
    public void loadDataForce() {
        dataLoaded = true;
        loadData(false);
    }

    /** Forgets the loaded state: the next resume loads for real. */
    protected void loadDataClear() {
        dataLoaded = false;
    }

    public void setListDataPage(int listDataPage) {
        this.listDataPage = listDataPage;
    }

    public int getListDataPage() {
        return listDataPage;
    }

    /** The login opened through UserBeanUtils for this screen ended with a user. */
    protected void onLoginUserBean(UserBean.DataBean userBean) {
    }

    /** The login opened through UserBeanUtils for this screen ended without a user. */
    protected void onLoginUserCancel() {
    }

    public void log(String msg) {
        LogUtils.log(getClass().getSimpleName(), msg);
    }

    public void toast(String msg) {
        toast(this, msg);
    }

    /** A short toast of msg; nothing for an empty msg or a missing context. BaseFragment's toast uses it too. */
    static void toast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void close() {
        finish();
    }

    /** No transition animation for the screen just started or finished. */
    public void contextAnimalNone() {
        overridePendingTransition(0, 0);
    }

    public void setStatusBarColorPrimary() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
    }

    public void setStatusBarTranslucent() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    public void setStatusBarColorPrimaryFragment() {
        setStatusBarTranslucent();
    }
}
