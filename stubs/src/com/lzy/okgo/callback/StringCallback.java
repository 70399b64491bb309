/*
 * Stand-in for OkGo 3's com.lzy.okgo.callback.StringCallback (the library is not served by any registry).
 */
package com.lzy.okgo.callback;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body() == null ? null : response.body().string();
    }
}
