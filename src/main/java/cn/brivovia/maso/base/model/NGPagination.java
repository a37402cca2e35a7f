/*
 * Pagination summary made of the total, the page sizes and counts, and the current and next page
 * numbers, all zero until set.
 */
package cn.brivovia.maso.base.model;

import cn.brivovia.library.annotation.ModelRef;

@ModelRef
public class NGPagination {

    public int total;
    public int size;
    public int currPage;
    public int pageCount;
    public int totalPage;
    public int nextPage;

}
