package com.xin.common.keep.http;

import com.alibaba.fastjson.JSONObject;

public class JsonUtils {

    /** The server's envelope without a value: {"code":code,"msg":msg}. */
    public static JSONObject getError(int code, String msg) {
        return new JSONObject().fluentPut("code", code).fluentPut("msg", msg);
    }
}
