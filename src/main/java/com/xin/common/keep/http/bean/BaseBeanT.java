package com.xin.common.keep.http.bean;

/** The server's answer envelope with its value; getData() is the same value. */
public class BaseBeanT<T> extends BaseBean {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getData() {
        return value;
    }
}
