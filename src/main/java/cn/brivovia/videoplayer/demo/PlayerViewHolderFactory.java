/*
 * Creates a PlayerViewHolder for every view type, each given the fragment's shared player, which
 * is read from the fragment when the holder is created.
 */
package cn.brivovia.videoplayer.demo;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class PlayerViewHolderFactory implements com.norrirel.adapter.viewholder.ViewHolderFactory {

    final PlayerDemoFragment fragment;

    PlayerViewHolderFactory(PlayerDemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new PlayerViewHolder(parent, fragment.player);
    }
}
