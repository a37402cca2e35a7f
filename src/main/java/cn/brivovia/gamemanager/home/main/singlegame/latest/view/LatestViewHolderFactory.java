/*
 * Builds a fresh latest-games row holder from the given parent for the adapter's view type 0
 * registration. It ignores both the requested view type and the stored recycler view.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.view;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class LatestViewHolderFactory implements ViewHolderFactory {
    final SingleGameLatestRecyclerView recyclerView;

    LatestViewHolderFactory(SingleGameLatestRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new SingleGameLatestRecyclerView.LatestViewHolder(parent);
    }
}
