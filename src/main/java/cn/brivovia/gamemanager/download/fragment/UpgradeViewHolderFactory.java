/*
 * Creates each row of the upgradable list as a vertical-layout recommend view holder wrapped
 * around a new LinearLayout from the fragment's context.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCVerticalLayoutViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

/**
 * 创建可更新列表item视图
 */
final class UpgradeViewHolderFactory implements ViewHolderFactory {
    final MyGamesUpgradeFragment fragment;

    UpgradeViewHolderFactory(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // viewType does not affect the result, so every view type gets the same kind of holder.
        return new RCVerticalLayoutViewHolder(new LinearLayout(fragment.getContext()));
    }
}
