/*
 * Holds the code and msg that every server answer carries; isCodeOk accepts exactly 200, so an
 * answer with no code (left at 0) fails.
 */
package com.xin.common.keep.http.bean;

import java.io.Serializable;

/** The server's answer envelope without its value. */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isCodeOk() {
        return code == 200;
    }
}
