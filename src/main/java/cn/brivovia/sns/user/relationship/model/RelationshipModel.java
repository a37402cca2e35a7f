/*
 * Holds the signed-in user's relationship state: a set of followed UCIDs and a list of new fans,
 * each stored in a per-user file under the app's files directory. The follow set is rebuilt from
 * resource defaults plus either the file or a server response, and it is guarded by followLock,
 * which is shared with the tasks and callbacks in this package. New-fan file work runs on
 * WorkerExecutor under newFansLock. loadNewFansFromFile reloads only when the logged-in user id
 * changes. One lazily created instance is shared through getInstance.
 */
package cn.brivovia.sns.user.relationship.model;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.WorkerExecutor;
import cn.brivovia.library.network.net.model.paging.PagedResult;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import elritia.wk.R;

/**
 * 社交关系模块数据层，维护关注列表和粉丝列表的信息，以及相关的操作方法
 */
public class RelationshipModel {

    //--------------------------------------------------//
    //	关注用户列表

    /**
     * 关注的用户
     */
    public HashSet<Long> followUcids = new HashSet<>();
    /**
     * Held by isFollowing, addFollow and removeFollow, and by the load, sync and persist tasks,
     * while they read or rebuild followUcids.
     */
    final Object followLock = new Object();

    /**
     * 加载默认关注用户列表
     */
    public void loadDefaultFollowList() {
        // Resource ints are widened to long. Because the target is a HashSet, calling this again
        // adds nothing new. It takes no lock itself, so the load tasks call it inside followLock.
        int[] ucids = BrivoViaClientApplication.getUpgradedApplication().getResources().getIntArray(R.array.default_follow_ucids);
        for (int i = 0; i < ucids.length; i++) {
            followUcids.add((long) ucids[i]);
        }
    }

    /**
     * 是否关注了这个用户
     *
     * @param ucid
     * @return
     */
    public final boolean isFollowing(long ucid) {
        synchronized (followLock) {
            return followUcids.contains(ucid);
        }
    }

    /**
     * 加载默认关注列表并同步关注列表，关注列表文件不存在时延迟一段时间后再请求
     */
    public final void forceSyncFollowList() {
        // 加载默认关注列表
        loadDefaultFollowList();

        // A missing file means no list has been saved for this user yet. In that case the request
        // is posted to the UI thread after 5000 ms instead of being sent at once.
        if (!FileUtils2.fileExists(getFollowFilePath())) {
            // 如果关注列表文件不存在，则需要先延迟一段时间后再请求关注列表
            StatLogger.debug("First time to sync follow list, delay request by 5 seconds");
            TaskExecutor.postDelayed(5000, new ForceSyncTask(this, "RelationshipModel[forceSyncFollowList]", ThreadType.UI));
        } else {
            requestFollowList();
        }
    }

    /**
     * 向服务器请求关注用户列表
     */
    final void requestFollowList() {
        // Only page 1 is requested, with a page size of 3000. FollowListSyncCallback then replaces
        // followUcids with that page plus the defaults.
        FollowListSyncCallback syncCallback = new FollowListSyncCallback(this);
        long userId = AccountManagerProvider.getInstance().getUserId();
        int defaultPageSize = 3000; // 单次请求的用户数
        loadFollowList(userId, false, 1, defaultPageSize, syncCallback);
    }

    /**
     * 请求加载关注列表
     *
     * @param pageIndex
     * @param pageSize
     */
    public final void loadFollowList(long ucid, boolean isMine, int pageIndex, int pageSize, ResultCallback<PagedResult<BaseUserInfo>> resultListener) {
        // 请求数据
        FollowListRequest request = new FollowListRequest(ucid, isMine, pageIndex, pageSize);
        // FollowListRequestListener turns the bundle result into a PagedResult for resultListener,
        // or shows a toast and forwards the error.
        request.requestWithBundleCallback(new FollowListRequestListener(this, resultListener));
    }

    /**
     * 增加关注用户
     * @param ucid
     */
    public final void addFollow(long ucid){
        synchronized (followLock) {
            // A repeated add only logs a warning and returns before any cache task is queued.
            if(followUcids.contains(ucid)){
                StatLogger.warn("Duplicate add follow user (ucid=%d)!", ucid);
                return;
            }
            followUcids.add(ucid);
        }
        // The cache task is queued only when the set actually changed, after followLock is
        // released.
        WorkerExecutor.getInstance().execute(new SingleUserCacheRemoveTask(this,ucid));
    }

    /**
     * Mirrors addFollow: removing an absent UCID only logs a warning, and otherwise a
     * CacheRefreshTask is queued on a worker after the lock is released.
     */
    public final void removeFollow(long ucid){
        synchronized (followLock) {
            if(!followUcids.contains(ucid)){
                StatLogger.warn("Try to remove non-exist follow user (ucid=%d)!", ucid);
                return;
            }
            followUcids.remove(ucid);
        }
        // 更新到缓存
        WorkerExecutor.getInstance().execute(new CacheRefreshTask(this));
    }

