/*
 * Starts like and unlike requests for a thread. Each helper records a click and an exposure on the
 * given ForumStat, then sendLikeRequest sends a ThumbUpRequest along with a
 * ThreadLikeResultListener that keeps every parameter for the reply.
 */
package cn.brivovia.modules.forum;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.modules.forum.request.ThumbUpRequest;
import cn.brivovia.modules.forum.stat.ForumStat;

public final class ThreadLikeHelper {

    public interface ThreadLikeListener {
        void onFailure(int code, String message);

        void onSuccess();
    }

    /**
     * forumStat is written to at once, so it must not be null. Liking uses action 0 and like type
     * 1, with pid and cid both 0.
     */
    public static void likeThread(int tid, ForumStat forumStat, ThreadLikeListener threadLikeListener) {
        forumStat.page = "btn_tzlike";
        forumStat.themeId = tid;
        forumStat.sendClick();
        forumStat.page = "recsys_tz_like";
        forumStat.sendExposure(false);
        sendLikeRequest(1, forumStat, 0, tid, 0, 0, threadLikeListener);
    }

    /**
     * Same steps as likeThread, but with action 1 and the cancel event names.
     */
    public static void cancelLikeThread(int tid, ForumStat forumStat, ThreadLikeListener threadLikeListener) {
        forumStat.page = "btn_tzlike_cancel";
        forumStat.themeId = tid;
        forumStat.sendClick();
        forumStat.page = "recsys_tz_like_cancel";
        forumStat.sendExposure(false);
        sendLikeRequest(1, forumStat, 1, tid, 0, 0, threadLikeListener);
    }

    public static void sendLikeRequest(int likeType, ForumStat forumStat, int action, int tid, int pid, int cid, ThreadLikeListener threadLikeListener) {
        // A ucid above 0 is treated as logged in; the listener uses that flag to decide whether to
        // update the local id cache. Example: likeThread(42, stat, l) sends ThumbUpRequest(ucid,
        // 1, 0, 42, 0, 0), and the listener gets commentFlag 0 and pid 0, so it tracks tid 42.
        int ucid = AccountManagerProvider.getInstance().getUcid();
        NetworkRequestManager.getInstance().sendRequest(new ThumbUpRequest(ucid, likeType, action, tid, pid, cid), new ThreadLikeResultListener(ucid > 0, cid, action, pid, tid, threadLikeListener, likeType, forumStat));
    }
}
