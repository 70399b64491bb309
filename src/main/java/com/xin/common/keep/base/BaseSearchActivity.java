/*
 * Swaps in the search header layout and, once the content is set, listens on titleTv for the
 * keyboard's search action or an Enter key press. The trimmed query goes to doHttpSearch only when
 * it is not blank. Subclasses override doHttpSearch, which here only logs.
 */
package com.xin.common.keep.base;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rendanex.sy.R;

/** A title bar whose title is the search box: the keyboard's search action runs doHttpSearch. */
public class BaseSearchActivity extends BaseHeadActivity {

    @Override
    protected int getHeadLayoutId() {
        return R.layout.base_search_head_layout;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // titleTv is only used after super.setContentView has run, so the listener is attached
        // here rather than earlier.
        titleTv.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                String search = v.getText().toString().trim();
                if (search.length() > 0) doHttpSearch(search);
                // A search action or Enter press is consumed even when the text is blank, so it
                // never falls through to the editor's default action.
                return true;
            }
            return false;
        });
    }

    /** A search was submitted. */
    protected void doHttpSearch(String search) {
        log("doHttpSearch: " + search);
    }
}
