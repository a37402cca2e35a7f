/*
 * Fetches a page of favourites: the FavoriteListRequest base takes the resource type, page and
 * page size, and this subclass supplies the API path and the conversion of the JSON array into
 * MyFavoriteThread items.
 */
package cn.brivovia.sns.favorite.model.request;

import cn.brivovia.modules.forum.model.pojo.MyFavoriteThread;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * One page of the favourited forum threads.
 */
public final class ThreadFavoriteListRequest extends FavoriteListRequest<MyFavoriteThread> {

    public ThreadFavoriteListRequest(int resourceType, int page, int pageSize) {
        super(resourceType, page, pageSize);
    }

    @Override
    protected String getApiPath() {
        // ArticleFavoriteListRequest uses this same path.
        return "/api/user.favorites.getList";
    }

    @Override
    protected ArrayList<MyFavoriteThread> parseItems(JSONArray serverList) {
        return MyFavoriteThread.parse(serverList);
    }
}
