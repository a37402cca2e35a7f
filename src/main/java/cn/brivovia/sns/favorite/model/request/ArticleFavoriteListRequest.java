/*
 * Fetches a page of favourites: the FavoriteListRequest base takes the resource type, page and
 * page size, and this subclass supplies only the API path and the conversion of the server's JSON
 * array into ArticleFavoriteInfo items.
 */
package cn.brivovia.sns.favorite.model.request;

import cn.brivovia.sns.favorite.model.pojo.ArticleFavoriteInfo;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One page of the favourited articles.
 */
public final class ArticleFavoriteListRequest extends FavoriteListRequest<ArticleFavoriteInfo> {

    public ArticleFavoriteListRequest(int resourceType, int page, int pageSize) {
        super(resourceType, page, pageSize);
    }

    @Override
    protected String getApiPath() {
        // ThreadFavoriteListRequest uses this same path.
        return "/api/user.favorites.getList";
    }

    @Override
    protected ArrayList<ArticleFavoriteInfo> parseItems(JSONArray serverList) {
        return ArticleFavoriteInfo.parse(serverList);
    }
}
