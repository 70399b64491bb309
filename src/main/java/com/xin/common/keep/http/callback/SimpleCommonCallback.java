package com.xin.common.keep.http.callback;

import android.content.Context;

import okhttp3.Call;

/**
 * Hands every parsed answer to onSuccess(T, Call, Response), whatever its code; the caller checks
 * the code itself.
 */
public class SimpleCommonCallback<T> extends HttpCallBack<T> {

    public SimpleCommonCallback(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(T t, Call call, okhttp3.Response response) {
    }
}
