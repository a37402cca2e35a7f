/*
 * On click, takes the image URL of the gallery page currently shown and asks the image loader for
 * its cache file. It passes that file to AppUtil.openUrl and then closes the dialog that offered
 * the option.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.app.Dialog;
import android.view.View;

import cn.brivovia.library.imageloader.ImageLoaderManager;
import cn.brivovia.library.util.AppUtil;

final class CopyImageUrlClickListener implements View.OnClickListener {
    final PlayerPageScalableGalleryView.GalleryAdapter galleryView;
    final Dialog dialog;

    CopyImageUrlClickListener(PlayerPageScalableGalleryView.GalleryAdapter galleryAdapter, Dialog dialog) {
        this.galleryView = galleryAdapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ImageLoaderManager instance = ImageLoaderManager.getInstance();
        // The pager comes from the adapter's owner gallery, and the URL is read from the pager's
        // current adapter rather than from the adapter held here.
        PlayerPageScalableGalleryView scalableGalleryView = this.galleryView.owner;
        int currentItem = scalableGalleryView.pager.getCurrentItem();
        AppUtil.openUrl(instance.getCacheFile(
                ((PlayerPageScalableGalleryView.GalleryAdapter) scalableGalleryView.pager.getAdapter()).getUrl(currentItem)));
        // The dialog closes after each tap, after the open call returns.
        dialog.dismiss();
    }
}
