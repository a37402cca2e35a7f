package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Thread sort state source; isAscendingOrder picks between descending and ascending.
 */
public interface ThreadHandler {
    void sortAscending();

    void sortDescending();

    boolean isAscendingOrder();
}
