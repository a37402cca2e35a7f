/*
 * Builds the holders for view type 1 of GamePlayerImgAdapter.
 */
package cn.brivovia.gamemanager.game.gamedetail.adapter;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class HorizontalImageHolderFactory implements ViewHolderFactory {
    private final GamePlayerImgAdapter owner;

    HorizontalImageHolderFactory(GamePlayerImgAdapter owner) {
        this.owner = owner;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // Reads owner.horizontal when the holder is made, so later changes to it affect only
        // holders created afterwards.
        return owner.new PlayerPicImageViewHolder(owner.createImageView(owner.horizontal));
    }
}
