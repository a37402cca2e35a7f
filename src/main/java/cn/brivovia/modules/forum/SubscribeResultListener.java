/*
 * Handles the server's answer to a board subscribe change, using the settings kept in its
 * SubscribeCallback. A true result logs success, shows a toast, calls the caller's listener and
 * optionally broadcasts the new state. For a positive game id it also fetches the game details so
 * FollowGameListener can sync the game follow. A false result or a transport error shows a failure
 * toast instead.
 */
package cn.brivovia.modules.forum;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.modules.forum.stat.ForumStat;

final class SubscribeResultListener implements RequestManager.RequestListener2 {
    final SubscribeCallback owner;

    SubscribeResultListener(SubscribeCallback callback) {
        this.owner = callback;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // A missing result key counts as failure.
        boolean success = bundle.getBoolean("result", false);
        bundle.getString("message");
        if (success) {
            ForumStat forumStat = this.owner.statData;
            forumStat.page = this.owner.unsubscribe ? "btn_qxgzsuccess" : "btn_gzsuccess";
            forumStat.sendClick();
            DensityUtil.showToast(this.owner.successMsg, 500);
            if (this.owner.listener != null) {
                this.owner.listener.onSuccess();
            }
            // The broadcast carries the board id and a state that is true after an unsubscribe and
            // false after a subscribe.
            if (this.owner.notifyState) {
                BizMessage message = BizMessage.create("forum_forum_subscribe_state_change");
                Bundle messageData = new Bundle();
                messageData.putInt("fid", this.owner.fid);
                messageData.putBoolean("state", this.owner.unsubscribe);
                message.data = messageData;
                GenericFramework.getInstance().getMessageCenter().send(message);
            }
            // Example: followWithCallback with gameId 12 reaches this request, while follow passes
            // 0 and ends before it.
            if (this.owner.gameId > 0) {
                NetworkRequestManager.getInstance().sendRequest(ApiRequests.getGameDetail(String.valueOf(this.owner.gameId), false), new FollowGameListener(this));
                return;
            }
            return;
        }
        // The server's msgs text takes precedence over the stored fail text. The toast is skipped
        // only for one specific state code; a missing state reads as -1, so the toast still shows.
        String failText = bundle.getString("msgs", this.owner.failMsg);
        if (bundle.getInt("state", -1) != 5001403) {
            DensityUtil.showToast(failText, 500);
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int connectionStatusCode, int extra, String resultMsg) {
        // A blank transport message falls back to the prepared fail text; the caller's listener is
        // not told about failures.
        DensityUtil.showToast(StringUtils2.isBlank(resultMsg) ? this.owner.failMsg : resultMsg, 500);
    }
}
