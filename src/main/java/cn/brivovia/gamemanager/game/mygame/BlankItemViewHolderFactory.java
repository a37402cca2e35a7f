/*
 * Gives the games adapter a placeholder row, an empty plain View wrapped in a
 * SimpleItemViewHolder, whatever view type is requested.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class BlankItemViewHolderFactory implements ViewHolderFactory {
    final MyGamesAdapter adapter;

    BlankItemViewHolderFactory(MyGamesAdapter myGamesAdapter) {
        this.adapter = myGamesAdapter;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        // The bare View takes the parent's context so it can be attached to that RecyclerView, and
        // it carries no layout or content.
        return new SimpleItemViewHolder<>(new View(viewGroup.getContext()));
    }
}
