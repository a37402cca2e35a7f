/*
 * Creates the rows of GameListAdapter. Each call wraps a new HorizontalGameItemView in a
 * GameItemViewHolder with the tag current at that moment, and gives the holder the item event
 * listener as its payload.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.ItemEventListener;

final class DownloadItemViewHolderFactory implements ViewHolderFactory {
    /**
     * Not final so that GameListAdapter.setRankTag can replace it; it is read again on each
     * createViewHolder call.
     */
    String tag;
    final ItemEventListener listener;

    DownloadItemViewHolderFactory(String tag, ItemEventListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        GameListAdapter.GameItemViewHolder gameItemViewHolder = new GameListAdapter.GameItemViewHolder(new HorizontalGameItemView(parent.getContext()), tag);
        // Every holder gets the same listener instance.
        gameItemViewHolder.setPayload(listener);
        return gameItemViewHolder;
    }
}
