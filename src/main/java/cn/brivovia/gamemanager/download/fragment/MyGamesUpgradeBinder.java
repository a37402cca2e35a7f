/*
 * Binder for rows of the game upgrade list. Each RCBaseViewHolder gets the "yxgx" stat source and
 * the fragment's flyAnimationHelper as its download listener. Other holder types, and the bound
 * data object, are left alone.
 */
package cn.brivovia.gamemanager.download.fragment;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCBaseViewHolder;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class MyGamesUpgradeBinder extends NoOpBinder {
    final MyGamesUpgradeFragment fragment;

    MyGamesUpgradeBinder(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final void bind(ItemViewHolder holder, Object obj) {
        if (holder instanceof RCBaseViewHolder) {
            ((RCBaseViewHolder) holder).setStatSource("yxgx");
            ((RCBaseViewHolder) holder).setDownloadListener(this.fragment.flyAnimationHelper);
        }
    }
}
