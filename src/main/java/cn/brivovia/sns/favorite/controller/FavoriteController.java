/*
 * Dispatches the favorite messages it registers for. For add and delete, it turns the command
 * bundle into a request payload chosen by resourceType. Type 1 carries a TopicInfo parcelable in
 * bundle_data, and any other type carries a JSON string there. The payload goes to the
 * FavoriteModel singleton together with a callback object, and that callback reports back through
 * the listener and this controller's notifications. Status checks go straight to the model with
 * their own callback, and the fragment message opens FavoriteFragment with the bundle.
 */
package cn.brivovia.sns.favorite.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.fragment.FavoriteFragment;
import cn.brivovia.sns.favorite.model.FavoriteModel;
import cn.brivovia.sns.favorite.util.FavoriteJsonCodec;

/**
 * Names listed here reach handleCommand. A name without a matching branch falls through and does
 * nothing.
 */
@RegisterMessages(messages = {"favorite_add", "favorite_delete", "favorite_get_favorited_list", "favorite_check_favorite_status",
        "favorite_enter_favorite_fragment"})
public class FavoriteController extends BaseController {
    @Override
    public final void handleCommand(String name, Bundle bundle, IResultListener iResultListener) {
        String favoriteJson = null;
        if ("favorite_add".equals(name)) {
            if (bundle.getInt("resourceType") == 1) {
                favoriteJson = FavoriteJsonCodec.buildFavoriteJson(bundle);
            } else {
                favoriteJson = bundle.getString("bundle_data");
            }
            // A null payload, for example when the codec failed, sends no request, and the
            // listener is never called.
            if (favoriteJson != null) {
                FavoriteModel.getInstance().addFavorite(favoriteJson, new AddFavoriteCallback(this, iResultListener));
            }
        } else if ("favorite_delete".equals(name)) {
            FavoriteJsonCodec.FavoriteRef favoriteRef = null;
            if (bundle.getInt("resourceType") == 1) {
                // Type 1 deletes read both ids from the TopicInfo. Other types parse the JSON
                // through the codec, which marks the reference as type 2.
                TopicInfo topicInfo = (TopicInfo) bundle.getParcelable("bundle_data");
                if (topicInfo != null) {
                    favoriteRef = new FavoriteJsonCodec.FavoriteRef();
                    favoriteRef.favoriteId = topicInfo.getFavoriteId();
                    favoriteRef.resourceId = topicInfo.getId();
                    favoriteRef.type = 1;
                }
            } else {
                favoriteRef = FavoriteJsonCodec.parseFavoriteRef(bundle);
            }
            if (favoriteRef != null) {
                // The original command bundle is handed to the callback so it can be returned to
                // the listener and broadcast.
                FavoriteModel.getInstance().deleteFavorite(favoriteRef.favoriteId, favoriteRef.resourceId, favoriteRef.type, new DeleteFavoriteCallback(this, iResultListener, bundle));
            }
        } else if ("favorite_get_favorited_list".equals(name)) {
            bundle.getInt("resourceType");
            bundle.getInt("page");
        } else if ("favorite_check_favorite_status".equals(name)) {
            FavoriteModel.getInstance().checkFavorited(bundle.getString("resourceId"), bundle.getInt("resourceType"), new CheckFavoriteCallback(this, iResultListener));
        } else if ("favorite_enter_favorite_fragment".equals(name)) {
            startFragment(FavoriteFragment.class, bundle);
        }
    }
}
