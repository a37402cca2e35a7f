/*
 * Keeps the logged-in user's follow and new-fan lists in memory, backed by per-account text files
 * under the app's files directory. Follows are a set of ids built from a resource array of default
 * ids plus ids from the follow file or the server. The follow file is fully rewritten after a
 * server sync or a removal, and appended to on each add. New fans are an ordered list loaded
 * lazily per login id. Changes are announced through framework notifications. Disk writes run on
 * TaskExecutor, so memory changes before the file does.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FollowFansCache {

    /**
     * 最多缓存多少人的关注列表
     */
    public static final int pageSize = 3000;

    /**
     * Account-preferences key for the time persistFollowList last rewrote the follow file.
     */
    private static final String lastSyncTimeKey = "follow_list_lastSyncTime";

    /**
     * 缓存的关注列表多久过期（毫秒）
     */
    private static final long followExpireMillis = 12 * 60 * 60 * 1000;  // 12 hours

    /**
     * 第一次同步的时候，延迟多长时间后抓取关注人列表（毫秒）。
     */
    private static final long firstSyncDelayMillis = 5000;

    /**
     * Created lazily by getInstance with double-checked locking on the class.
     */
    private static FollowFansCache instance;
    /**
     * Guarded by followLock in reload, request, persist, addFollow, addFollows and removeFollow.
     */
    private HashSet<Long> followUcids = new HashSet<Long>();
    private final Object followLock = new Object();

    /**
     * Serializes reads, writes and deletes of the new-fans file; newFans and cachedFansUcids are
     * changed without it.
     */
    private final Object fansLock = new Object();
    /**
     * Login id whose new-fans file was last loaded. Starting at 0 makes the first loadNewFans read
     * the file, unless the login id is itself 0.
     */
    private int cachedUserId = 0;
    /**
     * A list rather than a set, so order is kept and addNewFan with the same id twice counts it
     * twice.
     */
    private List<Long> newFans = new ArrayList<Long>();
    /**
     * Held in memory only and never written to a file; loadNewFans empties it when the login id
     * changes.
     */
    private HashSet<Long> cachedFansUcids = new HashSet<Long>();

    /**
     * -1 means never synced, so the expiry check in syncFollowListIfNeeded passes for any current
     * time.
     */
    private long lastSyncTime = -1L;
    public static FollowFansCache getInstance() {
        if (instance == null) {
            synchronized (FollowFansCache.class) {
                if (instance == null) {
                    instance = new FollowFansCache();
                }
            }
        }
        return instance;
    }

    private FollowFansCache() {
    }

    /**
     * 默认关注的用户
     */
    private void loadDefaultFollows() {
        // Ints from the resource are widened to long. The method only adds, so calling it again
        // leaves the set unchanged.
        int[] ids = GlobalContext.getInstance().getApplication().getResources().getIntArray(AppResources.array.default_follow_ucids);
        for (int i = 0; i < ids.length; i++) {
            long ucid = ids[i];
            followUcids.add(ucid);
        }
    }

    public boolean isFollowing(long ucid) {
        synchronized (followLock) {
            return followUcids.contains(ucid);
        }
    }

    /**
     * Always loads the cached follow file in the background and sends
     * "sns_relationship_follow_list_inited". A network sync follows only when the last persist is
     * older than followExpireMillis.
     */
    public void syncFollowListIfNeeded() {
        SharedPreferences preferences = ImPreferences.getAccountPreferences(GlobalContext.getInstance().getApplication());
        if (preferences != null) {
            // If no preferences are returned, the previously held lastSyncTime is kept.
            lastSyncTime = preferences.getLong(lastSyncTimeKey, -1L);
        }

        loadDefaultFollows();
        // Example: stored time 1,000,000 and now 44,300,001 gives a gap of 43,300,001, which is
        // above 43,200,000, so a sync runs. A missing key gives -1, which always syncs.
        if (System.currentTimeMillis() - lastSyncTime > followExpireMillis) {
            NgLog.info("Cache follow list expired, force sync right now");
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    // Order matters here. The file contents are in the set before listeners are
                    // notified, and the network request comes last. After a successful request,
                    // listeners are notified a second time.
                    reloadFollowFromFile();

                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_follow_list_inited"));

                    syncFollowList();
                }
            });
        } else {
            NgLog.info("No need to auto sync follow list right now");
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {

                    reloadFollowFromFile();

                    Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_follow_list_inited"));
                }
            });
        }
    }

    /**
     * 从文件reload关注人列表
     */
    private void reloadFollowFromFile() {
        NgLog.debug("Start reload cache follow list from file");
        synchronized (followLock) {
            // Clearing first and then adding defaults means a default removed by removeFollow
            // comes back on every reload.
            followUcids.clear();

            loadDefaultFollows();

            // One id per line, as written by persistFollowList, addFollow and addFollows; a null
            // result leaves only the defaults.
            List<String> lines = FileUtils2.readLines(followFilePath());
            if (lines != null) {
                for (String line : lines) {
                    // A line that is not a number is skipped, so the rest of the file is still read
                    // and the caller still sends its event.
                    try {
                        long ucid = Long.parseLong(line);
                        followUcids.add(ucid);
                    } catch (NumberFormatException e) {
                        NgLog.warn(e);
                    }
                }
            }
        }
    }

    /**
     * 向服务器发起请求，同步关注人列表
     */
    public void syncFollowList() {
        loadDefaultFollows();
        // No follow file for the current account is treated as the first sync, and the request is
        // posted after firstSyncDelayMillis (5000 ms).
        if (!FileUtils2.fileExistsSafe(followFilePath())) {
            // 第一次同步的时候，延迟5秒钟再去请求。
            NgLog.info("First time to sync follow list, delay request by 5 seconds");
            TaskRunner.postDelayed(firstSyncDelayMillis, new Runnable() {
                @Override
                public void run() {
                    requestFollowList();
                }
            });
        } else {
            requestFollowList();
        }
    }

    /**
     * Asks for page 1 with pageSize ids for the login user. onFailure does nothing, so the set,
     * file and lastSyncTime stay as they were, and the next expired check retries.
     */
    private void requestFollowList() {

        loadFollowList2(false, 1, pageSize, new DataCallback<PageResult<BaseUserInfo>>() {
            @Override
            public void onSuccess(PageResult<BaseUserInfo> result) {
                synchronized (followLock) {
                    // 清空后重新加载默认关注和服务器返回的关注人
                    followUcids.clear();

                    loadDefaultFollows();

                    List<BaseUserInfo> list = result.getList();
                    for (BaseUserInfo baseUserInfo : list) {
                        // Null entries in the returned list are skipped.
                        if (baseUserInfo != null) followUcids.add(baseUserInfo.getUcid());
                    }
                    NgLog.debug("Request follow list success, count=%d", followUcids.size());
                }

                Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_follow_list_inited"));

                // Rewrites the file and stamps lastSyncTime off the callback thread.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        persistFollowList();
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String msg) {

            }
        });
    }

    /**
     * Same as loadFollowList, with the id taken from the current login.
     */
    public void loadFollowList2(boolean isFollowRequest, int page, int pageSize, final DataCallback<PageResult<BaseUserInfo>> callback) {
        loadFollowList(AccountFacade.getService().getLoginUcid(), isFollowRequest, page, pageSize, callback);
    }

    /**
     * Turns the task's result bundle into a PageResult using the keys "key_bundle_result" and
     * "key_page_info", and passes it to callback.onSuccess.
     */
    public void loadFollowList(long ucid, boolean isFollowRequest, int page, int pageSize,
                                final DataCallback<PageResult<BaseUserInfo>> callback) {
        GetFollowListTask task = new GetFollowListTask(ucid, isFollowRequest, page, pageSize);
        task.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle bundle) {
                ArrayList<BaseUserInfo> list = bundle.getParcelableArrayList("key_bundle_result");
                PageInfo pageInfo = bundle.getParcelable("key_page_info");
                PageResult<BaseUserInfo> result = new PageResult<BaseUserInfo>();
                result.setList(list);
                result.setPage(pageInfo);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Request request, long state, int type, String errorMsg) {
                NgLog.warn("error on loadFollowList(): code=%d, type=%d, msg=%s", state, type, errorMsg);

                // Type 1 shows the network failure text. Any other type shows the server message,
                // or the server-busy text when that message is empty. The callback then gets the
                // state as a string, for example 5001 becomes "5001".
                if (1 == type) {
                    ToastUtil.showToast(GlobalContext.getInstance().getApplication().getString(AppResources.string.network_fail));
                } else {
                    ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? GlobalContext.getInstance().getApplication().getString(AppResources.string.text_server_busy) : errorMsg);
                }
                callback.onFailure(String.valueOf(state), errorMsg);
            }
        });
    }

    /**
     * A duplicate returns before any file write. A new id is appended as one line, and
     * lastSyncTime is not touched.
     */
    public void addFollow(final long ucid) {

        synchronized (followLock) {
            if (followUcids.contains(ucid)) {
                NgLog.warn("Duplicate add follow user (ucid=%d)!", ucid);
                return;
            }
            followUcids.add(ucid);
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (followLock) {
                    // Append mode adds a line. Holding followLock keeps the append from
                    // interleaving with a full rewrite in persistFollowList.
                    FileUtils2.writeLines(followFilePath(), Collections.singletonList(String.valueOf(ucid)), true);
                }
            }
        });
    }

    /**
     * Only ids not already in the set are added and appended. Example: with the set {1, 2},
     * addFollows(2, 3) adds 3 and appends the single line "3".
     */
    public void addFollows(long... ucids) {

        if (ucids == null || ucids.length == 0) {
            return;
        }

        // Built on the caller's thread, so the background write sees only this call's new ids.
        final List<String> toFollowUcids = new ArrayList<String>();
        synchronized (followLock) {
            for (int index = 0; index < ucids.length; index++) {
                if (!followUcids.contains(ucids[index])) {
                    NgLog.warn("Duplicate add follow user (ucid=%d)!", ucids[index]);
                    followUcids.add(ucids[index]);
                    toFollowUcids.add(String.valueOf(ucids[index]));
                }
            }
        }

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (followLock) {
                    FileUtils2.writeLines(followFilePath(), toFollowUcids, true);
                }
            }
        });
    }

    public void removeFollow(long ucid) {
        synchronized (followLock) {
            if (!followUcids.contains(ucid)) {
                NgLog.warn("Try to remove non-exist follow user (ucid=%d)!", ucid);
                return;
            }

            followUcids.remove(ucid);
        }

        // The rewrite also sets lastSyncTime to now, which delays the next expiry-driven server
        // sync by a further 12 hours.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 从集合中移除不会更新到文件上面去，需要把整个集合重新持久化
                persistFollowList();
            }
        });
    }

    /**
     * Same result and error handling as loadFollowList against the fans-list path, building the
     * PageResult through its two-argument constructor.
     */
    public void loadFansList(long ucid, boolean isFollowRequest, int page, int pageSize, final DataCallback<PageResult<BaseUserInfo>> callback) {
        GetFansListTask task = new GetFansListTask(ucid, isFollowRequest, page, pageSize);
        task.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle bundle) {
                ArrayList<BaseUserInfo> list = bundle.getParcelableArrayList("key_bundle_result");
                PageInfo pageInfo = bundle.getParcelable("key_page_info");
                PageResult<BaseUserInfo> result = new PageResult<BaseUserInfo>(list, pageInfo);
                callback.onSuccess(result);
            }

            @Override
            public void onError(Request request, long state, int type, String errorMsg) {
                NgLog.warn("error on loadFansList(): code=%d, type=%d, msg=%s", state, type, errorMsg);

                if (1 == type) {
                    ToastUtil.showToast(GlobalContext.getInstance().getApplication().getString(AppResources.string.network_fail));
                } else {
                    ToastUtil.showToast(TextUtils.isEmpty(errorMsg) ? GlobalContext.getInstance().getApplication().getString(AppResources.string.text_server_busy) : errorMsg);
                }
                callback.onFailure(String.valueOf(state), errorMsg);
            }
        });
    }


    /**
     * Unlike the follow and fans loaders, errors here are only logged and forwarded, with no
     * toast.
     */
    public void loadFriendList(long ucid, boolean isFollowRequest, int page, int pageSize, final DataCallback<ArrayList<BaseUserInfo>> callback) {
        GetFriendListTask task = new GetFriendListTask(ucid, isFollowRequest, page, pageSize);
        task.execute(new BrivoViaRequestTask.ResponseArrayCallback<BaseUserInfo>() {
            @Override
            public void onFinish(Request request, ArrayList<BaseUserInfo> list) {
                callback.onSuccess(list);
            }

            @Override
            public void onError(Request request, long state, int type, String errorMsg) {
                NgLog.warn("error on loadFriendList(): code=%d, type=%d, msg=%s", state, type, errorMsg);
                callback.onFailure(String.valueOf(state), errorMsg);
            }
        });
    }


    /**
     * 持久化关注人列表，抽成公共方法。
     */
    private void persistFollowList() {
        NgLog.debug("Start persist follow list to file, count=%d", followUcids.size());
        synchronized (followLock) {
            List<String> l = new ArrayList<String>();
            for (Long ucid : followUcids) {
                l.add(String.valueOf(ucid));
            }
            // false means overwrite, so the file ends up holding exactly the current set, defaults
            // included.
            FileUtils2.writeLines(followFilePath(), l, false);
        }
        // Stamped only after the write, so the expiry check measures from the last successful
        // rewrite.
        lastSyncTime = System.currentTimeMillis();
        SharedPreferences preferences = ImPreferences.getAccountPreferences(GlobalContext.getInstance().getApplication());
        if (preferences != null) {
            preferences.edit().putLong(lastSyncTimeKey, lastSyncTime).commit();
        }
    }

    /**
     * Worked out again on each call from the current login id. Login id 123 gives
     * <filesDir>/follow_123.dat, so switching accounts switches files.
     */
    private String followFilePath() {
        int userId = AccountFacade.getService().getLoginUcid();
        return GlobalContext.getInstance().getApplication().getFilesDir().getPath() + File.separator + "follow_" + userId + ".dat";
    }


    /**
     * Returns the internal list itself, so later changes to the cache show through it.
     */
    public List<Long> getNewFans() {
        loadNewFans();
        return newFans;
    }

    public int getNewFansCount() {
        loadNewFans();
        return newFans.size();
    }

    /**
     * Reloads only when the login id differs from cachedUserId. It then empties both fan
     * collections and reads the new-fans file for the new account.
     */
    private void loadNewFans() {
        int currentLoginUserId = AccountFacade.getService().getLoginUcid();
        if (currentLoginUserId != cachedUserId) {
            cachedUserId = currentLoginUserId;
            newFans.clear();
            cachedFansUcids.clear();
            synchronized (fansLock) {
                List<String> lines = FileUtils2.readLines(newFansFilePath());
                if (lines != null) {
                    // The try wraps the whole loop, so the first unparsable line stops reading.
                    // Ids read before that line are kept.
                    try {
                        for (String line : lines) {
                            long ucid = Long.parseLong(line);
                            newFans.add(ucid);
                        }
                    } catch (Exception e) {
                        NgLog.warn(e);
                    }
                }
            }
        }
    }

    /**
     * Empties the list, notifies, then deletes the file in the background; cachedFansUcids is left
     * as it is.
     */
    public void clearNewFans() {
        NgLog.info("clear all new fans");
        newFans.clear();

        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_new_fans_count_changed"));

        // The path is captured now, so the file deleted is the one for the account current at call
        // time, even if the login changes before the task runs.
        final String path = newFansFilePath();
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (fansLock) {
                    FileUtils2.deleteFile(path);
                }
            }
        });
    }

    /**
     * Changes only the in-memory set, with no file write or notification.
     */
    public void addCachedFan(long ucid) {
        NgLog.info("add ucid to cache fans list: %d", ucid);
        cachedFansUcids.add(ucid);
    }

    public void removeCachedFan(long ucid) {
        NgLog.info("remove ucid in cache fans list: %d", ucid);
        cachedFansUcids.remove(ucid);
    }

    public boolean isCachedFan(long ucid) {
        return cachedFansUcids.contains(ucid);
    }

    /**
     * The id is logged before the check. Ids of 0 or below are ignored, and repeats are not
     * checked.
     */
    public void addNewFan(long ucid) {

        NgLog.info("add new fans: %d", ucid);

        if (ucid <= 0) {
            return;
        }
        newFans.add(ucid);
        cachedFansUcids.add(ucid);
        Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_new_fans_count_changed"));

        final String path = newFansFilePath();
        final String ucidText = String.valueOf(ucid);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (fansLock) {
                    FileUtils2.writeLines(path, Collections.singletonList(ucidText), true);
                }
            }
        });
    }

    public void removeNewFan(long ucid) {

        if (!newFans.contains(ucid)) {
            return;
        }

        NgLog.info("remove new fans: %d", ucid);

        // Boxing selects remove(Object), which removes the first matching id rather than treating
        // ucid as an index.
        newFans.remove(Long.valueOf(ucid));
        // Removing the last fan goes through clearNewFans, which deletes the file instead of
        // writing an empty one.
        if (newFans.isEmpty()) {
            clearNewFans();
        } else {
            Framework.getInstance().getEnvironment().sendNotification(Notification2.create("sns_relationship_new_fans_count_changed"));

            final String path = newFansFilePath();
            // 从列表中移除不会更新到文件上面去，需要把整个列表重新持久化
            final List<String> l = new ArrayList<String>(newFans.size());
            // The snapshot is taken on the caller's thread before the full rewrite is scheduled.
            for (Long cached : newFans) {
                l.add(String.valueOf(cached));
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (fansLock) {
                        FileUtils2.writeLines(path, l, false);
                    }
                }
            });
        }
    }

    /**
     * The listener, when not null, gets resultData on both success and error. The counts sit under
     * "bundle_follow_count" and "bundle_fans_count" when the server returned data.
     */
    public void fetchFansAndFollowCount(final IResultListener listener) {
        GetFansAndFollowCountTask task = new GetFansAndFollowCountTask();
        task.execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int status, int state, String errorMsg) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }
        });
    }

    /**
     * Named by the current login id in the same way as followFilePath, with a "new_fans_" prefix.
     */
    private String newFansFilePath() {
        int userId = AccountFacade.getService().getLoginUcid();
        return GlobalContext.getInstance().getApplication().getFilesDir().getPath() + File.separator + "new_fans_" + userId + ".dat";
    }
}
