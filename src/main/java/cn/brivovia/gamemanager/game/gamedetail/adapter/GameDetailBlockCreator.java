/*
 * Creates the free-block holder. Each call builds a GameFreeBlockViewHolder in the parent with the
 * factory's animation helper, then attaches the binder given at construction as its lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameFreeBlockViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class GameDetailBlockCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final NoOpBinder adapter;

    GameDetailBlockCreator(GameDetailViewHolderFactory factory, NoOpBinder adapter) {
        this.factory = factory;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // animationHelper is read from the factory on each call, so each holder gets whichever
        // helper the factory holds at that moment.
        GameFreeBlockViewHolder freeBlockViewHolder = new GameFreeBlockViewHolder(parent, factory.animationHelper);
        freeBlockViewHolder.setLifecycle(adapter);
        return freeBlockViewHolder;
    }
}
