package cn.brivovia.sns.favorite.listener;

import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;

/**
 * A tap on one photo of a feed row: the adapter's callback opens that row's photos at the tapped
 * one.
 */
final class FeedImageClickListener implements NineGridlayout.OnImageClickListener {
    final FeedFavoriteAdapter adapter;
    final int position;

    FeedImageClickListener(FeedFavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onPhotoClick(int i) {
        FeedFavoriteInfo item = adapter.getItem(position);
        if (item != null && adapter.listener != null) {
            adapter.listener.onImageClick(item.photos, i);
        }
    }
}
