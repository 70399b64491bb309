/*
 * Application entry class; it declares no members, so all its behavior comes from BaseApplication.
 */
package com.rendanex.sy.app;

import com.xin.common.keep.app.BaseApplication;

public class SyApp extends BaseApplication {
}
