/*
 * Any click on the view this listener is set on opens the gallery's image list.
 */
package cn.brivovia.gamemanager.game.gamedetail.view;

import android.view.View;

final class GalleryClickListener implements View.OnClickListener {
    final PageGalleryView gallery;

    GalleryClickListener(PageGalleryView view) {
        gallery = view;
    }

    @Override
    public final void onClick(View v) {
        gallery.openImageList();
    }
}
