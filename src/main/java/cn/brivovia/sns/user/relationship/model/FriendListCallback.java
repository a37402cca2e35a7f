/*
 * Passes a friend-list response straight to a ResultCallback. On failure it logs the code, type
 * and message, then forwards only the type and message.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;

public final class FriendListCallback implements BaseNetRequest.ListCallback<BaseUserInfo> {

    final RelationshipModel model;
    final ResultCallback callback;

    public FriendListCallback(RelationshipModel model, ResultCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<BaseUserInfo> baseUserInfos) {
        // The list is handed over exactly as received, with no null filtering or paging wrapper.
        callback.onSuccess(baseUserInfos);
    }

    @Override
    public void onFailure(long errorCode, int errorType, String errorMessage) {
        StatLogger.warn("error on loadFriendList(): code=%d, type=%d, msg=%s", errorCode, errorType, errorMessage);
        callback.onFailure(errorType, errorMessage);
    }
}
