/*
 * Pairs one page's item list with its PageInfo. The no-argument constructor starts with an empty
 * list and a null page, while the two-argument one keeps whatever it is given, nulls included.
 */
package cn.brivovia.library.network.protocal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list answer: its items and its page info.
 */
public class PageResult<T> {
    private List<T> list;
    private PageInfo page;

    public PageResult() {
        this.list = new ArrayList<T>();
    }

    public PageResult(List<T> list, PageInfo page) {
        this.list = list;
        this.page = page;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public PageInfo getPage() {
        return page;
    }

    public void setPage(PageInfo page) {
        this.page = page;
    }
}
