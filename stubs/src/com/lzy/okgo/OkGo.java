/*
 * Stand-in for OkGo 3's com.lzy.okgo.OkGo (the library is not served by any registry): holds the
 * OkHttp client, the main-thread delivery, the request tags and the answer cache that
 * CacheMode.FIRST_CACHE_THEN_REQUEST reads. The transfer itself is done by the served OkHttp 3.
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private File cacheDir;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        cacheDir = new File(app.getCacheDir(), "okgo");
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /** Cancels every call whose request was tagged with tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public String readCache(String key) {
        File file = cacheFile(key);
        if (file == null || !file.exists()) return null;
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void writeCache(String key, String body) {
        File file = cacheFile(key);
        if (file == null || body == null) return;
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    /**
     * Before init, cacheDir is null and both readCache and writeCache do nothing. Bodies are kept
     * here as files named by the MD5 hex of the key, where OkGo 3 keeps its cache in a database.
     */
    private File cacheFile(String key) {
        if (cacheDir == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
