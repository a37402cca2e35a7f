/*
 * Connects one client LoadCallback to the ChatUserModel for a single user at a time. requestUser
 * registers this object through loadUser and fetchUser. The model then reports back through
 * onLoaded, onUpdated or onUpdate, and each is forwarded to the stored callback. userId holds the
 * user currently tracked: a new user or a call to release first makes the refreshUser call for the
 * previous one, and 0 means idle.
 */
package cn.brivovia.im.base.model;

import cn.brivovia.im.base.ImManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

/**
 * onLoaded and onUpdated pass through to the same-named client methods by way of the notify
 * helpers, and onUpdate pushes are delivered as onLoaded.
 */
public class ChatUserObserver implements ResultCallback2<BaseUserInfo>, LoadCallback<BaseUserInfo> {
    private ChatUserModel chatUserModel;
    private LoadCallback<BaseUserInfo> callback;
    private long userId;

    public ChatUserObserver(ImManager imContext) {
        // When the model is not found this only logs, and requestUser later refuses to do
        // anything.
        chatUserModel = imContext.getMessageModel().getModel(ChatUserModel.class);
        if (chatUserModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatUserModel.class.getSimpleName()));
        }
    }

    @Override
    public void onLoaded(BaseUserInfo userInfo) {
        notifyUpdated(userInfo);
    }

    @Override
    public void onUpdated(BaseUserInfo userInfo) {
        notifyLoaded(userInfo);
    }

    /**
     * 刷新数据
     *
     * @param userId       用户ID
     * @param forceReq     是否一定请求网络
     * @param baseCallback 刷新的回调
     */
    public void requestUser(long userId, boolean forceReq, LoadCallback<BaseUserInfo> baseCallback) {
        if (chatUserModel == null) {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatUserModel.class.getSimpleName()));
            return;
        }
        // Example: tracking user 10 and then requesting user 12 calls refreshUser(10, this) first.
        // Requesting 10 again, or starting from 0, skips the call.
        if (this.userId > 0 && this.userId != userId) {
            chatUserModel.refreshUser(this.userId, this);
        }
        chatUserModel.loadUser(userId, this);
        this.callback = baseCallback;
        // Stored after loadUser and before fetchUser, so a later release knows which user to pass
        // to cancelUser.
        this.userId = userId;
        chatUserModel.fetchUser(userId, forceReq, this);
    }

    /**
     * 取消刷新数据
     *
     * @param userId 用户ID
     */
    public void cancelUser(long userId) {
        if (chatUserModel != null) {
            chatUserModel.refreshUser(userId, this);
        } else {
            NgLog.w(String.format("can not get %s instance from IMModelFactory", ChatUserModel.class.getSimpleName()));
        }
        // Cleared even when the model is missing, so no result reaches the old client afterwards.
        callback = null;
    }

    public void release() {
        // Resets userId to 0, so a second release does not call cancelUser again.
        if (this.userId > 0) {
            cancelUser(this.userId);
            userId = 0;
        }
    }

    public void notifyLoaded(BaseUserInfo userInfo) {
        if (callback != null) {
            callback.onUpdated(userInfo);
        }
    }

    public void notifyUpdated(BaseUserInfo userInfo) {
        if (callback != null) {
            callback.onLoaded(userInfo);
        }
    }

    @Override
    public void onUpdate(BaseUserInfo userInfo) {
        if (callback != null) {
            callback.onLoaded(userInfo);
        }
    }


}
