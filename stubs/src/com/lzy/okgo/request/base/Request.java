/*
 * Stand-in for OkGo 3's com.lzy.okgo.request.base.Request (the library is not served by any
 * registry): collects the url, form parameters, cache mode and tag, and runs the call on the
 * served OkHttp 3, delivering to the callback on the main thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected String url;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected CacheMode cacheMode = CacheMode.DEFAULT;
    protected Object tag;

    public Request(String url) {
        this.url = url;
    }

    /** A null value is left out. Without isReplace, or with true, an earlier value of the key is replaced. */
    public R params(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return (R) this;
        boolean replace = isReplace.length == 0 || isReplace[0];
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    protected abstract RequestBody generateRequestBody();

    /** The key of the cached answer: the url and its form parameters. */
    public String getCacheKey() {
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            key.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return key.toString();
    }

    public Call getRawCall() {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(generateRequestBody())
                .tag(tag)
                .build();
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    /** Runs the call on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /** Runs the call on a worker thread; every callback method is delivered on the main thread. */
    public void execute(Callback<T> callback) {
        OkGo okGo = OkGo.getInstance();
        callback.onStart(this);
        okGo.getExecutor().execute(() -> {
            String cacheKey = getCacheKey();
            if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                String cached = okGo.readCache(cacheKey);
                if (cached != null) {
                    try {
                        T body = callback.convertResponse(buffered(null, cached, 200));
                        okGo.getDelivery().post(() -> callback.onCacheSuccess(Response.success(body, null, null)));
                    } catch (Throwable ignored) {
                        // an unreadable cache entry is skipped, the network answer follows
                    }
                }
            }
            Call call = getRawCall();
            Response<T> result;
            try {
                okhttp3.Response raw = call.execute();
                String text = raw.body() == null ? "" : raw.body().string();
                okhttp3.Response copy = buffered(raw, text, raw.code());
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code());
                }
                T body = callback.convertResponse(copy);
                if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
                    okGo.writeCache(cacheKey, text);
                }
                result = Response.success(body, call, copy);
            } catch (Throwable e) {
                result = Response.error(call, e);
            }
            Response<T> delivered = result;
            okGo.getDelivery().post(() -> {
                if (delivered.isSuccessful()) {
                    callback.onSuccess(delivered);
                } else {
                    callback.onError(delivered);
                }
                callback.onFinish();
            });
        });
    }

    /** A response whose body can be read again: the raw one's body was consumed into text. */
    private okhttp3.Response buffered(okhttp3.Response raw, String text, int code) {
        ResponseBody body = ResponseBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), text);
        if (raw != null) {
            return raw.newBuilder().body(body).build();
        }
        return new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url(url).build())
                .protocol(okhttp3.Protocol.HTTP_1_1)
                .code(code)
                .message("cache")
                .body(body)
                .build();
    }
}
