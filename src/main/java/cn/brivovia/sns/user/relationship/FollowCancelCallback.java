/*
 * Handles the server reply to an unfollow request: it shows a toast, updates the shared
 * RelationshipModel caches, and reports the outcome to an optional IResultListener and to
 * controller notifications. On a response the target is always dropped from the follow cache, and
 * status 2 also adds it to the fans cache and sends a friend-removed notice first. On failure a
 * FollowUserResult with state -1 is built so listeners get the same bundle keys with "result"
 * false.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.listener.RequestCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.sns.user.relationship.model.RelationshipModel;

import elritia.wk.R;

final class FollowCancelCallback implements RequestCallback {
    final RelationshipController controller;
    final long ucid;
    final IResultListener listener;

    FollowCancelCallback(RelationshipController controller, long ucid, IResultListener listener) {
        this.controller = controller;
        this.ucid = ucid;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Request request, Parcelable parcelable) {
        FollowUserResult result = (FollowUserResult) parcelable;
        // Statuses 0 and 2 show the success text; any other status shows the server message, or
        // the generic failure string when it is empty, yet everything below still runs as for a
        // success.
        String msg = result.getFollowStatus() == 2 || result.getFollowStatus() == 0 ? this.controller.environment.getContext().getString(R.string.txt_follow_cancel_user_success) : !TextUtils.isEmpty(result.msg) ? result.msg : this.controller.environment.getContext().getString(R.string.txt_follow_cancel_user_fail);
        DensityUtil.showToast(msg);
        RelationshipModel.getInstance().removeFollow(this.ucid);
        // status 2: the target still follows us, so the friendship ends
        if (result.getFollowStatus() == 2) {
            RelationshipModel.getInstance().addFansCache(this.ucid);
            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", this.ucid);
            this.controller.sendNotification("sns_relationship_friend_removed", bundle);
        }
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean("result", true);
        resultBundle.putParcelable("key_bundle_relationship_result", result);
        resultBundle.putLong("targetUcid", this.ucid);
        // The listener is optional; when it is null only the notifications below report the
        // outcome.
        if (this.listener != null) {
            this.listener.onResult(resultBundle);
        }
        // All three notifications share one bundle, so every receiver sees the same "result",
        // result parcelable and "targetUcid" keys.
        this.controller.sendNotification("sns_relationship_follow_user_state_change", resultBundle);
        this.controller.sendNotification("sns_relationship_follow_unfollow_user_state_change", resultBundle);
        this.controller.sendNotification("sns_relationship_reduce_follow_user", resultBundle);
    }

    @Override
    public final void onFailure(Request request, long code, int requestError, String errorMessage) {
        StatLogger.debug("取消关注失败：" + errorMessage);
        // requestError 1 picks the network-unavailable text; otherwise the server message is
        // shown, falling back to the server-busy string when it is empty.
        String msg = requestError == 1 ? this.controller.environment.getContext().getString(R.string.network_unavailable) : !TextUtils.isEmpty(errorMessage) ? errorMessage : this.controller.environment.getContext().getString(R.string.text_server_busy);
        DensityUtil.showToast(msg);
        // The long code is cast to int, so codes outside int range lose their high bits.
        FollowUserResult followUserResult = new FollowUserResult((int) code, errorMessage, -1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", false);
        bundle.putParcelable("key_bundle_relationship_result", followUserResult);
        bundle.putLong("targetUcid", this.ucid);
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
        this.controller.sendNotification("sns_relationship_follow_user_state_change_error", bundle);
    }
}
