/*
 * Wraps NGNetwork asynchronous calls for game-related server APIs in a singleton: following or
 * unfollowing a game, fetching a game's share link, and looking up a game id by package name. Each
 * public method builds an NGRequest, calls asyncCall and adapts the raw result into the caller's
 * DataCallback, passing network failures straight through. A successful follow or unfollow also
 * sends framework notifications before the caller's onSuccess runs: one for native listeners and
 * one carrying a JSON array for H5 pages.
 */
package cn.brivovia.gamemanager.model.game.service;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.protocal.NGCode;
import cn.brivovia.library.network.protocal.model.PageResult;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class GameService {
    /**
     * SingleHolder is initialised, and the one instance created, only on the first getInstance
     * call; JVM class initialisation makes concurrent first calls still share a single instance.
     */
    public static GameService getInstance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        private static final GameService INSTANCE = new GameService();
    }

    /**
     * 关注状态变更后通知H5
     */
    private void notifyH5(int gameId, boolean isFollow) {
        Bundle bundle = new Bundle();

        // The payload is a JSON array string even for one game, for example an array holding one
        // object with gameId 7 and isFollow true, stored under follow_game_array.
        JSONArray array = new JSONArray();
        JSONObject item = new JSONObject();
        item.put("gameId", gameId);
        item.put("isFollow", isFollow);
        array.add(item);
        bundle.putString("follow_game_array", array.toString());

        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_follow_state_change", bundle));
    }

    /**
     * 关注、取消关注游戏
     */
    public void followGame(final int gameId, final boolean isAdd, final DataCallback<FollowGameResult> callback) {
        // Wraps the caller's callback so that notifications go out only on success; on failure
        // none are sent.
        DataCallback<FollowGameResult> listener = new DataCallback<FollowGameResult>() {
            @Override
            public void onSuccess(FollowGameResult amtopResponse) {
                // A follow sends subscribe_game on any success, while an unfollow sends
                // unsubscribe_game only when the response is non-null and reports isSuccess.
                if (isAdd) {
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("subscribe_game",
                            new BundleBuilder()
                                    .putInt("gameId", gameId)
                                    .create()));
                } else {
                    if (amtopResponse != null && amtopResponse.isSuccess) {
                        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("unsubscribe_game",
                                new BundleBuilder()
                                        .putInt("gameId", gameId)
                                        .create()));
                    }
                }

                // This runs for both directions regardless of isSuccess, with isFollow equal to
                // isAdd, so H5 hears true after a follow and false after an unfollow.
                notifyH5(gameId, isAdd);
                callback.onSuccess(amtopResponse);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        };

        // The two branches differ only in API name; both use net type 1 and send only gameId.
        if (isAdd) {
            // 关注
            NGRequest request = new NGRequest()
                    .setNetType(1)
                    .setApiName("mtop.brivovia.cscore.userFollowGame.followGame")
                    .put("gameId", gameId);
            NGNetwork.getInstance().asyncCall(request, listener);
        } else {
            // 取消关注
            NGRequest request = new NGRequest()
                    .setNetType(1)
                    .setApiName("mtop.brivovia.cscore.userFollowGame.unFollowGame")
                    .put("gameId", gameId);
            NGNetwork.getInstance().asyncCall(request, listener);
        }
    }

    /**
     * 根据游戏id获取游戏的分享链接
     */
    public void getShareUrl(final int gameId, final DataCallback<String> callback) {
        NGRequest request = new NGRequest()
                .setApiName("mtop.brivovia.cscore.gzone.getShareUrl")
                .setNetType(1)
                .put("gameId", gameId);

        NGNetwork.getInstance().asyncCall(request, new DataCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonData) {
                // A missing or empty url becomes a failure with the JSONDATA_BLANK code, so
                // onSuccess only ever receives a non-empty string.
                String shareUrl = jsonData.getString("url");
                if (!TextUtils.isEmpty(shareUrl)) {
                    callback.onSuccess(shareUrl);
                } else {
                    NGResponse.State state = NGCode.ANDROID_SYS_JSONDATA_BLANK;
                    callback.onFailure(state.getRetCode(), state.msg);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 通过包名获取游戏id
     */
    public void getGameId(final String pkgName, final DataCallback<Integer> callback) {
        // Paging is set with both arguments 1, and only the first list item is read below.
        NGRequest request = new NGRequest()
                .setApiName("api/game.search.listByPkgName")
                .put("pkgName", pkgName)
                .setPaging(1, 1);
        NGNetwork.getInstance().asyncCall(request, new DataCallback<PageResult<JSONObject>>() {
            @Override
            public void onSuccess(PageResult<JSONObject> jsonData) {
                // gameId stays 0 unless every level exists: the page, a non-empty list, a non-null
                // first item and its game object. For example, a first item {"game":{"id":42}}
                // yields 42.
                int gameId = 0;
                if (jsonData != null && jsonData.getList() != null && !jsonData.getList().isEmpty()) {
                    JSONObject itemData = jsonData.getList().get(0);
                    if (itemData != null) {
                        JSONObject gameObject = itemData.getJSONObject("game");
                        if (gameObject != null) {
                            // getIntValue returns 0 when id is absent, which the check below
                            // treats as not found.
                            gameId = gameObject.getIntValue("id");
                        }
                    }
                }
                // Only positive ids count as found; 0 or a negative id becomes a JSONDATA_BLANK
                // failure instead of a success.
                if (gameId > 0) {
                    callback.onSuccess(gameId);
                } else {
                    NGResponse.State state = NGCode.ANDROID_SYS_JSONDATA_BLANK;
                    callback.onFailure(state.getRetCode(), state.getMsg());
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }

}
