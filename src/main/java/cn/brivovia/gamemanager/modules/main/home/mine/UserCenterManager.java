/*
 * Keeps one process-wide cached UserCenterInfo for the signed-in user and tells the rest of the
 * app when it changes. The cache can be filled in three ways: by an asynchronous simple-user-info
 * request, replaced whole by setUserCenterInfo, or patched field by field by mergeUserCenterInfo.
 * Readers call getUserCenterInfo, which returns whatever is cached and may start a request.
 * Changes are announced through framework notifications: user_center_user_info_change after a
 * fetched value differs, and user_center_get_user_info_complete after set or merge. Listeners
 * should re-read the cache when notified.
 */
package cn.brivovia.gamemanager.modules.main.home.mine;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.user.UserHonor;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserLevelInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserMemberInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.UserPrivilegeInfo;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserCenterManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private volatile static UserCenterManager instance = null;
    /**
     * Shared cached value, null until a request succeeds or set or merge supplies one.
     */
    private UserCenterInfo userCenterInfo;

    private UserCenterManager() {
    }

    /**
     * 请求用户简要信息
     *
     * @param ucid
     */
    public void requestUserInfo(int ucid) {
        // Requests by the given ucid. On success the cache is replaced, and listeners notified,
        // only when the result differs by equals, so an identical response sends nothing. Failures
        // are only logged and leave the cache unchanged.
        NGRequest request = new NGRequest(UserCenterApi.simpleUserInfo);
        request.put("ucid", ucid);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<UserCenterInfo>() {
            @Override
            public void onSuccess(UserCenterInfo data) {
                if (userCenterInfo == null || !userCenterInfo.equals(data)) {
                    userCenterInfo = data;
                    Framework.getInstance().getEnvironment().sendNotification(Notification2.make("user_center_user_info_change"));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                NgLog.errorMessage("onFailure " + UserCenterApi.simpleUserInfo + errorMessage + errorCode);
            }
        });
    }


    /**
     * 双重锁校验
     */
    public static UserCenterManager getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (UserCenterManager.class) {
                if (instance == null) {
                    instance = new UserCenterManager();
                }
            }
        }
        return instance;
    }

    public UserCenterInfo getUserCenterInfo() {
        // A cached value is returned as is, with no refresh.
        if (userCenterInfo != null) {
            return userCenterInfo;
        }

        // 已登录时才请求
        if (AccountFacade.getService().isLogin()) {
            if (userCenterInfo == null) {
                // The request is asynchronous, so this call still returns null. The value arrives
                // later with the user_center_user_info_change notification.
                requestUserInfo(AccountFacade.getService().getUcid());
            }
        }
        return userCenterInfo;
    }

    public boolean isMember() {
        // With no cached info the status counts as 0, so the user is treated as a non-member; only
        // status 1 means member.
        return ((userCenterInfo != null) ? userCenterInfo.userMemberInfo.status : 0) == 1;
    }

    public void setUserCenterInfo(UserCenterInfo info) {
        // Replaces the cache without comparing and always notifies, even when info is null or
        // unchanged.
        this.userCenterInfo = info;
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("user_center_get_user_info_complete"));
    }

    public void mergeUserCenterInfo(UserCenterInfo targetInfo) {
        // A null update is ignored, with no notification.
        if (targetInfo == null) {
            return;
        }
        // Going through getUserCenterInfo means an empty cache while logged in also starts a
        // fetch, and that fetch's later result may replace what this merge stores.
        UserCenterInfo preInfo = getUserCenterInfo();
        // An update equal to the cache changes nothing and sends no notification.
        if (preInfo != null && preInfo.equals(targetInfo)) {
            return;
        }
        // Fields that are null in the update keep their cached values, and the cached object is
        // changed in place, so holders of the old reference see the merge. Example: a cache with
        // userInfo A and level L1, merged with an update holding only level L2, ends with userInfo
        // A and level L2.
        if (preInfo != null) {
            // 用户信息
            if (targetInfo.userInfo != null) {
                preInfo.userInfo = targetInfo.userInfo;
            }
            // 等级信息
            if (targetInfo.userLevelInfo != null) {
                compareLevelInfo(preInfo.userLevelInfo, targetInfo.userLevelInfo);
                preInfo.userLevelInfo = targetInfo.userLevelInfo;
            }
            // 会员信息
            if (targetInfo.userMemberInfo != null) {
                preInfo.userMemberInfo = targetInfo.userMemberInfo;
            }
            // 用户特权
            if (targetInfo.userPrivilegeInfo != null) {
                preInfo.userPrivilegeInfo = targetInfo.userPrivilegeInfo;
            }
            // 用户头衔
            if (targetInfo.honorInfos != null && !targetInfo.honorInfos.isEmpty()) {
                preInfo.honorInfos = targetInfo.honorInfos;
            }
            targetInfo = preInfo;
        }
        // With no previous cache, the update is stored whole as the new cache.
        userCenterInfo = targetInfo;
        // 通知用户中心模块数据取回
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("user_center_get_user_info_complete"));
        // Logs the merged user info, or an empty string when there is none.
        NgLog.info("UserCenter### update info: " + ((userCenterInfo.userInfo != null) ? userCenterInfo.userInfo.toString() : ""));
    }

    private void compareLevelInfo(UserLevelInfo preLevel, UserLevelInfo targetLevel) {
        if (targetLevel != null && preLevel != null && preLevel.level > 0) {
            int newLevel = targetLevel.level;
            int oldLevel = preLevel.level;
        }
    }

    /**
     * 填充测试数据
     */
    public void fillTestData() {
        // Replaces the cache with a fixed sample profile, level, membership, privilege and three
        // honors. It sends no notification, so listeners are not told of the change.
        userCenterInfo = new UserCenterInfo();

        UserInfo userInfo = new UserInfo();
        userInfo.userName = "测试用户";
        userInfo.userNameAuditStatus = 1;
        userInfo.customAvatar = "http://image.example/o/avatar/g/2015/11/8/11320786.png;;3,180x180";
        userInfo.originalAvatar = "http://image.example/o/avatar/g/2015/11/8/11320786.png;;3,180x180";
        userInfo.sign = "hehe";
        userInfo.gender = 2;
        userCenterInfo.userInfo = userInfo;

        UserLevelInfo userLevelInfo = new UserLevelInfo();
        userLevelInfo.level = 2;
        userLevelInfo.exp = 80;
        userLevelInfo.levelName = "lv7";
        userLevelInfo.levelDescUrl = "http://www.baidu.com";
        userCenterInfo.userLevelInfo = userLevelInfo;

        UserMemberInfo userMemberInfo = new UserMemberInfo();
        userMemberInfo.grade = 2;
        userMemberInfo.status = 1;
        userMemberInfo.url = "http://www.baidu.com";
        userCenterInfo.userMemberInfo = userMemberInfo;

        UserPrivilegeInfo userPrivilegeInfo = new UserPrivilegeInfo();
        userPrivilegeInfo.level = 2;
        userPrivilegeInfo.privilegeId = 2;
        userPrivilegeInfo.privilegeName = "hehe";
        userCenterInfo.userPrivilegeInfo = userPrivilegeInfo;


        UserHonor gameExpert = new UserHonor();
        gameExpert.honorTitle = "游戏专家";
        gameExpert.certificateType = 1;
        gameExpert.certificateDescUrl = "http://www.baidu.com";

        UserHonor gameAPPraiserJuniorAuth = new UserHonor();
        gameAPPraiserJuniorAuth.honorTitle = "鉴定师";
        gameAPPraiserJuniorAuth.certificateType = 1;
        gameAPPraiserJuniorAuth.certificateDescUrl = "http://www.baidu.com";

        UserHonor game2APPraiserAuth = new UserHonor();
        game2APPraiserAuth.honorTitle = "鉴定师";
        game2APPraiserAuth.certificateType = 2;
        game2APPraiserAuth.certificateDescUrl = "http://www.baidu.com";
        List<UserHonor> honors = new ArrayList<>();
        honors.add(gameExpert);
        honors.add(gameAPPraiserJuniorAuth);
        honors.add(game2APPraiserAuth);
        userCenterInfo.honorInfos = honors;
    }
}
