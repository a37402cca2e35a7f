/*
 * Carries out the three favourite actions by wrapping each call's arguments in a new request
 * object and handing it to the shared BrivoViaRequestManager together with the caller's listener,
 * which receives the outcome. Nothing is kept between calls.
 */
package cn.brivovia.sns.favorite.model;

import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.sns.favorite.model.request.AddFavoriteRequest;
import cn.brivovia.sns.favorite.model.request.CheckFavoritedRequest;
import cn.brivovia.sns.favorite.model.request.DeleteFavoriteRequest;

/**
 * The favourites model {@link FavoriteModel#getInstance()} gives: each action is its request, run by the
 * app's request manager.
 */
final class DefaultFavoriteModel extends FavoriteModel {

    @Override
    public void checkFavorited(String resourceId, int resourceType, RequestManager.RequestListener2 listener) {
        // The resource id and type are the two values passed into the check request.
        BrivoViaRequestManager.getInstance().execute(new CheckFavoritedRequest(resourceId, resourceType), listener);
    }

    @Override
    public void addFavorite(String body, RequestManager.RequestListener2 listener) {
        BrivoViaRequestManager.getInstance().execute(new AddFavoriteRequest(body), listener);
    }

    @Override
    public void deleteFavorite(String favoriteId, String resourceId, int resourceType, RequestManager.RequestListener2 listener) {
        // Deleting passes the favourite id along with the resource id and type, all three in one
        // request.
        BrivoViaRequestManager.getInstance().execute(new DeleteFavoriteRequest(favoriteId, resourceId, resourceType), listener);
    }
}
