/*
 * Builds the holders for view type 2 of GamePlayerImgAdapter.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class VerticalImageHolderFactory implements ViewHolderFactory {
    private final GamePlayerImgAdapter owner;

    VerticalImageHolderFactory(GamePlayerImgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // Uses owner.vertical as it stands when the holder is made; true gives a tile 1.5 times as
        // tall as it is wide.
        return owner.new PlayerPicImageViewHolder(owner.createImageView(owner.vertical));
    }
}
