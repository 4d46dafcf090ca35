/*
 * A generic page wrapper: a page number, an int isEnd flag and a list of T, all behind getters and
 * setters. Java erases T at runtime, so anything that fills list reflectively needs the full
 * parameterized type to produce T objects.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class OrderListBean<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int page;
    private int isEnd;
    private List<T> list;

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
