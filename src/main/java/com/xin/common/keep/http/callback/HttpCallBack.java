/*
 * Plugs into OkGo's callback flow. onStart may show a progress dialog on the host activity,
 * convertResponse parses the body into the subclass's type argument, and onSuccess dispatches on
 * the bean's code. onFinish dismisses the dialog and ends a bound refresh layout. The host is
 * either a fragment, whose activity is read at each use, or a context; answers and errors are
 * dropped once that host is destroyed. Results that are not a BaseBean go straight to
 * onSuccess(T).
 */
package com.xin.common.keep.http.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.xin.common.keep.app.BaseApplication;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.view.ListRefreshLayout;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Parses the server's answer with fastjson into the type argument given by the subclass and
 * dispatches on its code: 200 goes to onSuccess(T), any other code to onErrorCode(int).
 */
public abstract class HttpCallBack<T> extends AbsCallback<T> {

    /**
     * Null when built from a fragment; the fragment's activity is used then.
     */
    private Context context;
    private Fragment fragment;
    /**
     * On by default; pass false for calls that should run without a dialog.
     */
    private boolean showProgress = true;
    private ListRefreshLayout listRefreshLayout;
    private Dialog progressDialog;
    /**
     * The msg of the latest non-200 answer, stored just before onErrorCode so the default can show
     * it.
     */
    private String errorMsg;

    public HttpCallBack(BaseActivityComm activity) {
        this.context = activity;
    }

    public HttpCallBack(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected HttpCallBack(Context context) {
        this.context = context;
    }

    public HttpCallBack<T> setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public HttpCallBack<T> setListRefreshLayout(ListRefreshLayout listRefreshLayout) {
        this.listRefreshLayout = listRefreshLayout;
        return this;
    }

    /** Called for code 200 only. */
    protected void onSuccess(T t) {
    }

    /** Called for any code but 200; the default shows the answer's msg. */
    protected boolean onErrorCode(int code) {
        // For example, with an empty msg and code 500 the toast reads 请求失败(500).
        showMessage(TextUtils.isEmpty(errorMsg) ? "请求失败(" + code + ")" : errorMsg);
        return true;
    }

    /** The dispatcher; also called directly with a bean the caller made (call and response may be null). */
    public void onSuccess(T t, Call call, okhttp3.Response response) {
        // A result of a type other than BaseBean skips the code check.
        if (t instanceof BaseBean && !((BaseBean) t).isCodeOk()) {
            errorMsg = ((BaseBean) t).getMsg();
            onErrorCode(((BaseBean) t).getCode());
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        Context host = hostContext();
        // A fragment host shows the dialog on its activity. A host that is not an activity, or is
        // finishing, gets no dialog.
        if (showProgress && host instanceof Activity && !((Activity) host).isFinishing()) {
            progressDialog = HttpX.showProgressDialog((Activity) host);
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        // An answer that arrives after the host is destroyed is dropped, so subclasses never touch
        // a dead screen.
        if (hostAlive()) {
            onSuccess(response.body(), response.getRawCall(), response.getRawResponse());
        }
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        // A cached answer is handled exactly like a fresh one.
        onSuccess(response);
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // A cancelled call shows nothing. An IOException shows the network message; any other
        // exception, such as a parse failure, shows the parse message.
        if (hostAlive() && !(response.getRawCall() != null && response.getRawCall().isCanceled())) {
            showMessage(response.getException() instanceof IOException ? "网络连接失败，请检查网络" : "数据解析出错");
        }
    }

    @Override
    public void onFinish() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (listRefreshLayout != null) {
            listRefreshLayout.refreshComplete();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body() == null ? null : response.body().string();
        // fastjson returns null for a null or empty body. That is turned into an IOException, so
        // it reaches onError and shows the network message.
        T t = JSON.parseObject(body, resultType());
        if (t == null) {
            throw new IOException("empty answer");
        }
        return t;
    }

    /**
     * Walks up from the concrete class to the first superclass declared with a concrete type
     * argument. For example, an anonymous new HttpCallBack<BaseBeanT<X>>(ctx){} resolves to
     * BaseBeanT<X>. HttpListCallBack's own HttpCallBack<T> is a type variable and is skipped. If
     * nothing is found, the answer is read as a BaseBean.
     */
    private Type resultType() {
        Class<?> c = getClass();
        while (c != null && c != HttpCallBack.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
            }
            c = c.getSuperclass();
        }
        return BaseBean.class;
    }

    private Context hostContext() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return context;
    }

    private boolean hostAlive() {
        if (fragment != null) {
            // A fragment counts as alive only while it is attached to an activity that is not
            // destroyed; a host that is not an activity always counts as alive.
            return fragment.getActivity() != null && !fragment.getActivity().isDestroyed();
        }
        return !(context instanceof Activity) || !((Activity) context).isDestroyed();
    }

    private void showMessage(String message) {
        Context host = hostContext();
        // Falls back to the application when a fragment host has no activity.
        Toast.makeText(host != null ? host : BaseApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
