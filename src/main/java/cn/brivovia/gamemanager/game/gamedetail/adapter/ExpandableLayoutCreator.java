/*
 * Builds the holder for the game event timeline row. Each call creates a new ExpandableLayout in
 * code, wraps it in a GameEventTimelineViewHolder tied to the current game's id, and attaches the
 * binder given at construction as its lifecycle.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.gamedetail.model.GameDetailParams;
import cn.brivovia.gamemanager.game.gamedetail.view.ExpandableLayout;
import cn.brivovia.gamemanager.game.gamedetail.viewholder.GameEventTimelineViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class ExpandableLayoutCreator implements ViewHolderFactory {
    final GameDetailViewHolderFactory factory;
    final GameDetailParams callback;
    final NoOpBinder adapter;

    ExpandableLayoutCreator(GameDetailViewHolderFactory factory, GameDetailParams callback, NoOpBinder adapter) {
        this.factory = factory;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // A view built in code has no layout params of its own, so full width and content height
        // are set here before the holder wraps it.
        ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ExpandableLayout expandableLayout = new ExpandableLayout(parent.getContext());
        expandableLayout.setLayoutParams(layoutParams);
        GameEventTimelineViewHolder eventTimelineViewHolder = new GameEventTimelineViewHolder(expandableLayout, callback.gameId);
        // Every holder from this creator gets the same binder instance, which is stored once in
        // the constructor.
        eventTimelineViewHolder.setLifecycle(adapter);
        return eventTimelineViewHolder;
    }
}
