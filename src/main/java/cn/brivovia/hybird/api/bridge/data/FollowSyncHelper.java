/*
 * Static entry points that start the follow sync and account requests; each returns void and
 * passes its work on to request objects, a FollowSyncChecker or the network layer. syncFollowState
 * goes through SyncFollowRequest.continueSync, which either runs a FollowSyncChecker itself or
 * calls back into syncFollowIfForeground, so the two follow methods form one path. requestUserInfo
 * and uploadTaskAndSyncUserInfo send combined network requests for the current account.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCoinInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.api2.CombinedPagingTask;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.CombineRequestBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers that start the follow sync, user info and task upload requests
 */
public final class FollowSyncHelper {
    /**
     * The sync continues only when the follow list of user "0" is empty and the account ucid is
     * non-zero. Otherwise the request object built just above is dropped and nothing is sent.
     */
    public static void syncFollowState(boolean fromFollow, boolean fromServer, boolean useFollowSync) {
        SyncFollowRequest followRequest = new SyncFollowRequest(fromFollow, fromServer, useFollowSync);
        if (!TextUtils.isEmpty(SyncFollowRequest.getFollowedGameIds()) || AccountManagerProvider.getInstance().getUcid() == 0) {
            return;
        }
        followRequest.continueSync();
    }

    public static void syncFollowIfForeground(boolean fromFollow, boolean fromServer) {
        FollowSyncChecker followSyncChecker = new FollowSyncChecker(fromFollow, fromServer);
        // Reads the stored long under the checker's lastSyncTimeKey. The value is -1 when nothing
        // has been stored yet.
        long syncFollowGameId = AppVersionStep.getInstance().getStorage().getLong(followSyncChecker.lastSyncTimeKey, -1L);
        // A missing stored value lets the sync run even in the background, so the first sync does
        // not wait for the foreground.
        if (ProcessInfo.isAppForeground() || syncFollowGameId == -1) {
            followSyncChecker.syncFollowData();
        } else {
            StatLogger.debug("%s# foreground not alive || first sync not complete", "Follow");
        }
    }

    public static void requestUserInfo() {
        GetUserInfoRequest userInfoRequest = new GetUserInfoRequest();
        StatLogger.debug("Account# GetUserInfoRequest start to get user info from server");
        // The GetUserInfoRequest instance is registered as the listener, so it receives the
        // combined response.
        NetworkRequestManager.getInstance().execute(ApiRequests.buildCombineRequest(), userInfoRequest);
    }

    public static void uploadTaskAndSyncUserInfo(String actionName) {
        // Nothing happens for a null or empty action name, or when no account is logged in.
        if (!TextUtils.isEmpty(actionName) && AccountManagerProvider.getInstance().isLogin()) {
            JSONObject params = new JSONObject();
            try {
                params.put("action", actionName);
            } catch (JSONException unused) {
            }
            // Each tag is the decimal string of an ApiRequestType ordinal, for example ordinal 3
            // gives "3". Reordering that enum therefore changes the tags that are sent.
            PagingParams[] pagingParamsArr = new PagingParams[]{
                new PagingParams.Builder()
                .setTag(String.valueOf(CombineRequestBuilder.ApiRequestType.ACTION_UPLOAD.ordinal()))
                .setRequestPath("user.task.upload")
                .setParams(params)
                .build(),
                new PagingParams.Builder()
                .setTag(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_LEVEL_INFO.ordinal()))
                .setRequestPath("user.basic.getUserLevelInfo")
                .build(),
                new PagingParams.Builder()
                .setTag(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_COIN_INFO.ordinal()))
                .setRequestPath("user.account.getCoinInfo")
                .setParams(UserCoinInfo.getUserGoldCoinInfoParams())
                .build(),
                new PagingParams.Builder()
                .setTag(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_PRIVILEGE_INFO.ordinal()))
                .setRequestPath("user.privilege.countUnGot")
                .build(),
                new PagingParams.Builder()
                .setTag(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_USER_TASK_INFO.ordinal()))
                .setRequestPath("user.task.stat")
                .build()
            };
            try {
                // All five paths go out as one CombinedPagingTask. Any exception from getTasks is
                // swallowed, so callers get no sign that it failed.
                new CombinedPagingTask(1, pagingParamsArr).getTasks();
            } catch (Exception e) {
            }
        }
    }
}
