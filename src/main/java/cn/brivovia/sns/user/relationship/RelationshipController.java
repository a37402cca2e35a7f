/*
 * Routes social-relationship requests (follow, unfollow, batch follow, blacklist, status checks,
 * list and count queries) from the framework's message dispatch to server request tasks and to the
 * shared FollowFansCache singleton. Asynchronous actions enter through handleMessage, which may
 * first force a login or a confirmation dialog, then run a task whose callback shows a toast,
 * updates the cache, calls the caller's listener and finally broadcasts state-change
 * notifications. Synchronous queries enter through handleMessageSync and read only the cache.
 * onNotify keeps the cached fan and friend records in step with incoming fan and friend
 * notifications, and can send further notifications of its own.
 */
package cn.brivovia.sns.user.relationship;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountManager;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog.ActionListener;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog.Builder;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.MessageEvent;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.sns.user.relationship.model.AddBlacklistTask;
import cn.brivovia.sns.user.relationship.model.AddFollowUserTask;
import cn.brivovia.sns.user.relationship.model.BatchAddFollowUserTask;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;
import cn.brivovia.sns.user.relationship.model.CancelBlacklistTask;
import cn.brivovia.sns.user.relationship.model.CancelFollowUserTask;
import cn.brivovia.sns.user.relationship.model.CheckBlacklistStatusTask;
import cn.brivovia.sns.user.relationship.model.CheckFollowUserStatusTask;
import cn.brivovia.sns.user.relationship.model.FollowFansCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表，黑名单列表
 */
@NotifyEvent(value = {"sns_relationship_friend_added", "sns_relationship_fans_added", "sns_relationship_fans_removed"})
@MessageEvent(value = {"sns_relationship_follow_user_add", "sns_relationship_follow_user_cancel",
        "sns_relationship_follow_user_batch_add",
        "sns_relationship_follow_user_status",
        "sns_relationship_blacklist_add", "sns_relationship_blacklist_cancel",
        "sns_relationship_blacklist_status",
        "sns_relationship_friend_list",
        "sns_relationship_check_follow",
        "sns_relationship_follow_list",
        "sns_relationship_fans_list",
        "sns_relationship_new_fans_list",
        "sns_relationship_new_fans_count",
        "sns_relationship_clear_new_fans_list",
        "sns_relationship_init_follow_list",
        "sns_relationship_share_home_page",
        "sns_relationship_fans_and_follow_count"})
public class RelationshipController extends BaseController {

    // Bundle key under which the callbacks in this class store the server's FollowUserResult or
    // BlacklistResult. On error or dialog cancel they store a result built locally from the status
    // and message, with -1 as its third constructor argument.
    public static final String RESULT_KEY = "key_bundle_relationship_result";

    public static final String FROM_PAGE_KEY = "key_bundle_relationship_from_page";

    /** The framework environment the follow callbacks take their context and activity from. */
    final Environment2 host = navigator;

    /** Sends a relationship notification to every listener. */
    void dispatchEvent(String name, Bundle bundle) {
        sendNotification(name, bundle);
    }

    // Dispatches on exact string equality against the action constants below. An action that
    // matches none of the branches, including CHECK_FOLLOW and the two new-fans actions, which are
    // served only by handleMessageSync, does nothing here and never calls the listener.
    @Override
    public void handleMessage(String action, final Bundle bundle, final IResultListener listener) {
        if (FOLLOW_USER_ADD.equals(action))
        {
            // Following needs a logged-in account. If there is none, login is started and this
            // call returns. The follow is replayed from onLoginSucceed unless the original bundle
            // sets "ignore_login_callback", so a caller can run the login flow without triggering
            // the follow. If login is cancelled or fails, the listener is never called.
            if (!AccountManager.getInstance().isLogin()) {
                AccountManager.getInstance().login(LoginTarget.create("")
                        , new LoginListener() {
                            @Override
                            public void onLoginSucceed() {
                                // 待登录成功后再关注
                                if (!bundle.getBoolean("ignore_login_callback")) {
                                    followUser(bundle, listener, false);
                                }
                            }

                            @Override
                            public void onLoginCancel() {
                            }

                            @Override
                            public void onLoginFailed(String loginAccountType, int errorCode, String errorMsg) {
                            }
                        });
                return;
            }
            // The first attempt always passes ignoreBlacklist false, so a target already in the
            // blacklist comes back as the blacklist error status, which doFollowUser turns into a
            // confirmation dialog.
            followUser(bundle, listener, false);
        }
        else if (FOLLOW_USER_BATCH_ADD.equals(action)) {
            // Unlike a single follow, the batch path has no login gate and no blacklist dialog. It
            // always passes ignoreBlacklist false.
            batchFollowUsers(bundle, listener, false);
        }
        else if (FOLLOW_USER_CANCEL.equals(action)) {
            // Unfollowing always goes through a confirmation dialog first. If the user declines,
            // the listener gets a false result.
            confirmCancelFollow(bundle, listener);
        }
        else if (FOLLOW_USER_STATUS.equals(action)) {
            checkFollowStatus(bundle, listener);
        }
        else if (BLACKLIST_ADD.equals(action)) {
            // Same login gate as following, but with no opt-out flag: a successful login always
            // continues into addToBlacklist and its confirmation dialog.
            if (!AccountManager.getInstance().isLogin()) {
                final LoginListener loginListener = new LoginListener() {
                    @Override
                    public void onLoginSucceed() {
                        addToBlacklist(bundle, listener);
                    }

                    @Override
                    public void onLoginCancel() {
                    }

                    @Override
                    public void onLoginFailed(String loginAccountType, int errorCode, String errorMsg) {
                    }
                };
                AccountManager.getInstance().login(LoginTarget.create(""), loginListener);
                return;
            }

            addToBlacklist(bundle, listener);
        }
        else if (CANCEL_BLACKLIST.equals(action)) {
            // Removing from the blacklist has no login gate and no dialog; the request is sent at
            // once.
            cancelBlacklist(bundle, listener);
        }
        else if (BLACKLIST_STATUS.equals(action)) {
            checkBlacklistStatus(bundle, listener);
        }
        else if (FRIEND_LIST.equals(action)) {
            queryFriendList(bundle, listener);
        }
        else if (FANS_LIST.equals(action)) {
            queryFansList(bundle, listener);
        }
        else if (FOLLOW_LIST.equals(action)) {
            queryFollowList(bundle, listener);
        }
        else if (INIT_FOLLOW_LIST.equals(action)) {
            // No listener is used; the call only triggers a cache sync of the follow list.
            refreshFollowList(bundle);
        }
        else if (CLEAR_NEW_FANS_LIST.equals(action)) {
            // Clears the cache's new-fans record without replying to the listener and without
            // sending a notification.
            FollowFansCache.getInstance().clearNewFans();
        }
        else if (SHARE_HOME_PAGE.equals(action)) {
            shareHomePage(bundle);
        }
        else if (FANS_AND_FOLLOW_COUNT.equals(action)) {
            // The cache fetches the counts and calls the listener itself, so the reply bundle's
            // layout is defined there.
            queryFansAndFollowCount(listener);
        }
    }

