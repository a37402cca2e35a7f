/*
 * As each gallery popup menu item is bound, gives it a click callback that remembers the item's
 * position, so a tap can be routed to the camera or the gallery.
 */
package cn.brivovia.modules.forum.fragment;

import cn.brivovia.library.uilib.adapter.popup.menu.OnMenuItemBindListener;
import cn.brivovia.library.uilib.adapter.popup.menu.PopupMenuItem;

final class GalleryMenuItemListener implements OnMenuItemBindListener {
    final GalleryMenuFragment fragment;

    GalleryMenuItemListener(GalleryMenuFragment galleryMenuFragment) {
        this.fragment = galleryMenuFragment;
    }

    @Override
    public final void onBindMenuItem(PopupMenuItem item, int position) {
        // A new callback is created on every bind, so a rebound item carries the position it now
        // holds.
        item.setOnClickCallback(new GalleryMenuActionListener(this, position));
    }
}
