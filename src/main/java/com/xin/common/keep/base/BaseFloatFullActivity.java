package com.xin.common.keep.base;

/**
 * A floating page over the screen below it (declared with the translucent theme); it opens and
 * closes without a transition.
 */
public class BaseFloatFullActivity extends BaseActivity {

    @Override
    public void close() {
        super.close();
        contextAnimalNone();
    }
}
