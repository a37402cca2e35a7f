/*
 * Creates the holder for the play-list title. Each call builds a GameDetailPlayTitleView, wraps it
 * in a GameDetailPlayTitleViewHolder, and attaches the binder given at construction as its
 * lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailPlayTitleView;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameDetailPlayTitleViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class PlayTitleCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final NoOpBinder adapter;

    PlayTitleCreator(GameDetailViewHolderFactory factory, NoOpBinder adapter) {
        this.factory = factory;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        GameDetailPlayTitleViewHolder playTitleViewHolder =
            new GameDetailPlayTitleViewHolder(new GameDetailPlayTitleView(parent.getContext()));
        // Every holder from this creator shares the one binder instance stored in the constructor.
        playTitleViewHolder.setLifecycle(adapter);
        return playTitleViewHolder;
    }
}