    // Each action constant equals one of the strings in the @MessageEvent list on the class, and
    // handleMessage or handleMessageSync compares the incoming action against it.
    private static final String FOLLOW_USER_ADD = "sns_relationship_follow_user_add";

    private static final String FOLLOW_USER_CANCEL = "sns_relationship_follow_user_cancel";

    private static final String FOLLOW_USER_BATCH_ADD = "sns_relationship_follow_user_batch_add";

    private static final String FOLLOW_USER_STATUS = "sns_relationship_follow_user_status";

    private static final String BLACKLIST_ADD = "sns_relationship_blacklist_add";

    private static final String CANCEL_BLACKLIST = "sns_relationship_blacklist_cancel";

    private static final String BLACKLIST_STATUS = "sns_relationship_blacklist_status";

    private static final String FRIEND_LIST = "sns_relationship_friend_list";

    private static final String CHECK_FOLLOW = "sns_relationship_check_follow";

    private static final String FOLLOW_LIST = "sns_relationship_follow_list";

    private static final String FANS_LIST = "sns_relationship_fans_list";

    private static final String INIT_FOLLOW_LIST = "sns_relationship_init_follow_list";

    private static final String CLEAR_NEW_FANS_LIST = "sns_relationship_clear_new_fans_list";
    // These two actions, like CHECK_FOLLOW, are answered only in handleMessageSync, straight from
    // the cache.
    private static final String NEW_FANS_LIST = "sns_relationship_new_fans_list";
    private static final String NEW_FANS_COUNT = "sns_relationship_new_fans_count";

    private static final String SHARE_HOME_PAGE = "sns_relationship_share_home_page";

    private static final String FANS_AND_FOLLOW_COUNT = "sns_relationship_fans_and_follow_count";

    // Answers from the in-memory cache with no network call. Any other action, and NEW_FANS_LIST
    // when there are no new fans, returns Bundle.EMPTY. A caller reading "list" must therefore
    // expect the key to be absent.
    @Override
    public Bundle handleMessageSync(String action, Bundle args) {
        if (CHECK_FOLLOW.equals(action)) {
            return checkFollow(args);
        } else if (NEW_FANS_COUNT.equals(action)) {

            return buildNewFansCount();
        } else if (NEW_FANS_LIST.equals(action)) {
            Bundle fansInfoBundle = buildNewFansList();

            // buildNewFansList returns null for an empty record; this check makes the method fall
            // through to Bundle.EMPTY instead of returning null.
            if (fansInfoBundle != null) {
                return fansInfoBundle;
            }
        }

        return Bundle.EMPTY;
    }

    // Reads "targetUcid"; if the key is missing, getLong yields 0 and the cache is asked about
    // ucid 0. The answer goes under "result".
    private Bundle checkFollow(Bundle args) {
        long targetUcid = args.getLong("targetUcid");
        boolean result = FollowFansCache.getInstance().isFollowing(targetUcid);

        Bundle bundle = new Bundle();
        bundle.putBoolean("result", result);
        return bundle;
    }

    // Reports the cache's count of unseen new fans under "count".
    private Bundle buildNewFansCount() {
        Bundle bundle = new Bundle();
        int newFansCount =
                FollowFansCache.getInstance().getNewFansCount();
        bundle.putInt("count", newFansCount);
        return bundle;
    }

