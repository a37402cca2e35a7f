/*
 * Creates game rows for the category list. Each new holder gets its own binder that points back to
 * this factory, and through it to the recycler view's current stat fields. The view type is
 * ignored, so every row is a game holder.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class GameViewHolderFactory implements ViewHolderFactory {
    final CategoryDetailGameRecyclerView recyclerView;

    GameViewHolderFactory(CategoryDetailGameRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        CategoryDetailGameRecyclerView.GameViewHolder gameViewHolder = new CategoryDetailGameRecyclerView.GameViewHolder(parent);
        gameViewHolder.setBinder(new GameViewHolderBinder(this));
        return gameViewHolder;
    }
}
