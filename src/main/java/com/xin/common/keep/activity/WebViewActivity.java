package com.xin.common.keep.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.just.agentweb.AgentWeb;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;

/**
 * A web page (ExtraUrl) under a title bar (ExtraTitle). After the WebView is made, beforeLoadUrl()
 * runs; its default goes straight on to loadUrl(). A subclass that prepares something first
 * (cookies) overrides beforeLoadUrl() and calls super.beforeLoadUrl() once ready. Back walks the
 * page history first.
 */
public class WebViewActivity extends BaseHeadActivity {

    public static final String ExtraUrl = "ExtraUrl";
    public static final String ExtraTitle = "ExtraTitle";

    protected AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_web_view);
        setTitleLines(getIntent().getStringExtra(ExtraTitle), null);
        ViewGroup parent = findViewById(R.id.xin_web_parent);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .createAgentWeb()
                .ready()
                .go(null);
        beforeLoadUrl();
    }

    /** Runs before the page is loaded; ends by calling loadUrl(). */
    protected void beforeLoadUrl() {
        loadUrl();
    }

    /** Loads ExtraUrl (nothing when it is empty). */
    protected void loadUrl() {
        String url = getIntent().getStringExtra(ExtraUrl);
        if (mAgentWeb != null && url != null && !url.isEmpty()) {
            mAgentWeb.getUrlLoader().loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb == null || !mAgentWeb.back()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }
}
