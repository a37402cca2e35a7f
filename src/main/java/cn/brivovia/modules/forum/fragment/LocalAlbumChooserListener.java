/*
 * When an album is picked from the album menu, stores its id in the fragment's albumModel, calls
 * startLoading on the image chooser, and shows the album name as the title, in that order.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.modules.forum.view.AlbumMenuView;

final class LocalAlbumChooserListener implements AlbumMenuView.AlbumSelectListener {
    final LocalAlbumFragment fragment;

    LocalAlbumChooserListener(LocalAlbumFragment localAlbumFragment) {
        this.fragment = localAlbumFragment;
    }

    @Override
    public final void onAlbumSelected(String albumId, String albumName) {
        this.fragment.albumModel.album = albumId;
        this.fragment.imageChooser.startLoading();
        this.fragment.setTitle(albumName);
    }
}
