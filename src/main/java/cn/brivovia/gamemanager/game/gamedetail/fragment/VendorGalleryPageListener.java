/*
 * Handles taps on the vendor image gallery: a tap runs the fragment's back handling, which routes
 * by fromType, only while the gallery's canGoBack flag is set.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import cn.brivovia.library.uilib.generic.pageScalableGalleryView.PageScalableGalleryView;

final class VendorGalleryPageListener implements PageScalableGalleryView.OnItemClickListener {
    final VendorImageGalleryFragment fragment;

    VendorGalleryPageListener(VendorImageGalleryFragment vendorImageGalleryFragment) {
        this.fragment = vendorImageGalleryFragment;
    }

    @Override
    public final void onItemClick() {
        if (fragment.gallery.canGoBack) {
            fragment.handleBackPress();
        }
    }
}