    /**
     * 关注列表文件路径
     * @return
     */
    final static String getFollowFilePath() {
        // 当前登录的ucid
        int ucid = AccountManagerProvider.getInstance().getUserId();
        // Example: user id 42 gives filesDir/follow_42.dat, so each account reads and writes its
        // own file.
        return BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getPath() + File.separator + "follow_" + ucid + ".dat";
    }

    //----------------------------------------------------------//
    //	粉丝列表

    /**
     * 新粉丝列表相关数据，新粉丝列表持久化在文件中
     */
    private int currentUserId = 0;
    /**
     * New-fan UCIDs in file order. removeNewFan and clearNewFans change this list and then
     * schedule the matching file update.
     */
    public List<Long> newFans = new ArrayList<>();
    /**
     * Every new-fans file task locks this, and so does the file read in loadNewFansFromFile, so
     * reads, appends, rewrites and deletes of that file run one at a time.
     */
    final Object newFansLock = new Object();
    public HashSet<Long> fansCache = new HashSet<>(); // 缓存的粉丝ucid


    /**
     * Stays -1 until PersistFollowListTask first stores a sync time.
     */
    public long lastSyncTime = -1;

    /**
     * 清除新粉丝列表
     */
    public final void clearNewFans() {
        StatLogger.debug("clear all new fans");

        // The list is emptied and listeners are told before the delete runs on a worker, so the
        // count updates without waiting on I/O.
        newFans.clear();
        // 通知所有模块新粉丝数量变化
        GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("sns_relationship_new_fans_count_changed"));

        // The path is resolved here on the caller's thread, so it names the user who was logged in
        // when clear was called.
        String filePath = getNewFansFilePath();
        WorkerExecutor.getInstance().execute(new DeleteFileTask(this, filePath));

    }

    /**
     * fansCache exists only in memory; no file task reads or writes it, and loadNewFansFromFile
     * empties it on a user change.
     */
    public final void addFansCache(long ucid) {
        StatLogger.debug("add ucid to cache fans list: %d", ucid);
        fansCache.add(ucid);
    }


    public final void removeFansCache(long ucid) {
        StatLogger.debug("remove ucid in cache fans list: %d", ucid);
        fansCache.remove(ucid);
    }

    public final boolean isInFansCache(long ucid) {
        return fansCache.contains(ucid);
    }

    /**
     * 从新粉丝列表中移除一个用户
     *
     * @param ucid
     */
    public final void removeNewFan(long ucid) {
        // newFans holds Long, so contains and remove box ucid; remove(Object) is chosen and the
        // element is removed by value, not by index.
        if (newFans.contains(ucid)) {
            StatLogger.debug("remove new fans: %d", ucid);

            newFans.remove(ucid);
            // Removing the last new fan goes through clearNewFans, which deletes the file instead
            // of writing an empty one.
            if (newFans.isEmpty()) {    // 若新粉丝列表已空，则清除文件
                clearNewFans();
            } else {   // 若新粉丝列表不为空
                // 通知所有模块新粉丝数量变化
                GenericFramework.getInstance().getDispatcher().dispatch(BizMessage.create("sns_relationship_new_fans_count_changed"));

                // 将新粉丝列表写入到新粉丝文件中
                String filePath = getNewFansFilePath();
                // SaveNewFansTask copies newFans in its constructor on this thread, and the worker
                // later rewrites the whole file from that copy.
                WorkerExecutor.getInstance().execute(new SaveNewFansTask(this, filePath));
            }
        }
    }

    /**
     * 缓存新粉丝列表的文件路径
     *
     * @return
     */
    public static String getNewFansFilePath() {
        int ucid = AccountManagerProvider.getInstance().getUserId();
        return BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getPath() + File.separator + "new_fans_" + ucid + ".dat";
    }

    //-------------------------------------------------------
    /**
     * 加载新粉丝列表
     *
     */
    public void loadNewFansFromFile() {
        int ucid = AccountManagerProvider.getInstance().getUserId();
        // A reload happens only when the logged-in id differs from the last one loaded.
        // currentUserId starts at 0, so the first call with a nonzero id loads.
        if (ucid != currentUserId) {
            currentUserId = ucid;

            // Both in-memory collections are reset for the new user, but only newFans is refilled
            // from the file.
            newFans.clear();
            fansCache.clear();

            synchronized (newFansLock) {
                List<String> newFansUcids = FileUtils2.readLines(getNewFansFilePath());
                if (newFansUcids != null) {
                    // The try wraps the whole loop, so parsing stops at the first bad line. Lines
                    // before it stay in newFans and later lines are dropped.
                    try {
                        for (String str : newFansUcids) {
                            long uid = Long.parseLong(str);
                            newFans.add(uid);
                        }
                    } catch (Exception exp) {
                        StatLogger.logException(exp);
                    }
                }
            }
        }
    }


    //-------------------------------单例模式-------------------------------//

    private static RelationshipModel instance;

    public static RelationshipModel getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (RelationshipModel.class) {
                if (instance == null) {
                    instance = new RelationshipModel();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private RelationshipModel() {
    }

}
