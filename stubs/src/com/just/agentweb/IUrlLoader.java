// Stands in for AgentWeb (com.just.agentweb.IUrlLoader), which no registry serves.
package com.just.agentweb;

/** Loads pages into the WebView of an AgentWeb. */
public interface IUrlLoader {
    void loadUrl(String url);
}
