package com.xin.social.share;

/** The app's WeChat open-platform id (a placeholder until the real one is filled in). */
public class Constant {

    public static final String WX_AppID = "YOUR_WX_APP_ID";
}
