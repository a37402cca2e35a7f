package cn.brivovia.library.uilib.adapter.title.model;

/**
 * Favorite state source; isFavorited picks which of favorite and unfavorite applies.
 */
public interface FavoriteHandler {
    void favorite();

    void unfavorite();

    boolean isFavorited();
}
