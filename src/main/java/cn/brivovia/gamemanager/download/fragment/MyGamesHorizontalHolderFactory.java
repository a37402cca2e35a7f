/*
 * Creates the holder for horizontal recommendation rows in the game upgrade list. Each call wraps
 * a new LinearLayout in an RCHorizontalLayoutViewHolder, using the fragment's context rather than
 * the parent's, whatever view type is asked for.
 */
package cn.brivovia.gamemanager.download.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCHorizontalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class MyGamesHorizontalHolderFactory implements ViewHolderFactory {
    final MyGamesUpgradeFragment fragment;

    MyGamesHorizontalHolderFactory(MyGamesUpgradeFragment myGamesUpgradeFragment) {
        this.fragment = myGamesUpgradeFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        return new RCHorizontalLayoutViewHolder(new LinearLayout(this.fragment.getContext()));
    }
}
