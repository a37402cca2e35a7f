/*
 * Paging data of a reply; IndexPageInfo reads currPage, totalPage and nextPage from it to move
 * between pages and to stop.
 */
package com.alibaba.mbg.maga.android.core.base.model;

import com.alibaba.mbg.maga.android.core.annotation.ModelRef;

@ModelRef
public class NGPagination {

    public int total;
    public int size;
    public int currPage;
    public int pageCount;
    public int totalPage;
    public int nextPage;
}
