/*
 * Keeps getIntent() pointing at the newest intent whenever this running activity is opened again
 * with another one.
 */
package com.xin.common.keep.base;

import android.content.Intent;

/** The app's main shell. */
public class BaseMainActivity extends BaseActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
