/*
 * Reacts to a tap on one entry of the gallery popup menu. It opens the camera or the gallery
 * through the owning GalleryMenuFragment, but only after a storage check.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.popup.menu.PopupMenuItem;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

final class GalleryMenuActionListener implements PopupMenuItem.OnClickCallback {
    final GalleryMenuItemListener outer;
    /**
     * The index of the bound menu item; any value other than 0 or 1 makes a tap do nothing.
     */
    final int position;

    GalleryMenuActionListener(GalleryMenuItemListener galleryMenuItemListener, int i) {
        this.outer = galleryMenuItemListener;
        this.position = i;
    }

    // position 0 opens the camera, position 1 the gallery
    @Override
    public final void onClick() {
        if (this.position == 0) {
            // Both entries show a toast and open nothing when DensityUtil.hasEnoughStorage(30L)
            // returns false.
            if (!DensityUtil.hasEnoughStorage(30L)) {
                DensityUtil.showToast(R.string.camera_not_available);
            } else {
                this.outer.fragment.openCamera();
            }
        } else if (this.position == 1) {
            if (!DensityUtil.hasEnoughStorage(30L)) {
                DensityUtil.showToast(R.string.galley_not_available);
            } else {
                this.outer.fragment.openGallery();
            }
        }
    }
}
