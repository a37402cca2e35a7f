/*
 * Connects one client LoadCallback to the FriendListModel for the friend list of the user that
 * ImManager's conversation key reports. Each request re-reads that user id, and when it differs
 * from the last one the refreshFriends call is made for the old id first. The observer then
 * registers through loadFriends and loadCurrentFriends, and the model answers through the
 * LoadCallback and ResultCallback2 methods. Those answers are forwarded to the single stored
 * callback until cancelFriendList or release clears it.
 */
package cn.brivovia.im.base.model;

import android.support.annotation.Nullable;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import java.util.List;

/**
 * Both onUpdate and onLoaded end in the client's onLoaded, and only onUpdated reaches the client's
 * onUpdated.
 */
public class FriendListObserver implements ResultCallback2<List<FriendInfo>>, LoadCallback<List<FriendInfo>> {
    private FriendListModel friendListModel;
    private LoadCallback<List<FriendInfo>> callback;
    private long currentUserId;
    private ImManager imContext;

    public FriendListObserver(ImManager imContext) {
        this.imContext = imContext;
        friendListModel = imContext.getMessageModel().getModel(FriendListModel.class);
        if (friendListModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", FriendListModel.class.getSimpleName()));
        }
    }

    @Override
    public void onUpdate(List<FriendInfo> list) {
        notifyUpdated(list);
    }

    @Override
    public void onLoaded(@Nullable List<FriendInfo> list) {
        notifyChanged(list);
    }

    @Override
    public void onUpdated(@Nullable List<FriendInfo> list) {
        notifyLoaded(list);
    }

    /**
     * Takes a raw LoadCallback, so the element type is not checked at compile time before it is
     * passed on.
     */
    public void requestFriendList(boolean forceReq, LoadCallback callback) {
        loadCurrentFriends(forceReq, callback);
    }

    public void loadCurrentFriends(boolean forceReq, LoadCallback<List<FriendInfo>> callback) {
        if (friendListModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", FriendListModel.class.getSimpleName()));
            return;
        }
        // The user is not a parameter. It comes from the current conversation key at call time, so
        // a change of account is picked up on the next request.
        long userId = imContext.getConversationKey().getUserId();
        // A positive stored id that differs from the current user means the account has changed,
        // and the old id is passed to refreshFriends before the new user is registered.
        if (this.currentUserId > 0 && this.currentUserId != userId) {
            friendListModel.refreshFriends(this.currentUserId, this);
        }
        friendListModel.loadFriends(userId, this);
        this.callback = callback;
        this.currentUserId = userId;
        // The model's loadCurrentFriends gets no user id, only this observer and forceReq.
        friendListModel.loadCurrentFriends(forceReq, this);
    }

    public void cancelFriendList(long userId) {
        if (friendListModel != null) {
            friendListModel.refreshFriends(userId,this);
        } else {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", FriendListModel.class.getSimpleName()));
        }
        // Cleared whether or not the model exists, so late results are dropped.
        callback = null;
    }

    public void release() {
        // currentUserId 0 means nothing is registered, so release runs once per request.
        if (this.currentUserId > 0) {
            cancelFriendList(this.currentUserId);
            currentUserId = 0;
        }
    }

    public void notifyLoaded(@Nullable List<FriendInfo> groupInfo) {
        if (callback != null) {
            callback.onUpdated(groupInfo);
        }
    }

    public void notifyUpdated(List<FriendInfo> groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

    public void notifyChanged(@Nullable List<FriendInfo> groupInfo) {
        if (callback != null) {
            callback.onLoaded(groupInfo);
        }
    }

}
