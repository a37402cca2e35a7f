package cn.brivovia.modules.forum;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.modules.forum.request.FavForumRequest;
import cn.brivovia.modules.forum.stat.ForumStat;

/**
 * Login callback for a subscribe action; only a successful login sends the board request, failure
 * and cancel do nothing.
 */
final class SubscribeCallback implements AccountCallback {
    final int fid;
    final String failMsg;
    final int gameId;
    final ForumSubscribeHelper.SubscribeListener listener;
    final boolean notifyState;
    final ForumStat statData;
    final String successMsg;
    final boolean unsubscribe;

    SubscribeCallback(int i, boolean z, ForumStat forumStat, String str, ForumSubscribeHelper.SubscribeListener subscribeListener, boolean z2, int i2, String str2) {
        this.fid = i;
        this.unsubscribe = z;
        this.statData = forumStat;
        this.successMsg = str;
        this.listener = subscribeListener;
        this.notifyState = z2;
        this.gameId = i2;
        this.failMsg = str2;
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onSuccess() {
        // fid is the board id; unsubscribe picks between follow and unfollow on the server.
        NetworkRequestManager.getInstance().sendRequest(new FavForumRequest(this.fid, this.unsubscribe), new SubscribeResultListener(this));
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onFailure(String str) {
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onCancel() {
    }
}
