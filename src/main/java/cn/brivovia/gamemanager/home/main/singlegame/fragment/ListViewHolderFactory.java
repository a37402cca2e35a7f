/*
 * Creates a ListViewHolder whatever the view type, passing the fragment's statInfo as the sub-page
 * alias used in the row's stat tags.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class ListViewHolderFactory implements ViewHolderFactory {
    final GameListFragment fragment;

    ListViewHolderFactory(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new GameListFragment.ListViewHolder(parent, fragment.statInfo);
    }
}
