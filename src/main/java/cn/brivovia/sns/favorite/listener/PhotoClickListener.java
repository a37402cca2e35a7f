/*
 * Opens the gallery at the tapped index of a nine-grid photo layout, passing source 0 so the
 * gallery bundle gets no args_from flag.
 */
package cn.brivovia.sns.favorite.listener;

import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.sns.favorite.util.FavoriteRouter;

import java.util.List;

final class PhotoClickListener implements NineGridlayout.OnImageClickListener {
    final ThreadFavoriteAdapter callback;
    final List photos;

    PhotoClickListener(ThreadFavoriteAdapter threadFavoriteAdapter, List list) {
        this.callback = threadFavoriteAdapter;
        this.photos = list;
    }

    @Override // cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout.OnImageClickListener
    public final void onPhotoClick(int i) {
        // The index comes straight from the layout. FavoriteRouter ignores negative indexes and
        // empty lists.
        FavoriteRouter.openImageGallery(this.photos, i, 0);
    }
}
