package cn.brivovia.library.network.protocal.model;

/**
 * Paging state of a list: the index (page number or cursor) of the first and of the next page.
 */
public interface IPaging<T> {
    T firstPageIndex();

    T nextPageIndex();
}
