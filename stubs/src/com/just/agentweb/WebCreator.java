// Stands in for AgentWeb (com.just.agentweb.WebCreator), which no registry serves.
package com.just.agentweb;

import android.webkit.WebView;

/** Gives the WebView of an AgentWeb. */
public interface WebCreator {
    WebView getWebView();
}
