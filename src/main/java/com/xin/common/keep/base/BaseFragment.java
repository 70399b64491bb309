package com.xin.common.keep.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.xin.common.user.UserBean;
import com.xin.common.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * A tab or page: onVisible/onInVisible follow what the user sees (resumed and, in a pager, the
 * current page); the first visible time loads for real, later ones quietly.
 */
public class BaseFragment extends Fragment {

    protected Context mContext;
    /** The list page that getPageInfo() and the list callbacks use, from 1. */
    private int listDataPage = 1;
    /** Set it (e.g. in onVisible before super) to have the fragment registered with EventBus. */
    protected boolean useEventBus;
    private boolean dataLoaded;
    private boolean visible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Looper.myQueue().addIdleHandler(() -> {
            if (isAdded()) onCreateIdle();
            return false;
        });
    }

    /** Runs once after the view is created, when the main thread is idle. */
    protected void onCreateIdle() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (visible) {
            visible = false;
            onInVisible();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    private void checkVisible() {
        boolean now = isResumed() && getUserVisibleHint() && getView() != null;
        if (now == visible) return;
        visible = now;
        if (now) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    /** The fragment became visible: a real load the first time (or after loadDataClear), else a quiet one. */
    protected void onVisible() {
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadData(dataLoaded);
        dataLoaded = true;
    }

    protected void onInVisible() {
    }

    /** isRefresh false: a real load; true: a quiet repeat. */
    protected void loadData(boolean isRefresh) {
    }

    public void loadDataForce() {
        dataLoaded = true;
        loadData(false);
    }

    protected void loadDataClear() {
        dataLoaded = false;
    }

    public int getListDataPage() {
        return listDataPage;
    }

    public void setListDataPage(int listDataPage) {
        this.listDataPage = listDataPage;
    }

    /** The paging parameter: {"pageNum":page,"pageSize":10}. */
    protected JSONObject getPageInfo() {
        return BaseHeadActivity.getPageInfo(listDataPage);
    }

    /** A login opened for this fragment's activity ended with a user. */
    protected void onLoginUserBean(UserBean.DataBean userBean) {
    }

    public void log(String msg) {
        LogUtils.log(getClass().getSimpleName(), msg);
    }

    public void toast(String msg) {
        BaseActivity.toast(getActivity(), msg);
    }

    public void contextAnimalNone() {
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
