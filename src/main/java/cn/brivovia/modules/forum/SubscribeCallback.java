/*
 * Carries the parameters of one subscribe or unsubscribe from ForumSubscribeHelper through the
 * login step. On login success it sends a FavForumRequest for the board and direction, handing
 * itself to a SubscribeResultListener that reads these fields. Failed or cancelled logins end the
 * flow silently, with no toast and no listener call.
 */
package cn.brivovia.modules.forum;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.modules.forum.request.FavForumRequest;
import cn.brivovia.modules.forum.stat.ForumStat;

final class SubscribeCallback implements AccountCallback {
    final int fid;
    final String failMsg;
    final int gameId;
    final ForumSubscribeHelper.SubscribeListener listener;
    final boolean notifyState;
    final ForumStat statData;
    final String successMsg;
    final boolean unsubscribe;

    /**
     * The parameter order differs from the field order, with gameId and failMsg last, and the call
     * in requestSubscribe follows this order.
     */
    SubscribeCallback(int fid, boolean unsubscribe, ForumStat forumStat, String successMsg, ForumSubscribeHelper.SubscribeListener subscribeListener, boolean notifyState, int gameId, String failMsg) {
        this.fid = fid;
        this.unsubscribe = unsubscribe;
        this.statData = forumStat;
        this.successMsg = successMsg;
        this.listener = subscribeListener;
        this.notifyState = notifyState;
        this.gameId = gameId;
        this.failMsg = failMsg;
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onSuccess() {
        // Only the board id and direction go to the server; the other fields stay here for the
        // result listener and the later game sync.
        NetworkRequestManager.getInstance().sendRequest(new FavForumRequest(this.fid, this.unsubscribe), new SubscribeResultListener(this));
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onFailure(String str) {
    }

    @Override // cn.brivovia.accountadapter.AccountCallback
    public final void onCancel() {
    }
}
