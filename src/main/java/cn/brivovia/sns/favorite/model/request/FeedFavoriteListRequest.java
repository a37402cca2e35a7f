/*
 * Fetches a page of favourites: the FavoriteListRequest base takes the resource type, page and
 * page size, and this subclass supplies only the API path and the conversion of the JSON array
 * into FeedFavoriteInfo items.
 */
package cn.brivovia.sns.favorite.model.request;

import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One page of the favourited feeds.
 */
public final class FeedFavoriteListRequest extends FavoriteListRequest<FeedFavoriteInfo> {

    public FeedFavoriteListRequest(int resourceType, int page, int pageSize) {
        super(resourceType, page, pageSize);
    }

    @Override
    protected String getApiPath() {
        // Feeds use their own list path, unlike articles and threads.
        return "/api/user.favorites.getFeedList";
    }

    @Override
    protected ArrayList<FeedFavoriteInfo> parseItems(JSONArray serverList) {
        return FeedFavoriteInfo.parse(serverList);
    }
}
