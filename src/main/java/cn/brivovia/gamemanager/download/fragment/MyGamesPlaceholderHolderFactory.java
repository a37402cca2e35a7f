/*
 * Creates a placeholder holder for the game upgrade list. Each call wraps a new plain View, made
 * from the parent's context, in a SimpleItemViewHolder, so that view type takes up a row holding a
 * bare View with nothing to show.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class MyGamesPlaceholderHolderFactory implements ViewHolderFactory {
    final MyGamesUpgradeFragment fragment;

    MyGamesPlaceholderHolderFactory(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        return new SimpleItemViewHolder<>(new View(viewGroup.getContext()));
    }
}
