/*
 * Builds the view holders for the bought-games list; each wraps a new HorizontalGameItemView made
 * with the fragment's context.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.game.mygame.model.MyGameItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class MyBoughtGameAdapterFactory implements ViewHolderFactory {
    final MyBoughtGameFragment fragment;

    MyBoughtGameAdapterFactory(MyBoughtGameFragment myBoughtGameFragment) {
        this.fragment = myBoughtGameFragment;
    }

    @Override // com.norrirel.adapter.viewholder.ViewHolderFactory
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is not read, so every row gets the same kind of holder.
        return new MyGameItemViewHolder(new HorizontalGameItemView(this.fragment.getContext()));
    }
}
