// Stands in for AgentWeb (com.just.agentweb.AgentWebConfig), which no registry serves.
package com.just.agentweb;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

/** Cookie helpers over android.webkit.CookieManager. */
public class AgentWebConfig {

    /** Removes every cookie; callback (may be null) gets whether any were removed. */
    public static void removeAllCookies(ValueCallback<Boolean> callback) {
        CookieManager.getInstance().removeAllCookies(callback);
    }

    /** The "name=value; name2=value2" cookie header for url, or null when there is none. */
    public static String getCookiesByUrl(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