    // Copies the cached List<Long> into a long[] because a Bundle stores primitive long arrays.
    // For example, new fans [12, 34] become long[]{12, 34} under "list". A null or empty record
    // yields null so the caller can fall back.
    private Bundle buildNewFansList() {
        List<Long> newFans =
                FollowFansCache.getInstance()
                        .getNewFans();
        if (newFans == null || newFans.isEmpty()) {
            return null;
        } else {
            long[] newFansArray = new long[newFans.size()];
            for (int i = 0; i < newFans.size(); i++) {
                newFansArray[i] = newFans.get(i);
            }

            Bundle bundle = new Bundle();
            bundle.putLongArray("list", newFansArray);
            return bundle;
        }

    }

    // Sends one BatchAddFollowUserTask for every id in "targetUcidList" and handles the whole
    // batch in one callback. On success, all requested ids are added to the follow cache. Each
    // per-user status of 3 (mutual follow, as in doFollowUser) also records that user as a fan and
    // sends friend_added. The listener and the state-change notification then receive the server's
    // own result bundle, with extra keys added.
    private void batchFollowUsers(final Bundle bundle, final IResultListener listener, boolean ignoreBlacklist) {

        final long[] targetUcids = bundle.getLongArray("targetUcidList");

        RequestManager.RequestListener requestListener = new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {

                ToastUtil.showToast("关注成功，并已关注TA们的动态");
                // The cache is updated from the requested ids, not from the server's per-user
                // list, and before that list is read.
                FollowFansCache.getInstance().addFollows(targetUcids);

                ArrayList<BatchAddFollowUserTask.FollowStatus> followStatusList = resultData.getParcelableArrayList("batch_follow_result");
                // Without a status list the callback stops here, after the toast and cache update,
                // so neither the listener nor the state-change notification is reached.
                if (followStatusList == null) {
                    return;
                }
                for (BatchAddFollowUserTask.FollowStatus followStatus : followStatusList) {
                    if (followStatus != null && followStatus.followStatus == 3) {
                        FollowFansCache.getInstance().addCachedFan(followStatus.targetUcid);
                        Bundle bundle = new Bundle();
                        bundle.putLong("targetUcid", followStatus.targetUcid);
                        sendNotification("sns_relationship_friend_added", bundle);
                    }
                }

                // The server's resultData bundle is reused: "result", the status list and the
                // original id array are written into it, so listeners see those keys next to
                // whatever the task put there.
                resultData.putBoolean("result", true);
                resultData.putParcelableArrayList("batch_follow_result", followStatusList);
                resultData.putLongArray("targetUcidList", targetUcids);
                if (listener != null) {
                    listener.onResult(resultData);
                }

                sendNotification("sns_relationship_follow_user_state_change", resultData);
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int status, int errorType, String msg) {
                // An errorType of 1 is shown as the network-unavailable text. Any other error
                // shows the server message, or an empty string when there is none.
                if (errorType == 1) {
                    ToastUtil.showToast("当前网络不可用");
                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : "");
                }

                // Unlike the single-follow error bundle, this one carries the status under "code"
                // as a long, has no RESULT_KEY parcelable and has no target id.
                Bundle result = new Bundle();
                result.putBoolean("result", false); // 不成功才有msg
                result.putLong("code", status);
                result.putString("msg", msg);

                if (listener != null) {
                    // 先ToastUtil，后接口回调
                    listener.onResult(result);
                }

                sendNotification("sns_relationship_follow_user_state_change_error", result);
            }
        };

        // The task receives the whole id array at once. ignoreBlacklist is passed through
        // unchanged.
        BatchAddFollowUserTask task = new BatchAddFollowUserTask(targetUcids, ignoreBlacklist);

        task.execute(requestListener);
    }


    /** Follows the user in the bundle (the form the login callback uses). */
    void addFollowUser(Bundle bundle, IResultListener listener, boolean ignoreBlacklist) {
        followUser(bundle, listener, ignoreBlacklist);
    }

    // Fixes the action to FOLLOW_USER_ADD, which is the only action showFollowResultToast shows a
    // toast for. The blacklist confirmation dialog in doFollowUser calls this again with
    // ignoreBlacklist true.
    void followUser(Bundle bundle, IResultListener listener, boolean ignoreBlacklist) {
        doFollowUser(bundle, listener, ignoreBlacklist, FOLLOW_USER_ADD);
    }

    // The anonymous callback captures requestBundle and resultListener. A retry from the blacklist
    // dialog therefore reuses the same bundle, keeping its toast flag, stat value and target, and
    // reports to the same listener.
    private void doFollowUser(final Bundle requestBundle, final IResultListener resultListener, boolean ignoreBlacklist, final String action) {
        final long ucid = requestBundle.getLong("targetUcid");
        BrivoViaRequestTask.ResponseCallback callback = new BrivoViaRequestTask.ResponseCallback<FollowUserResult>() {

            @Override
            public void onFinish(Request request, FollowUserResult data) {
                // "bundle_show_toast" defaults to true, so only a caller that sets it false
                // suppresses the result toast. Error toasts on the onError path ignore this flag.
                if (requestBundle.getBoolean("bundle_show_toast", true)) {
                    showFollowResultToast(action, data);
                }

                // Every onFinish adds the target to the follow cache, before its follow status is
                // checked.
                FollowFansCache.getInstance().addFollow(ucid);

                if (data.getFollowStatus() == 3) { // 已关注并且相互关注，即成为"好友"
                    // The fan is recorded before friend_added is sent. When that notification
                    // reaches onNotify, the ucid is already a cached fan, so no extra fans_added
                    // is broadcast for it.
                    FollowFansCache.getInstance().addCachedFan(ucid);

                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", ucid);
                    sendNotification("sns_relationship_friend_added", bundle);
                }

                // The success bundle carries "result" true, the server's FollowUserResult and the
                // target id.
                Bundle result = new Bundle();
                result.putBoolean("result", true);
                result.putParcelable(RESULT_KEY, data);
                result.putLong("targetUcid", ucid);
                if (resultListener != null) {
                    // 先ToastUtil，后接口回调
                    resultListener.onResult(result);
                }

                // The listener is called first, then three notifications are sent in this order
                // with the same bundle, so every subscriber sees identical data.
                sendNotification("sns_relationship_follow_user_state_change", result);
                sendNotification("sns_relationship_follow_unfollow_user_state_change", result);
                sendNotification("sns_relationship_add_follow_user", result);
            }

            @Override
            public void onError(Request request, long status, int errorType, String msg) {
                // 如果在黑名单了，弹出框
                if (status == 5006405L) {
                    // For the blacklist status the user is offered a dialog. Confirming sends a
                    // fresh follow through followUser with ignoreBlacklist true; declining does
                    // nothing. In both cases this failed attempt never reaches the listener or the
                    // error notification, so the listener hears only from the retried request, if
                    // there is one.
                    String message =
                            getEnvironment().getApplicationContext().getString(MainResources.string.txt_follow_blacklist_confirm_msg);

                    // The same stat value from "param_stat_a1" tags both the dialog display and
                    // the confirm click.
                    final String statValue = requestBundle.getString("param_stat_a1");
                    StatManager.getInstance().track("dlg_black", statValue);
                    Builder.create()
                            .setMessage(message)
                            .setPositiveText(getEnvironment().getApplicationContext().getString(MainResources.string.txt_follow_user))
                            .showWithListener(new ActionListener() {

                                @Override
                                public void onPositive() {
                                    StatManager.getInstance().track("btn_cancelblack", statValue);

                                    followUser(requestBundle, resultListener, true); // 确定关注
                                }

                                @Override
                                public void onNegative() {
                                }
                            });
                    // Returning here skips the generic error toast, the listener call and the
                    // error notification below.
                    return;
                }

                // Same toast rule as the other error paths: errorType 1 shows network unavailable;
                // otherwise the server message is shown, or a busy text when it is empty.
                if (errorType == 1) {
                    ToastUtil.showToast(getEnvironment().getApplicationContext().getString(MainResources.string.network_unavailable));
                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : getEnvironment().getApplicationContext()
                            .getString(MainResources.string.text_server_busy));
                }

                // The long status is cast to int to build the result, and -1 is used as its state
                // because the request produced none.
                FollowUserResult result = new FollowUserResult((int) status, msg, -1); // 没有状态
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("result", false); // 不成功才有msg
                resultBundle.putParcelable(RESULT_KEY, result);
                resultBundle.putLong("targetUcid", ucid);
                if (resultListener != null) {
                    // 先ToastUtil，后接口回调
                    resultListener.onResult(resultBundle);
                }

                sendNotification("sns_relationship_follow_user_state_change_error", resultBundle);
            }
        };

        AddFollowUserTask task = new AddFollowUserTask(ucid, ignoreBlacklist);

        task.execute(callback);
    }

    // Shows a toast only for FOLLOW_USER_ADD. In both the success and the failure branch, a
    // non-empty server message is preferred over the local resource text.
    void showFollowResultToast(String action, FollowUserResult result) {
        if (FOLLOW_USER_ADD.equals(action)) {
            if (result.isSuccess()) {
                // 成功
                ToastUtil.showToast(!TextUtils.isEmpty(result.msg) ? result.msg : getEnvironment().getApplicationContext().getString(
                        MainResources.string.txt_follow_add_user_success));
            } else {
                // 失败
                ToastUtil.showToast(!TextUtils.isEmpty(result.msg) ? result.msg : getEnvironment().getApplicationContext().getString(
                        MainResources.string.txt_follow_add_user_fail));
            }
        }
    }

    /**
     * 弹框确认后取消关注
     */
    private void confirmCancelFollow(final Bundle bundle, final IResultListener listener) {

        // The dialog text is read through getContext(), while the cancel callbacks further down
        // read strings through getEnvironment().getApplicationContext().
        Context context = getContext();
        Builder.create()
                .setMessage(context.getString(MainResources.string.txt_follow_cancel_confirm_msg))
                .showWithListener(new ActionListener() {

                    @Override
                    public void onPositive() {
                        cancelFollow(bundle, listener);
                    }

                    @Override
                    public void onNegative() {
                        // Declining reports "result" false with a locally built result (code -1,
                        // empty message) to the listener only. No notification is sent, unlike the
                        // network error path of cancelFollow.
                        if (listener != null) {
                            FollowUserResult result = new FollowUserResult(-1, "", -1); // 没有状态
                            Bundle resultBundle = new Bundle();
                            resultBundle.putParcelable(RESULT_KEY, result);
                            resultBundle.putBoolean("result", false);
                            listener.onResult(resultBundle);
                        }
                    }
                });
    }

    // Records the confirm-click stat before sending the unfollow request. This method is reached
    // from the dialog's positive button.
    void cancelFollow(Bundle bundle, final IResultListener listener) {

        final String value = bundle.getString("param_stat_a1");
        StatManager.getInstance().track("btn_cfmcancelattention", value);

        final long ucid = bundle.getLong("targetUcid");
        CancelFollowUserTask task = new CancelFollowUserTask(ucid);
        task.execute(new BrivoViaRequestTask.ResponseCallback<FollowUserResult>() {

            @Override
            public void onFinish(Request request, FollowUserResult data) {

                // Status 0 or 2 means the user is no longer followed, so the success text is
                // shown. Any other status shows the server message, or a failure text when that is
                // empty.
                if (data.getFollowStatus() == 0
                        || data.getFollowStatus() == 2) { // 已处于未关注状态
                    ToastUtil.showToast(getEnvironment().getApplicationContext().getString(MainResources.string.txt_follow_cancel_user_success));

                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(data.msg) ? data.msg : getEnvironment().getApplicationContext()
                            .getString(MainResources.string.txt_follow_cancel_user_fail));
                }

                // The follow is removed from the cache on every onFinish, whatever status the
                // server returned.
                FollowFansCache.getInstance().removeFollow(ucid);


                if (data.getFollowStatus() == 2) { // 对方仍是粉丝，好友关系解除
                    // With status 2 the other user still follows this account, so the ucid stays
                    // recorded as a cached fan while the friend relationship ends.
                    FollowFansCache.getInstance().addCachedFan(ucid);

                    Bundle bundle = new Bundle();
                    bundle.putLong("targetUcid", ucid);
                    sendNotification("sns_relationship_friend_removed", bundle);
                }

                Bundle result = new Bundle();
                // "result" is true whenever the server answered, even when the status was neither
                // 0 nor 2. Callers must check the state inside RESULT_KEY to know whether the
                // unfollow took effect.
                result.putBoolean("result", true);
                result.putParcelable(RESULT_KEY, data);
                result.putLong("targetUcid", ucid);
                if (listener != null) {
                    listener.onResult(result);
                }

                // Same three-notification pattern as following, with reduce_follow_user in place
                // of add_follow_user.
                sendNotification("sns_relationship_follow_user_state_change", result);
                sendNotification("sns_relationship_follow_unfollow_user_state_change", result);
                sendNotification("sns_relationship_reduce_follow_user", result);
            }

            @Override
            public void onError(Request request, long status, int errorType, String msg) {
                // Concatenating with an empty string turns a null message into the text "null"
                // instead of passing null to the logger.
                StatLogger.debug("" + msg, new Object[0]);

                if (errorType == 1) {
                    ToastUtil.showToast(getEnvironment().getApplicationContext().getString(MainResources.string.network_unavailable));
                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : getEnvironment().getApplicationContext().getString(
                            MainResources.string.text_server_busy));
                }

                FollowUserResult result = new FollowUserResult((int) status, msg, -1); // 没有状态
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("result", false); // 不成功才有msg
                resultBundle.putParcelable(RESULT_KEY, result);
                resultBundle.putLong("targetUcid", ucid);
                if (listener != null) {
                    // 先ToastUtil，后接口回调
                    listener.onResult(resultBundle);
                }

                sendNotification("sns_relationship_follow_user_state_change_error", resultBundle);
            }
        });
    }

    // Asks the server for the follow state of "targetUcid" and repairs the local cache if it
    // disagrees. Example: the server reports state 3 for ucid 42 while the cache does not list 42
    // as followed; a warning is logged and 42 is added. States 0 and 2 remove a stale entry
    // instead.
    private void checkFollowStatus(final Bundle bundle, final IResultListener listener) {
        final long ucid = bundle.getLong("targetUcid");
        CheckFollowUserStatusTask task = new CheckFollowUserStatusTask(ucid);
        task.execute(new BrivoViaRequestTask.ResponseCallback<FollowUserResult>() {

            @Override
            public void onFinish(Request request, FollowUserResult data) {
                StatLogger.debug("", new Object[0]);

                // Only non-null, successful data is used for the repair. Any other onFinish still
                // reports "result" true, with that data, possibly null, as the parcelable.
                if (data != null && data.isSuccess()) {
                    switch (data.state) {
                        case 0:
                        case 2:
                            if (FollowFansCache.getInstance().isFollowing(ucid)) {
                                StatLogger.warn(
                                        "Find user non-followed but inside the cache follow list, auto fixed it (ucid=%d)",
                                        new Object[]{ucid});

                                FollowFansCache.getInstance().removeFollow(ucid);
                            }
                            break;
                        case 1:
                        case 3:
                            if (!FollowFansCache.getInstance().isFollowing(ucid)) {
                                StatLogger.warn(
                                        "Find user followed but NOT inside the cache follow list, auto fixed it (ucid=%d)",
                                        new Object[]{ucid});
                                FollowFansCache.getInstance().addFollow(ucid);
                            }
                            break;
                    }
                }

                // Unlike follow and unfollow, this bundle has no "targetUcid" key, so listeners
                // must take the target from the returned data.
                Bundle result = new Bundle();
                result.putBoolean("result", true);
                result.putParcelable(RESULT_KEY, data);
                if (listener != null) {
                    listener.onResult(result);
                }

                sendNotification("sns_relationship_follow_user_state_change", result);
            }

            @Override
            public void onError(Request request, long status, int errorType, String msg) {
                // Status checks fail silently: there is no toast, only a debug log, the listener
                // call and the error notification.
                StatLogger.debug("" + msg, new Object[0]);

                FollowUserResult result = new FollowUserResult((int) status, msg, -1); // 没有状态
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("result", false); // 不成功才有msg
                resultBundle.putParcelable(RESULT_KEY, result);
                if (listener != null) {
                    listener.onResult(resultBundle);
                }

                sendNotification("sns_relationship_follow_user_state_change_error", resultBundle);
            }
        });
    }

    // The stat values are read before the dialog is shown, and the network request starts only
    // from the dialog's positive button. The target id is read inside onPositive.
    private void addToBlacklist(final Bundle bundle, final IResultListener resultListener) {
        final String statValue = bundle.getString("param_stat_a1");
        final String a2 = bundle.getString("relation");// 关系

        Context context = getContext();
        Builder.create()
                .setMessage(context.getString(MainResources.string.txt_blacklist_add_confirm_msg))
                .setPositiveText(context.getString(MainResources.string.txt_black_user))
                .showWithListener(new ActionListener() {

                    @Override
                    public void onPositive() {

                        final long ucid = bundle.getLong("targetUcid");
                        StatManager.getInstance().track("btn_cfmblack", statValue, a2);

                        AddBlacklistTask task = new AddBlacklistTask(ucid);
                        task.execute(new BrivoViaRequestTask.ResponseCallback<BlacklistResult>() {

                            @Override
                            public void onFinish(Request request, BlacklistResult data) {
                                StatLogger.debug("", new Object[0]);

                                // Status 1 or 3 is treated as now blacklisted. Any other status
                                // shows the server message as a toast but still goes on to report
                                // "result" true below.
                                if (data.getBlacklistStatus() == 1
                                        || data.getBlacklistStatus() == 3) {
                                    ToastUtil.showToast(getEnvironment().getApplicationContext()
                                            .getString(MainResources.string.txt_blacklist_add_user_success));

                                    // Blacklisting also ends any follow, so the ucid is dropped
                                    // from the follow cache when it is present.
                                    FollowFansCache cache = FollowFansCache.getInstance();
                                    if (cache.isFollowing(ucid)) {
                                        cache.removeFollow(ucid);
                                    }

                                    // 通知已不再关注
                                    Bundle bundle = new Bundle();
                                    // Follow-state subscribers get a locally built
                                    // FollowUserResult with state 0, which they read as not
                                    // following, even though no unfollow request was sent.
                                    FollowUserResult followUserResult = new FollowUserResult();
                                    followUserResult.state = 0;
                                    followUserResult.code = 2000000;
                                    bundle.putParcelable(RESULT_KEY, followUserResult);
                                    bundle.putLong("targetUcid", ucid);
                                    sendNotification("sns_relationship_follow_user_state_change", bundle);

                                    // A blacklisted fan is removed from both the new-fans record
                                    // and the cached fans, so the synchronous new-fans queries
                                    // stop reporting it.
                                    if (cache.isCachedFan(ucid)) { // 需将其从缓存粉丝列表中剔除
                                        cache.removeNewFan(ucid);
                                        cache.removeCachedFan(ucid);

                                        onFollowListChanged();
                                    }

                                    // 发送通知
                                    if (isFriend(ucid)) {
                                        // isFriend runs after the cache changes above and asks the
                                        // IM module synchronously. friend_removed is sent only
                                        // when that module still reports the two users as friends.
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putLong("targetUcid", ucid);
                                        sendNotification("sns_relationship_friend_removed", bundle1);
                                    }
                                } else { // 错误
                                    ToastUtil.showToast(data.msg);
                                }

                                // The bundle is built the same way whichever status the server
                                // returned; the status stays inside RESULT_KEY.
                                Bundle result = new Bundle();
                                result.putBoolean("result", true);
                                result.putParcelable(RESULT_KEY, data);
                                result.putLong("targetUcid", ucid);
                                if (resultListener != null) {
                                    resultListener.onResult(result);
                                }

                                sendNotification("sns_relationship_blacklist_state_change", result);
                            }

                            @Override
                            public void onError(Request request, long status, int errorType, String msg) {
                                StatLogger.debug("", new Object[0]);

                                // Same toast rule as the other error paths: errorType 1 shows
                                // network unavailable; otherwise the server message is shown, or a
                                // busy text when it is empty.
                                if (errorType == 1) {
                                    ToastUtil.showToast(getEnvironment().getApplicationContext()
                                            .getString(MainResources.string.network_unavailable));
                                } else {
                                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg
                                            : getEnvironment().getApplicationContext().getString(
                                            MainResources.string.text_server_busy));
                                }

                                BlacklistResult result = new BlacklistResult((int) status, msg, -1); // 没有状态
                                Bundle resultBundle = new Bundle();
                                resultBundle.putBoolean("result", false); // 不成功才有msg
                                resultBundle.putParcelable(RESULT_KEY, result);
                                resultBundle.putLong("targetUcid", ucid);
                                if (resultListener != null) {
                                    // 先ToastUtil，后接口回调
                                    resultListener.onResult(resultBundle);
                                }

                                sendNotification("sns_relationship_blacklist_state_change_error", resultBundle);
                            }
                        });
                    }

                    @Override
                    public void onNegative() {
                        // Declining the dialog reports a locally built BlacklistResult (code -1,
                        // empty message) to the listener only; no request is sent and no
                        // notification goes out.
                        if (resultListener != null) {
                            BlacklistResult result = new BlacklistResult(-1, "", -1);
                            Bundle resultBundle = new Bundle();
                            resultBundle.putParcelable(RESULT_KEY, result);
                            resultBundle.putBoolean("result", false);
                            resultListener.onResult(resultBundle);
                        }
                    }

                });
    }

    // Asks another module, through the synchronous message "im_friend_check_is_friend" with the id
    // under "ucid", whether the user is a friend. A reply that lacks "result" counts as not a
    // friend.
    boolean isFriend(long ucid){
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        return getEnvironment().sendMessageSync("im_friend_check_is_friend", bundle).getBoolean("result", false);
    }

    // Sends the request at once, with no dialog and no login gate, and leaves the follow and fan
    // caches untouched. Status 2 or 0 counts as removed from the blacklist; any other status shows
    // the server message.
    private void cancelBlacklist(Bundle bundle, final IResultListener listener) {

        final long ucid = bundle.getLong("targetUcid");
        CancelBlacklistTask task = new CancelBlacklistTask(ucid);
        task.execute(new BrivoViaRequestTask.ResponseCallback<BlacklistResult>() {

            @Override
            public void onFinish(Request request, BlacklistResult data) {
                StatLogger.debug("", new Object[0]);

                if (data.getBlacklistStatus() == 2
                        || data.getBlacklistStatus() == 0) {
                    ToastUtil.showToast(getEnvironment().getApplicationContext()
                            .getString(MainResources.string.txt_blacklist_cancel_user_success));
                } else { // 错误
                    ToastUtil.showToast(data.msg);
                }

                Bundle result = new Bundle();
                result.putBoolean("result", true);
                result.putParcelable(RESULT_KEY, data);
                result.putLong("targetUcid", ucid);
                if (listener != null) {
                    listener.onResult(result);
                }

                sendNotification("sns_relationship_blacklist_state_change", result);
            }

            @Override
            public void onError(Request request, long status, int errorType, String msg) {
                StatLogger.debug("", new Object[0]);

                if (errorType == 1) {
                    ToastUtil.showToast(getEnvironment().getApplicationContext().getString(MainResources.string.network_unavailable));
                } else {
                    ToastUtil.showToast(!TextUtils.isEmpty(msg) ? msg : getEnvironment().getApplicationContext().getString(
                            MainResources.string.text_server_busy));
                }

                BlacklistResult result = new BlacklistResult((int) status, msg, -1); // 没有状态
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("result", false); // 不成功才有msg
                resultBundle.putParcelable(RESULT_KEY, result);
                resultBundle.putLong("targetUcid", ucid);
                if (listener != null) {
                    // 先ToastUtil，后接口回调
                    listener.onResult(resultBundle);
                }

                sendNotification("sns_relationship_blacklist_state_change_error", resultBundle);
            }
        });
    }

    // A read-only check: no cache changes and no toasts. A successful answer still broadcasts
    // blacklist_state_change, so subscribers to that event also see plain status queries.
    private void checkBlacklistStatus(Bundle bundle, final IResultListener listener) {
        final long ucid = bundle.getLong("targetUcid");
        CheckBlacklistStatusTask task = new CheckBlacklistStatusTask(ucid);
        task.execute(new BrivoViaRequestTask.ResponseCallback<BlacklistResult>() {

            @Override
            public void onFinish(Request request, BlacklistResult data) {
                StatLogger.debug("", new Object[0]);
                Bundle result = new Bundle();
                result.putBoolean("result", true);
                result.putParcelable(RESULT_KEY, data);
                if (listener != null) {
                    listener.onResult(result);
                }

                sendNotification("sns_relationship_blacklist_state_change", result);
            }

            @Override
            public void onError(Request request, long status, int errorType, String msg) {
                StatLogger.debug("" + msg, new Object[0]);

                BlacklistResult result = new BlacklistResult((int) status, msg, -1); // 没有状态
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("result", false); // 不成功才有msg
                resultBundle.putParcelable(RESULT_KEY, result);
                if (listener != null) {
                    listener.onResult(resultBundle);
                }

                sendNotification("sns_relationship_blacklist_state_change_error", resultBundle);
            }
        });
    }

    // A missing or non-positive "targetUcid" defaults to the logged-in account. A non-positive
    // size means fetch everything, done as a single page of 3000. For example, page 3 with size 0
    // becomes page 1 with size 3000. Failures report under "status" and "error_message", not the
    // "code" and "message" keys the fans and follow queries use.
    private void queryFriendList(Bundle bundle, final IResultListener listener) {
        long ucid = bundle.getLong("targetUcid");
        int page = bundle.getInt("page", 0);
        int size = bundle.getInt("size", 0);

        if (ucid <= 0) {
            ucid = AccountManager.getInstance().getUcid();
        }

        if (size <= 0) { // 获取全部
            page = 1;
            size = 3000;
        }

        FollowFansCache.getInstance().loadFriendList(ucid, false, page, size, new DataCallback<ArrayList<BaseUserInfo>>() {

            @Override
            public void onSuccess(ArrayList<BaseUserInfo> list) {
                Bundle result = new Bundle();
                result.putParcelableArrayList("list", list);
                if (listener != null) {
                    listener.onResult(result);
                }
            }

            @Override
            public void onFailure(String status, String msg) {
                if (listener != null) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("status", status);
                    resultBundle.putString("error_message", msg);
                    listener.onResult(resultBundle);
                }
            }
        });
    }

    // Same defaults as queryFriendList. The listener is called without a null check, so callers
    // must supply one. On success, the page's items are copied into an ArrayList so they can be
    // stored with putParcelableArrayList, and paging info is added only when the result has it.
    private void queryFansList(Bundle bundle, final IResultListener listener) {
        long ucid = bundle.getLong("targetUcid");
        int page = bundle.getInt("page", 0);
        int size = bundle.getInt("size", 0);

        if (ucid <= 0) {
            ucid = AccountManager.getInstance().getUcid();
        }

        if (size <= 0) { // 获取全部
            page = 1;
            size = 3000;
        }

        FollowFansCache.getInstance().loadFansList(ucid, false, page, size,
                new DataCallback<PageResult<BaseUserInfo>>() {
                    @Override
                    public void onSuccess(PageResult<BaseUserInfo> data) {
                        Bundle result = new Bundle();
                        result.putParcelableArrayList("list", new ArrayList<BaseUserInfo>(data.getList()));
                        PageInfo page = data.getPage();
                        if (page != null) {
                            result.putParcelable("key_page_info", page);
                        }
                        listener.onResult(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        Bundle resultBundle = new Bundle();
                        resultBundle.putString("code", errorCode);
                        resultBundle.putString("message", msg);
                        listener.onResult(resultBundle);
                    }
                });
    }

    // Same request shape, defaults and reply keys as queryFansList, but loaded through
    // loadFollowList. A non-null listener is likewise required.
    private void queryFollowList(Bundle bundle, final IResultListener listener) {
        long ucid = bundle.getLong("targetUcid");
        int page = bundle.getInt("page", 0);
        int size = bundle.getInt("size", 0);

        if (ucid <= 0) {
            ucid = AccountManager.getInstance().getUcid();
        }

        if (size <= 0) { // 获取全部
            page = 1;
            size = 3000;
        }

        FollowFansCache.getInstance().loadFollowList(ucid, false, page, size,
                new DataCallback<PageResult<BaseUserInfo>>() {
                    @Override
                    public void onSuccess(PageResult<BaseUserInfo> data) {
                        Bundle result = new Bundle();
                        result.putParcelableArrayList("list", new ArrayList<BaseUserInfo>(data.getList()));
                        PageInfo page = data.getPage();
                        if (page != null) {
                            result.putParcelable("key_page_info", page);
                        }
                        listener.onResult(result);
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        Bundle resultBundle = new Bundle();
                        resultBundle.putString("code", errorCode);
                        resultBundle.putString("message", msg);
                        listener.onResult(resultBundle);
                    }
                });
    }

    private void shareHomePage(Bundle bundle) {
        long ucid = bundle.getLong("ucid");
        String title = bundle.getString("title");
        String content = bundle.getString("content");
        String logoUrl = bundle.getString("logoUrl");

    }

    // "forced" defaults to false. false lets the cache decide whether a sync is due; true syncs
    // the follow list unconditionally.
    private void refreshFollowList(Bundle bundle) {
        boolean forced = bundle.getBoolean("forced", false);
        if (forced) {
            FollowFansCache.getInstance().syncFollowList();
        } else {
            FollowFansCache.getInstance().syncFollowListIfNeeded();
        }
    }

    private void queryFansAndFollowCount(IResultListener listener) {
        FollowFansCache.getInstance().fetchFansAndFollowCount(listener);
    }

    // The target is read from "targetUcid", or 0 when absent. fans_added records the user as both
    // a new fan and a cached fan. fans_removed sends friend_removed first when the user is
    // followed, then drops the fan records. friend_added re-broadcasts fans_added with the same
    // bundle when the user is not yet a cached fan. Because fans_added is in @NotifyEvent, that
    // re-broadcast can return to this method and record the fan.
    @Override
    public void onNotify(Notification2 notify) {
        long ucid = notify.bundleData.getLong("targetUcid", 0);
        if ("sns_relationship_fans_added".equals(notify.messageId)) {
            FollowFansCache.getInstance().addNewFan(ucid);
            FollowFansCache.getInstance().addCachedFan(ucid);

            onFollowListChanged();
        } else if ("sns_relationship_fans_removed".equals(notify.messageId)) {
            // 互相关注时粉丝取关，好友关系随之解除
            if (FollowFansCache.getInstance().isFollowing(ucid)) {
                // The original notification bundle is forwarded unchanged, so friend_removed
                // subscribers receive the same "targetUcid" that arrived here.
                sendNotification("sns_relationship_friend_removed", notify.bundleData);
            }

            FollowFansCache.getInstance().removeNewFan(ucid);
            FollowFansCache.getInstance().removeCachedFan(ucid);

            onFollowListChanged();
        } else if ("sns_relationship_friend_added".equals(notify.messageId)) {
            // 成为好友意味着对方也是粉丝
            if (!FollowFansCache.getInstance().isCachedFan(ucid)) {
                sendNotification("sns_relationship_fans_added", notify.bundleData);
            }
        }
    }

    private void onFollowListChanged() {
    }

}
