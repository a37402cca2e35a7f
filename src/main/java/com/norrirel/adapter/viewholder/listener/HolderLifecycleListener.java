package com.norrirel.adapter.viewholder.listener;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * Holder 生命周期监听器
 */
public interface HolderLifecycleListener<D> {

    /**
     * 当 Holder 实例创建完成时回调
     */
    void onHolderCreated(BaseViewHolder<D> viewHolder);

    /**
     * 当 Holder 完成数据项绑定时回调
     */
    void onHolderBound(BaseViewHolder<D> viewHolder, D item);

    /**
     * 当 Holder 被回收时回调
     */
    void onHolderRecycled(BaseViewHolder<D> viewHolder);

    /**
     * 当 Holder 被移除时回调
     */
    void onHolderDetached(BaseViewHolder<D> viewHolder);

}
