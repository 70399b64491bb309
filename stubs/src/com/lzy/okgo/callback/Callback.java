/*
 * Stand-in for OkGo 3's com.lzy.okgo.callback.Callback (the library is not served by any registry).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** Main thread, before the request is sent. */
    void onStart(Request<T, ? extends Request> request);

    /** Main thread, with the converted network answer. */
    void onSuccess(Response<T> response);

    /** Main thread, with the converted cached answer (CacheMode.FIRST_CACHE_THEN_REQUEST). */
    void onCacheSuccess(Response<T> response);

    /** Main thread, when the transfer or the conversion failed. */
    void onError(Response<T> response);

    /** Main thread, after onSuccess or onError. */
    void onFinish();

    /** Worker thread: turns the raw answer into T. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
