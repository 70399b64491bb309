// Stands in for AgentWeb (com.just.agentweb.JsInterfaceHolder), which no registry serves.
package com.just.agentweb;

/** Adds Java objects to the page's JavaScript (WebView.addJavascriptInterface; takes effect from the next page load). */
public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
