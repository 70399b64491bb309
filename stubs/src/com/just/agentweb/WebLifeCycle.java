// Stands in for AgentWeb (com.just.agentweb.WebLifeCycle), which no registry serves.
package com.just.agentweb;

/** Forwards the activity's lifecycle to the WebView of an AgentWeb. */
public interface WebLifeCycle {
    void onResume();

    void onPause();

    /** Stops loading, takes the WebView out of its parent and destroys it. */
    void onDestroy();
}
