/*
 * Binder for rows of the download manager list. It tags each RCBaseViewHolder it binds with the
 * "xzgl" stat source. Other holder types pass through unchanged, and the bound data object plays
 * no part.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class DownLoadHolderBinder extends NoOpBinder {
    final DownLoadManagerFragment fragment;

    DownLoadHolderBinder(DownLoadManagerFragment downLoadManagerFragment) {
        this.fragment = downLoadManagerFragment;
    }

    @Override
    public final void bind(ItemViewHolder itemViewHolder, Object obj) {
        if (itemViewHolder instanceof RCBaseViewHolder) {
            ((RCBaseViewHolder) itemViewHolder).setStatSource("xzgl");
        }
    }
}
