/*
 * Web page screen that, when an ExtraUrl is given, clears all web cookies, sets the user's auth
 * cookie on that URL's origin, and, if an advert id is present, an advertId cookie whose callback
 * loads the page. After that load hasLoadUrl makes the loadUrl override do nothing. Each load
 * injects a JavaScript object named hrgSy whose methods let the page start login or open a goods
 * detail screen. A new login reruns the cookie setup; cancelling login closes the screen.
 */
package com.rendanex.sy.activity.promotion;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.xin.common.keep.activity.WebViewActivity;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.user.UserBean;
import com.xin.common.user.UserBeanUtils;

import java.net.URI;
import java.net.URISyntaxException;

public class AdvertWebViewActivity extends WebViewActivity {

    /**
     * Intent key for the advert id; when present its value is written as the advertId cookie.
     */
    public static final String ExtraAdvertId = "AdvertWebViewActivity_ExtraLinkId";

    /**
     * Set once the advertId cookie callback has loaded the page; from then on loadUrl does
     * nothing.
     */
    boolean hasLoadUrl = false;
    /**
     * Set to true when the page calls goLoad.
     */
    boolean hasGo = false;

    @Override
    protected void onLoginUserBean(UserBean.DataBean userBean) {
        super.onLoginUserBean(userBean);
        // Sets the new session's cookies first; it loads the page once they are in place.
        beforeLoadUrl();
    }

    @Override
    protected void onLoginUserCancel() {
        super.onLoginUserCancel();
        close();
    }

    @Override
    protected void loadUrl() {
        log("loadUrl() called");
        // Skips loading when the cookie callback has already loaded the page, so the page is not
        // loaded a second time.
        if (!hasLoadUrl) {
            super.loadUrl();
            injectJavaObject();
        }
    }

    @Override
    protected void beforeLoadUrl() {
        // Without an ExtraUrl the base handling runs unchanged. With one, cookies are wiped first
        // and set again only inside the removal callback, so the later clear cannot erase the new
        // cookies.
        if (TextUtils.isEmpty(getIntent().getStringExtra("ExtraUrl"))) {
            super.beforeLoadUrl();
        } else {
            AgentWebConfig.removeAllCookies(value -> {
                setCookie1();
            });
        }
    }

    private void setCookie1() {
        try {
            String url = getIntent().getStringExtra("ExtraUrl");
            URI uri = URI.create(url);

            URI newUri = new URI(
                    uri.getScheme(),
                    uri.getUserInfo(),
                    uri.getHost(),
                    uri.getPort(),
                    null,
                    null,
                    null);
            setCookie(newUri.toString());
            super.beforeLoadUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The auth cookie is set every time the manager exists. The advertId cookie is set only when
     * its extra is present, and its completion callback is the only place here that marks
     * hasLoadUrl and loads the page.
     */
    private void setCookie(String newUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setCookie(newUrl,
                    String.format("authInfo=%s",
                            UserBeanUtils.getAuthInfo()));

            if (getIntent().getStringExtra(ExtraAdvertId) != null) {
                // The callback runs after this cookie is stored, so the page request carries both
                // cookies.
                cookieManager.setCookie(newUrl,
                        String.format("advertId=%s",
                                getIntent().getStringExtra(ExtraAdvertId)),
                        value -> {
                            log("onReceiveValue() called with: value = [" + value + "]");

                            hasLoadUrl = true;
                            AdvertWebViewActivity.super.loadUrl();
                            injectJavaObject();
                        });
            }
        }
        //important!Below API LOLLIPOP must call;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            // flush writes the cookies to persistent storage on Lollipop and later.
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Registers the bridge under the name hrgSy only when AgentWeb exists; every call adds a new
     * JavaObject under that name.
     */
    private void injectJavaObject() {
        if (mAgentWeb != null) {
            mAgentWeb.getJsInterfaceHolder().addJavaObject("hrgSy", new JavaObject(mAgentWeb, this));
        }
    }

    /**
     * Reads the cookie string for the origin of sourceUrl, splits it on ";" and "=", and returns
     * the value of the first pair whose name equals idName exactly; e.g. "a=1;advertId=7" with
     * "advertId" gives "7". No cookies or a bad URL gives null.
     */
    private String getIdCookie(String sourceUrl, String idName) {
        URI uri = URI.create(sourceUrl);
        try {
            URI newUri = new URI(
                    uri.getScheme(),
                    uri.getUserInfo(),
                    uri.getHost(),
                    uri.getPort(),
                    null,
                    null,
                    null);
            String temp = AgentWebConfig.getCookiesByUrl(newUri.toString());

            if (temp == null) return null;
            String[] temp1 = temp.split(";");
            if (temp1 != null) {
                for (String s : temp1) {
                    String[] temp2 = s.split("=");
                    if (idName.equals(temp2[0])) {
                        return temp2[1];
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getId(String sourceUrl, String idName) {
        // Everything after the first "?" is kept, or the whole string when there is none, since
        // indexOf gives -1 and -1 + 1 is 0; e.g. "page?goodId=5&x=2" with "goodId" gives "5".
        String temp = sourceUrl.substring(sourceUrl.indexOf("?") + 1);
        String[] temp1 = temp.split("&");
        if (temp1 != null) {
            for (String s : temp1) {
                String[] temp2 = s.split("=");
                if (idName.equals(temp2[0])) {
                    return temp2[1];
                }
            }
        }
        return null;
    }

    /**
     * Object exposed to page JavaScript; its constructor arguments are not stored.
     */
    private class JavaObject {

        public JavaObject(AgentWeb agent, BaseActivity context) {
        }

        /**
         * Marks hasGo and starts the login flow from this activity.
         */
        @JavascriptInterface
        public void goLoad() {
            hasGo = true;
            UserBeanUtils.goLogin(AdvertWebViewActivity.this);
        }

        /**
         * Opens GoodDetailActivity with the page's id under a literal key string, which must match
         * the extra key that screen reads.
         */
        @JavascriptInterface
        public void goGood(String goodId) {
            Intent intent = new Intent(AdvertWebViewActivity.this, GoodDetailActivity.class);
            intent.putExtra("GoodDetailActivity_ExtraGoodId", goodId);
            startActivity(intent);
        }
    }

}
