/*
 * Adapts SwipeRefreshLayout to RefreshLoadMoreListener. The screen hands its listener in once, and
 * it stops the spinner with refreshComplete when loading ends; setEnablePullToRefresh turns the
 * pull gesture off or on.
 */
package com.xin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xin.view.utils.RefreshLoadMoreListener;

/** Pull to refresh around a list; the pull calls RefreshLoadMoreListener.onRefreshing(). */
public class ListRefreshLayout extends SwipeRefreshLayout {

    public ListRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(RefreshLoadMoreListener listener) {
        // The method reference is bound here, so a null listener throws now rather than when the
        // user pulls.
        setOnRefreshListener(listener::onRefreshing);
    }

    /** Ends the refresh indicator. */
    public void refreshComplete() {
        setRefreshing(false);
    }

    public void setEnablePullToRefresh(boolean enable) {
        setEnabled(enable);
    }
}
