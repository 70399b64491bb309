package com.xin.common.keep.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.cache.CacheMode;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.activity.set.AboutUsActivity;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.user.UserBeanUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** HttpX and HttpCallBack against the stand-in shop server: codes, broken answers, the session, the cache. */
public class HttpCallBackTest extends AppTest {

    private final List<JSONObject> answers = new ArrayList<>();

    private HttpCallBack<BaseBeanT<JSONObject>> callBack(AboutUsActivity host) {
        return new HttpCallBack<BaseBeanT<JSONObject>>(host) {
            @Override
            protected void onSuccess(BaseBeanT<JSONObject> t) {
                answers.add(t.getValue());
            }
        };
    }

    @Test
    public void successErrorCodeNoJsonAndRefusedConnection() {
        AboutUsActivity host = start(AboutUsActivity.class);
        HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail").params("finishProductId", "101").execute(callBack(host));
        waitFor(() -> answers.size() == 1);
        assertEquals(101, answers.get(0).getIntValue("finishProductId"));

        HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail").params("finishProductId", "999").execute(callBack(host));
        waitForToast("商品不存在");

        String page;
        synchronized (server.data()) {
            page = server.data().themes.stream().filter(t -> t.linkPath != null).findFirst().get().linkPath;
        }
        HttpX.postData(page).execute(callBack(host));
        waitForToast("数据解析出错");

        HttpX.baseUrl = "http://127.0.0.1:1/";
        HttpX.postData("Configuration/AndroidClient/AppMainTheme/getListTheme").execute(callBack(host));
        waitForToast("网络连接失败，请检查网络");
        assertEquals(1, answers.size());
    }

    @Test
    public void theLoggedInUsersSessionGoesWithEveryRequest() {
        AboutUsActivity host = start(AboutUsActivity.class);
        HttpX.postData("Fund/AndroidClient/FundManager/getInfo").execute(callBack(host));
        waitForToast("请先登录");
        assertNull(UserBeanUtils.getUserBean());

        login();
        assertNotNull(UserBeanUtils.getAuthInfo());
        HttpX.postData("Fund/AndroidClient/FundManager/getInfo").execute(callBack(host));
        waitFor(() -> answers.size() == 1);
        assertEquals(50000, (int) answers.get(0).getInteger("balance"));
    }

    @Test
    public void firstCacheThenRequestAnswersFromTheCacheThenTheNetwork() {
        AboutUsActivity host = start(AboutUsActivity.class);
        HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail").params("finishProductId", "102")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(callBack(host));
        waitFor(() -> answers.size() == 1);
        synchronized (server.data()) {
            server.data().good(102).name = "新名字";
        }
        HttpX.postData("Goods/AndroidClient/FinishProductManager/getProductDetail").params("finishProductId", "102")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).execute(callBack(host));
        waitFor(() -> answers.size() == 3);
        assertEquals("和田玉平安扣", answers.get(1).getString("name"));
        assertEquals("新名字", answers.get(2).getString("name"));
    }
}
