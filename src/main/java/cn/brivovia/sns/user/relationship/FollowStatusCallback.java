/*
 * Handles the reply to a follow-status query by checking the shared RelationshipModel follow cache
 * against the server's answer and then passing the result on. For a successful reply the state
 * decides whether the target belongs in the cache, and any mismatch is logged as a warning and
 * corrected. Success and failure both reach the optional listener and a controller notification,
 * with failure wrapped in a FollowUserResult of state -1.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.request.listener.RequestCallback;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.sns.user.relationship.model.RelationshipModel;

final class FollowStatusCallback implements RequestCallback {
    final RelationshipController controller;
    final long ucid;
    final IResultListener listener;

    FollowStatusCallback(RelationshipController controller, long ucid, IResultListener listener) {
        this.controller = controller;
        this.ucid = ucid;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Request request, Parcelable parcelable) {
        FollowUserResult result = (FollowUserResult) parcelable;
        // result can be null here; the log then prints "null", and the bundle below still reports
        // "result" true with a null parcelable.
        StatLogger.debug("查询关注状态：%s", result != null ? Integer.valueOf(result.getFollowStatus()) : "null");
        // Only a non-null, successful reply touches the cache; any state other than 0 to 3 falls
        // to default and leaves it unchanged.
        if (result != null && result.isSuccess()) {
            switch (result.state) {
                // not followed by us
                case 0:
                case 2:
                    if (RelationshipModel.getInstance().isFollowing(this.ucid)) {
                        StatLogger.warn("Find user non-followed but inside the cache follow list, auto fixed it (ucid=%d)", Long.valueOf(this.ucid));
                        RelationshipModel.getInstance().removeFollow(this.ucid);
                        break;
                    }
                    break;
                // followed by us
                case 1:
                case 3:
                    if (!RelationshipModel.getInstance().isFollowing(this.ucid)) {
                        StatLogger.warn("Find user followed but NOT inside the cache follow list, auto fixed it (ucid=%d)", Long.valueOf(this.ucid));
                        RelationshipModel.getInstance().addFollow(this.ucid);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        // Unlike the unfollow reply, this bundle carries no "targetUcid" key.
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", true);
        bundle.putParcelable("key_bundle_relationship_result", result);
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
        this.controller.sendNotification("sns_relationship_follow_user_state_change", bundle);
    }

    @Override
    public final void onFailure(Request request, long j, int i, String str) {
        StatLogger.debug("查询关注状态失败：" + str);
        // The long error code is cast to int, dropping high bits for values beyond int range, and
        // the state is set to -1.
        FollowUserResult fromError = new FollowUserResult((int) j, str, -1);
        Bundle bundle = new Bundle();
        bundle.putBoolean("result", false);
        bundle.putParcelable("key_bundle_relationship_result", fromError);
        if (this.listener != null) {
            this.listener.onResult(bundle);
        }
        this.controller.sendNotification("sns_relationship_follow_user_state_change_error", bundle);
    }
}
