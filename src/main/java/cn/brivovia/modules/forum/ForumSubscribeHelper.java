/*
 * Entry points for following or unfollowing a forum board. follow, followWithCallback and unfollow
 * each log a click and an exposure on a ForumStat. They then call requestSubscribe, which starts a
 * login whose SubscribeCallback sends the actual request. The caller's ForumStat is changed in
 * place and later reused by the result listener, so its page and boardId are overwritten.
 */
package cn.brivovia.modules.forum;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.modules.forum.stat.ForumStat;

import elritia.wk.R;

public final class ForumSubscribeHelper {

    public interface SubscribeListener {
        void onSuccess();
    }

    /**
     * Passes 0 as the game id whatever gameId holds and always asks for a state broadcast. A
     * follow started here therefore never triggers the game detail fetch that a positive id would.
     */
    public static void follow(int gameId, int fid, ForumStat forumStat, SubscribeListener subscribeListener) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        // One ForumStat reports two events: the page is set for the click and then switched before
        // the exposure, so the order of these steps matters.
        forumStat.page = "btn_gz";
        forumStat.boardId = fid;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow";
        forumStat.sendExposure(false);
        requestSubscribe(0, fid, forumStat, false, subscribeListener, true);
    }

    /**
     * Like follow, but keeps gameId, so a positive id also syncs the related game after success;
     * the caller also chooses whether to broadcast.
     */
    public static void followWithCallback(int gameId, int fid, ForumStat forumStat, SubscribeListener subscribeListener, boolean notifyState) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        forumStat.page = "btn_gz";
        forumStat.boardId = fid;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow";
        forumStat.sendExposure(false);
        requestSubscribe(gameId, fid, forumStat, false, subscribeListener, notifyState);
    }

    public static void unfollow(int gameId, int fid, ForumStat forumStat, SubscribeListener subscribeListener, boolean notifyState) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        forumStat.page = "btn_qxgz";
        forumStat.boardId = fid;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow_cancel";
        forumStat.sendExposure(false);
        requestSubscribe(gameId, fid, forumStat, true, subscribeListener, notifyState);
    }

    /**
     * Both toast strings are resolved now, but the request itself is sent from
     * SubscribeCallback.onSuccess, so nothing is sent if login fails or is cancelled.
     */
    public static void requestSubscribe(int gameId, int fid, ForumStat forumStat, boolean unsubscribe, SubscribeListener subscribeListener, boolean notifyState) {
        String successMsg = BrivoViaClientApplication.getUpgradedApplication().getString(unsubscribe ? R.string.forum_unSubscribe_success : R.string.forum_subscribe_success);
        AccountManagerProvider.getInstance().login(StatSource.create("bbs"), new SubscribeCallback(fid, unsubscribe, forumStat, successMsg, subscribeListener, notifyState, gameId, BrivoViaClientApplication.getUpgradedApplication().getString(unsubscribe ? R.string.forum_unSubscribe_fail : R.string.forum_subscribe_fail)));
    }
}
