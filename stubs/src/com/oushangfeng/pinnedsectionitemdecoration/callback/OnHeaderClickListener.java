// Stands in for PinnedSectionItemDecoration (com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener),
// which no registry serves.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/** Taps on the pinned header: view and id are the tapped click-id view, position its adapter position. */
public interface OnHeaderClickListener {
    void onHeaderClick(View view, int id, int position);

    void onHeaderLongClick(View view, int id, int position);
}
