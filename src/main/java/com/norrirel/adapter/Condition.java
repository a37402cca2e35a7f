package com.norrirel.adapter;

/**
 * Global switch read by RecyclerAdapter each time a holder is bound; see isEnabled for which hook
 * it picks.
 */
public interface Condition {

    /**
     * 为True时，绑定 ViewHolder 时将会调用 {@link com.norrirel.adapter.viewholder.ItemViewHolder#onGlobalInit()}
     * <p/>
     * 为False时，绑定 ViewHolder 时将会调用 {@link com.norrirel.adapter.viewholder.ItemViewHolder#onGlobalRelease()}
     */
    boolean isEnabled();

}
