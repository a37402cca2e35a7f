/*
 * Passes the stored URI list to the enclosing LocalAlbumFragment through access$6700 and then
 * calls its handleBackPress, so the list is handed over before the fragment closes.
 */
package cn.brivovia.modules.forum.fragment;

import java.util.List;

final class AlbumUpdateRunnable implements Runnable {

    final LocalAlbumFragment$4 parent;
    final List uris;

    AlbumUpdateRunnable(LocalAlbumFragment$4 parent, List list) {
        this.parent = parent;
        this.uris = list;
    }

    @Override
    public final void run() {
        LocalAlbumFragment.access$6700(this.parent.outer, this.uris);
        this.parent.outer.handleBackPress();
    }
}
