/*
 * Caches the logged-in account's User in one process-wide instance and broadcasts
 * NOTIFY_USERINFO_CHANGED whenever that cache is replaced or edited. A holder class creates the
 * instance lazily, and its constructor subscribes to the account-status and
 * usercenter_get_new_info notifications. A login or refresh request then reloads the user from the
 * getSimpleUserInfo API, and a logout clears it. Callers read the cache with getUser, which may
 * return null, or with fetchUserInfo, which falls back to the network.
 */
package cn.brivovia.gamemanager.business.common.user;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountCommonConst;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.model.user.UserHomeSimpleInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;

/**
 * 主账号用户中心相关的业务管理类
 */
public class UserInfoManager implements NotificationListener {

    /**
     * 刷新缓存用户信息
     */
    public static final String GET_SIMPLE_USER_INFO_API = "mtop.brivovia.cscore.userHome.getSimpleUserInfo";

    /**
     * Sent with no payload after each successful load and each change made through the setters or
     * updateUser, so listeners must call getUser to read the new state.
     */
    public static final String NOTIFY_USERINFO_CHANGED = "notify_userinfo_has_changed";

    private User currentUser;

    private UserInfoManager() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_account_status_change", this);
        Framework.getInstance().getEnvironment().registerNotification("usercenter_get_new_info", this);
    }

    private static class SingletonHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public User getUser() {
        return currentUser;
    }

    /**
     * The uid is used only when nothing is cached; otherwise the cached user is returned at once,
     * even if it belongs to a different uid.
     */
    public void fetchUserInfo(int uid, DataCallback<User> callback) {
        if (currentUser == null) {
            loadSimpleUserInfo(uid, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(currentUser);
            }
        }
    }

    /**
     * Always goes to the network. On success it replaces the cache, calls the callback and only
     * then broadcasts the change, so the caller sees the new user before other listeners do. A
     * null callback is allowed.
     */
    public void loadSimpleUserInfo(int ucid, final DataCallback<User> callback) {
        NGRequest request = new NGRequest(GET_SIMPLE_USER_INFO_API);
        request.put("ucid", ucid);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<UserHomeSimpleInfo>() {
            @Override
            public void onSuccess(UserHomeSimpleInfo userHomeSimpleInfo) {
                // A missing body, or a body without a user, counts as a failure with code 100 and
                // is passed to the caller's onFailure; the cache keeps its old value.
                if (userHomeSimpleInfo != null && userHomeSimpleInfo.user != null) {
                    currentUser = userHomeSimpleInfo.user;
                    // 将等级信息赋值到User中
                    currentUser.levelInfo = userHomeSimpleInfo.levelInfo;
                    if (callback != null) {
                        callback.onSuccess(userHomeSimpleInfo.user);
                    }
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
                } else {
                    onFailure("100", "服务端返回数据为空");
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Hands the basic profile for any ucid straight to the callback, without reading or updating
     * the cache or sending a notification.
     */
    public void fetchBasicUserInfo(int ucid, DataCallback<User> callback) {
        NGRequest request = new NGRequest().setApiName("mtop.brivovia.cscore.userHome.getBasicUserInfo").put("ucid", ucid);
        NGNetwork.getInstance().asyncMtopCall(request, callback);
    }

    public void setUser(User user) {
        currentUser = user;
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
    }


    public void setAvatarUrl(String avatarUrl) {
        if (currentUser != null) {
            currentUser.avatarUrl = avatarUrl;
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
        }
    }

    public void setNickName(String nickname) {
        if (currentUser != null) {
            currentUser.nickName = nickname;
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The two checks are independent, and any account status other than LOGINED or UNLOGINED
        // leaves the cache as it is.
        if ("base_biz_account_status_change".equals(notification.messageId)) {
            Bundle bundle = notification.bundleData;
            String status = bundle.getString("account_status");

            if (AccountCommonConst.Status.LOGINED.toString().equals(status)) {
                // Loads with the current account's ucid and no callback, so the result reaches
                // listeners only through NOTIFY_USERINFO_CHANGED and a failure is dropped.
                UserInfoManager.getInstance().loadSimpleUserInfo(AccountFacade.getService().getUcid(), null);
            } else if (AccountCommonConst.Status.UNLOGINED.toString().equals(status)) {
                UserInfoManager.getInstance().setUser((User) null);
            }
        }

        if ("usercenter_get_new_info".equals(notification.messageId)) {
            UserInfoManager.getInstance().loadSimpleUserInfo(AccountFacade.getService().getUcid(), null);
        }
    }

    /**
     * Merges an incoming user into the cache; a null user, or one equal to the cached one by
     * User.equals, is ignored and no notification is sent.
     */
    public void updateUser(User user) {
        if (user == null) {
            return;
        }
        User current = getUser();
        if (current != null && current.equals(user)) {
            return;
        }

        // With nothing cached, the given object itself becomes the cache, so later edits through
        // the setters also change the caller's object.
        if (current == null) {
            this.currentUser = user;
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
        } else {
            current.ucid = user.ucid;
            current.nickName = user.nickName;
            current.avatarUrl = user.avatarUrl;
            current.followed = user.followed;
            current.fansCount = user.fansCount;
            current.worksCount = user.worksCount;
            current.videoCount = user.videoCount;
            current.gender = user.gender;
            // An empty or null honorList and a null userMemberInfo do not overwrite cached values;
            // for example, an incoming user with an empty honor list keeps the cached honors,
            // while all the other copied fields are overwritten.
            if (user.honorList != null && !user.honorList.isEmpty()) {
                current.honorList = user.honorList;
            }
            if (user.userMemberInfo != null) {
                current.userMemberInfo = user.userMemberInfo;
            }
            this.currentUser = current;
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create(NOTIFY_USERINFO_CHANGED));
        }
    }

}
