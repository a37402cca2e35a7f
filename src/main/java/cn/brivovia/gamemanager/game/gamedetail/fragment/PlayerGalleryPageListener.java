/*
 * Handles taps on the player image gallery: a tap leaves the gallery through the fragment's back
 * handling, but only while the gallery view reports backEnabled.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

final class PlayerGalleryPageListener implements PageScalableGalleryView.OnItemClickListener {
    final PlayerImageGalleryFragment fragment;

    PlayerGalleryPageListener(PlayerImageGalleryFragment playerImageGalleryFragment) {

        this.fragment = playerImageGalleryFragment;
    }

    @Override
    public final void onItemClick() {
        if (fragment.galleryView.backEnabled) {
            fragment.handleBackPress();
        }
    }
}
