/*
 * One page's rows, plus two facts the server sends with the page: a total fee figure and whether
 * this page is the last.
 */
package com.xin.common.keep.http.bean;

import java.io.Serializable;
import java.util.List;

/** One page of a list answer. */
public class BaseListData<T> implements Serializable {
    private List<T> content;
    private double realfeeTotal;
    /**
     * HttpListCallBack stops loading more when this is true, or when the page is shorter than the
     * page size.
     */
    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public void setContent(List<T> content) {
        this.content = content;
    }

    public double getRealfeeTotal() {
        return realfeeTotal;
    }

    public void setRealfeeTotal(double realfeeTotal) {
        this.realfeeTotal = realfeeTotal;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
