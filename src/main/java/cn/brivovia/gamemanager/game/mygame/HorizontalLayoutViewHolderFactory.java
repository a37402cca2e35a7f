/*
 * Creates view holders for the games adapter's horizontal rows, each one an
 * RCHorizontalLayoutViewHolder around a new empty LinearLayout built from the parent's context.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCHorizontalLayoutViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class HorizontalLayoutViewHolderFactory implements ViewHolderFactory {
    final MyGamesAdapter adapter;

    HorizontalLayoutViewHolderFactory(MyGamesAdapter myGamesAdapter) {
        this.adapter = myGamesAdapter;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument i is ignored, so every request yields the same kind of holder.
        return new RCHorizontalLayoutViewHolder(new LinearLayout(viewGroup.getContext()));
    }
}
