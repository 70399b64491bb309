/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.Response (the library is not served by any registry).
 */
package com.lzy.okgo.model;

import okhttp3.Call;

/**
 * There is no isFromCache flag here, unlike OkGo 3; a cached answer is built with a null raw call
 * and a null raw response.
 */
public final class Response<T> {

    private T body;
    private Throwable exception;
    private Call rawCall;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call rawCall, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawCall = rawCall;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Call rawCall, Throwable exception) {
        Response<T> response = new Response<>();
        response.rawCall = rawCall;
        response.exception = exception;
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Call getRawCall() {
        return rawCall;
    }

    public okhttp3.Response getRawResponse() {
        return rawResponse;
    }
}
