/*
 * Abstract base for these sub-item holders that adds one hook, trackExposure, which each subclass
 * implements to record its own show statistics.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.sub;

import android.view.View;

import com.norrirel.adapter.viewholder.ItemViewHolder;

public abstract class SubItemViewHolder<D> extends ItemViewHolder<D> {
    public SubItemViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void trackExposure();
}
