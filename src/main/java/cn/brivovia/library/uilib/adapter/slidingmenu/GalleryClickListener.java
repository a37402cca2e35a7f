/*
 * Item-click handler for the gallery view: a click leaves the gallery page through handleBackPress
 * only while the gallery reports normalState, and is otherwise ignored.
 */
package cn.brivovia.library.uilib.adapter.slidingmenu;

import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

final class GalleryClickListener implements PageScalableGalleryView.OnItemClickListener {

    final GalleryFragment fragment;

    GalleryClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick() {
        if (fragment.gallery.normalState) {
            fragment.handleBackPress();
        }
    }
}
