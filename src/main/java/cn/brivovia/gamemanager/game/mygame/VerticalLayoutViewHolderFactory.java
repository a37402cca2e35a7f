package cn.brivovia.gamemanager.game.mygame;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCVerticalLayoutViewHolder;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

/**
 * Creates view holders for the games adapter's vertical rows. Each is an
 * RCVerticalLayoutViewHolder around a new LinearLayout from the parent's context, given the
 * NoOpBinder supplied at construction.
 */
final class VerticalLayoutViewHolderFactory implements ViewHolderFactory {
    final MyGamesAdapter adapter;
    /**
     * Binder given to each holder this factory creates.
     */
    final NoOpBinder binder;

    VerticalLayoutViewHolderFactory(MyGamesAdapter myGamesAdapter, NoOpBinder noOpBinder) {
        this.adapter = myGamesAdapter;
        this.binder = noOpBinder;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument i is ignored, so every call yields the same kind of holder.
        ItemViewHolder itemViewHolder = new RCVerticalLayoutViewHolder(new LinearLayout(viewGroup.getContext()));
        // The same binder instance is set on every holder, so all of them share it.
        itemViewHolder.setBinder(this.binder);
        return itemViewHolder;
    }
}
