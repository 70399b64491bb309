package com.rendanex.sy;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ixritec.hiiri.nobody.dkgc";
    public static final String AppTag = "General";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String SOBOT_APPKEY = "YOUR_SOBOT_APPKEY";
    public static final int VERSION_CODE = 216;
    public static final String VERSION_NAME = "2.1.1";
}
