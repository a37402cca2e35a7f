package com.norrirel.adapter.viewholder.listener;

/**
 * Binds an item and an outside listener to a view, and is told when that item is recycled.
 */
public interface ItemBinder<D, L> {

    /**
     * 绑定数据到 View
     *
     * @param listener 外部监听器
     */
    void onBindEntryWithArgs(D item, L listener);


    /**
     * 回收时回调
     */
    void onRecycle(D item);

}
