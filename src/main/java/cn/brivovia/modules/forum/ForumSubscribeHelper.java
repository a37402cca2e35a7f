package cn.brivovia.modules.forum;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.modules.forum.stat.ForumStat;

import elritia.wk.R;

/**
 * Follow and unfollow a forum board after making sure the user is logged in, and log click and
 * exposure stats on the way.
 */
public final class ForumSubscribeHelper {

    public interface SubscribeListener {
        void onSuccess();
    }

    /**
     * The first int is ignored here and 0 is passed as the game id, so a plain follow never
     * triggers the game follow step.
     */
    public static void follow(int i, int i2, ForumStat forumStat, SubscribeListener subscribeListener) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        // Page is set twice on the same stat object: once for the click event, then again for the
        // exposure.
        forumStat.page = "btn_gz";
        forumStat.boardId = i2;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow";
        forumStat.sendExposure(false);
        requestSubscribe(0, i2, forumStat, false, subscribeListener, true);
    }

    /**
     * The first int is passed on as the game id; a value above 0 also follows or unfollows that
     * game after success.
     */
    public static void followWithCallback(int i, int i2, ForumStat forumStat, SubscribeListener subscribeListener, boolean z) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        forumStat.page = "btn_gz";
        forumStat.boardId = i2;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow";
        forumStat.sendExposure(false);
        requestSubscribe(i, i2, forumStat, false, subscribeListener, z);
    }

    public static void unfollow(int i, int i2, ForumStat forumStat, SubscribeListener subscribeListener, boolean z) {
        if (forumStat == null) {
            forumStat = new ForumStat();
        }
        forumStat.page = "btn_qxgz";
        forumStat.boardId = i2;
        forumStat.sendClick();
        forumStat.page = "recsys_qz_follow_cancel";
        forumStat.sendExposure(false);
        requestSubscribe(i, i2, forumStat, true, subscribeListener, z);
    }

    /**
     * The success and failure texts are looked up now and held by the callback for use when the
     * result comes back.
     */
    public static void requestSubscribe(int i, int i2, ForumStat forumStat, boolean z, SubscribeListener subscribeListener, boolean z2) {
        String string = BrivoViaClientApplication.getUpgradedApplication().getString(z ? R.string.forum_unSubscribe_success : R.string.forum_subscribe_success);
        AccountManagerProvider.getInstance().login(StatSource.create("bbs"), new SubscribeCallback(i2, z, forumStat, string, subscribeListener, z2, i, BrivoViaClientApplication.getUpgradedApplication().getString(z ? R.string.forum_unSubscribe_fail : R.string.forum_subscribe_fail)));
    }
}
