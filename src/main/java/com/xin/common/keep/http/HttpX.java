package com.xin.common.keep.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.xin.common.user.UserBeanUtils;
import com.xin.common.utils.LogUtils;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * The way to the shop's server: every call is a form POST to baseUrl + path, answered with
 * {"code":int,"msg":String,"value":...} where 200 means success. The logged-in user's authInfo is
 * sent with every call.
 */
public class HttpX {

    /** The server address; it points at this machine unless the start or a test sets another. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    /** Key under which HttpObservableMap hands one step's extra data on to the next. */
    public static final String ExtraData = "HttpObservableMap_ExtraData";

    @SuppressWarnings("rawtypes")
    public static <T> PostRequest postData(String url) {
        PostRequest request = new PostRequest(baseUrl + url);
        String authInfo = UserBeanUtils.getAuthInfo();
        if (!TextUtils.isEmpty(authInfo)) {
            request.params("authInfo", authInfo);
        }
        return request;
    }

    /** Uploads one image; the answer's value is an array whose first element is the photo id. */
    @SuppressWarnings("rawtypes")
    public static PostRequest postImg(String path) {
        return (PostRequest) postData("Goods/PhotoClient/uploadImg").params("file", new File(path));
    }

    public static Dialog showProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        return dialog;
    }

    /** Runs the request when subscribed and emits the answer's text. */
    @SuppressWarnings("rawtypes")
    public static Observable<String> httpObservable(Request request) {
        return Observable.create(new HttpObservableCreate(request));
    }

    @SuppressWarnings("rawtypes")
    static String run(Request request) throws Exception {
        okhttp3.Response response = request.execute();
        String body = response.body() == null ? "" : response.body().string();
        if (!response.isSuccessful()) {
            throw new java.io.IOException("HTTP " + response.code());
        }
        return body;
    }

    /** The first step of a chain. */
    @SuppressWarnings("rawtypes")
    public static class HttpObservableCreate implements ObservableOnSubscribe<String> {
        private final Request request;

        public HttpObservableCreate(Request request) {
            this.request = request;
        }

        /** A non-null result is emitted instead of running the request. */
        protected JSONObject beforeCheckData() {
            return null;
        }

        @Override
        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
            JSONObject replaced = beforeCheckData();
            emitter.onNext(replaced != null ? replaced.toJSONString() : run(request));
            emitter.onComplete();
        }
    }

    /**
     * A later step of a chain: it runs its request only when the previous answer has code 200, and
     * attaches the extra data built by beforeRequest to its own answer.
     */
    @SuppressWarnings("rawtypes")
    public static class HttpObservableMap implements Function<String, String> {
        private final Request request;

        public HttpObservableMap(Request request) {
            this.request = request;
        }

        /** May rewrite the previous answer (code, msg) or add parameters to request. */
        protected void beforeCheckData(Request request, JSONObject previous) {
        }

        /** Called before this step runs; the returned object is carried on under ExtraData. */
        protected JSONObject beforeRequest(Request request, JSONObject previous) {
            JSONObject extra = previous.getJSONObject(ExtraData);
            return extra == null ? new JSONObject() : extra;
        }

        @Override
        public String apply(String previousText) throws Exception {
            JSONObject previous = JSONObject.parseObject(previousText);
            beforeCheckData(request, previous);
            Integer code = previous.getInteger("code");
            if (code == null || code != 200) {
                return previous.toJSONString();
            }
            JSONObject extra = beforeRequest(request, previous);
            JSONObject answer = JSONObject.parseObject(run(request));
            answer.put(ExtraData, extra);
            return answer.toJSONString();
        }
    }

    /** Receives the chain's last answer on the thread it is observed on. */
    public static class HttpObserver implements Observer<String> {
        private final Context context;
        private final Dialog dialog;

        public HttpObserver(Context context, Dialog dialog) {
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            dismiss();
            JSONObject json = JSONObject.parseObject(s);
            Integer code = json.getInteger("code");
            if (code != null && code == 200) {
                accept(json);
            } else {
                acceptErrorCode(json);
            }
        }

        protected void accept(JSONObject jsonObject) {
        }

        /** Shows the answer's msg. */
        protected boolean acceptErrorCode(JSONObject jsonObject) {
            String msg = jsonObject.getString("msg");
            Toast.makeText(context, TextUtils.isEmpty(msg) ? "请求失败" : msg, Toast.LENGTH_SHORT).show();
            return true;
        }

        protected boolean acceptError(Throwable e) {
            LogUtils.log("HttpObserver", String.valueOf(e));
            Toast.makeText(context, "网络请求出错", Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public void onError(Throwable e) {
            dismiss();
            acceptError(e);
        }

        @Override
        public void onComplete() {
        }

        private void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
