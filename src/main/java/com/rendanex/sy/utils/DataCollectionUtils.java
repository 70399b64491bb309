/*
 * Reports page lifecycle events to the server's collect/log endpoint. Each public method fixes a
 * page mark (main, goods or pay) and an event (create or destroy), passes at most one id, and
 * hands off to the private post. That method builds one JSON record holding screen size, OS and
 * device strings, the id and, when a user is loaded, the user's id and account. The record is then
 * sent as a single form field, and nothing is read back from the reply.
 */
package com.rendanex.sy.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.xin.common.keep.http.HttpX;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;

public class DataCollectionUtils
{
    /**
     * These event and mark strings go out unchanged in the event and collectMark fields, so the
     * server sees exactly these values.
     */
    public static final String Event_CREATE = "create";
    public static final String Event_DESTROY = "destroy";
    public static final String Mark_Main="main";
    public static final String Mark_GOODS="goods";
    public static final String Mark_Pay="pay";

    public static void onCreateMain(Context mContext)
    {
        post(mContext, Mark_Main, Event_CREATE, null, null, null);
    }

    public static void onCreateGood(Context mContext,String goodsId)
    {
        post(mContext, Mark_GOODS, Event_CREATE, goodsId, null, null);
    }

    public static void onCreatePay(Context mContext,String orderId)
    {
        post(mContext, Mark_Pay, Event_CREATE, null, orderId, null);
    }

    public static void onCreatePayCard(Context mContext,String cardId)
    {
        post(mContext, Mark_Pay, Event_CREATE, null, null, cardId);
    }

    public static void onDestroyMain(Context mContext)
    {
        post(mContext, Mark_Main, Event_DESTROY, null, null, null);
    }

    public static void onDestroyGood(Context mContext,String goodsId)
    {
        post(mContext, Mark_GOODS, Event_DESTROY, goodsId, null, null);
    }

    public static void onDestroyPay(Context mContext,String orderId)
    {
        post(mContext, Mark_Pay, Event_DESTROY, null, orderId, null);
    }

    /**
     * Builds the record in a fixed order: device block, ext block, top-level fields, then the
     * optional user fields, then one serialised string.
     */
    private static void post(Context mContext, String CollectMark, String event, String goodsId, String orderId, String cardId)
    {
        // Screen height and width are the default display's metrics in pixels, read through the
        // application context's window manager.
        WindowManager wm=(WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Each part ends with a slash, so the user agent reads as BRAND/MODEL/HARDWARE
        // TYPE/RELEASE/ followed by the fixed app tag.
        String brand=Build.BRAND+"/";
        String model=Build.MODEL+"/";
        String hardware=Build.HARDWARE+" "+Build.TYPE+"/";
        String version=Build.VERSION.RELEASE+"/";
        JSONObject device = new JSONObject().fluentPut("sh", dm.heightPixels).fluentPut("sw", dm.widthPixels).fluentPut("lang", "zh-CN").fluentPut("os", "android_" + Build.VERSION.RELEASE).fluentPut("userAgent", brand+model+hardware+version+"V2.1.1");
        JSONObject ext=new JSONObject();
        // Only non-null ids become keys, so onCreateMain sends an empty ext object and each other
        // wrapper sends exactly one key.
        if(goodsId!=null)
        {
            ext.fluentPut("goodsId",goodsId);
        }
        if(orderId!=null)
        {
            ext.fluentPut("orderId",orderId);
        }
        if(cardId!=null)
        {
            ext.fluentPut("cardId",cardId);
        }
        JSONObject jsonObject=new JSONObject().fluentPut("title", "Express").fluentPut("device", device).fluentPut("ext", ext).fluentPut("systemName", "android").fluentPut("collectMark", CollectMark).fluentPut("event", event);
        // With no stored user bean, both user fields are left out of the record.
        UserBean.DataBean dataBean=UserBeanUtils.getUserBean();
        if(dataBean!=null)
        {
            jsonObject.fluentPut("accout",dataBean.getUserId());
            jsonObject.fluentPut("author",dataBean.getAccount());
        }
        post(jsonObject.toJSONString());
    }

    /**
     * The whole record travels as the info parameter; the success callback is empty, so the reply
     * body is never used.
     */
    private static void post(String info)
    {
        HttpX.postData("collect/log")
                .params("info", info)
                .execute(new StringCallback()
                {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                    }
                });
    }
}
