/*
 * Handles the reply to an add-to-blacklist request started by BlacklistConfirmCallback, reaching
 * the controller and listener through that parent. When the reply's blacklist status is 1 or 3, it
 * shows a success toast and removes the target from the follow set and fans cache. It then
 * broadcasts a follow state change and, if the target was a friend, a friend-removed event. Any
 * other status only shows the server message. Every successful reply then reports result=true,
 * while errors show a status-based message and report result=false as an error event.
 */
package cn.brivovia.sns.user.relationship;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.sns.user.relationship.model.RelationshipModel;

import elritia.wk.R;

final class BlacklistAddResultCallback implements BaseNetRequest.ResultCallback {

    /**
     * parent supplies the controller and listener, and targetUcid is the user being blacklisted.
     */
    BlacklistAddResultCallback(BlacklistConfirmCallback parent, long targetUcid) {
        this.parent = parent;
        this.targetUcid = targetUcid;
    }

    final BlacklistConfirmCallback parent;

    final long targetUcid;

    @Override
    public final void onSuccess(Request request, Parcelable result) {
        // This is an unchecked cast, so a result of any other type throws ClassCastException here.
        BlacklistResult blacklistResult = (BlacklistResult) result;

        StatLogger.log("拉黑成功");

        // Only statuses 1 and 3 count as a completed blacklist. For example, status 2 falls to the
        // else branch and shows blacklistResult.msg instead.
        if (blacklistResult.getBlacklistStatus() == 1 || blacklistResult.getBlacklistStatus() == 3) {
            Context context = this.parent.controller.host.getContext();
            DensityUtil.showToast(context.getString(R.string.txt_blacklist_add_user_success));

            final RelationshipModel model = RelationshipModel.getInstance();
            // removeFollow runs only when the model reports the target as followed.
            if (model.isFollowing(this.targetUcid)) {
                model.removeFollow(this.targetUcid);
            }

            // 通知 follow 状态改变
            Bundle followChangeArgs = new Bundle();
            // A synthetic follow result with state 0 and code 2000000 is sent as a follow state
            // change, whether or not the model held the follow.
            FollowUserResult followUserResult = new FollowUserResult();
            followUserResult.state = 0;
            followUserResult.code = 2000000;
            followChangeArgs.putParcelable("key_bundle_relationship_result", followUserResult);
            followChangeArgs.putLong("targetUcid", this.targetUcid);
            this.parent.controller.dispatchEvent(
                "sns_relationship_follow_user_state_change", followChangeArgs);

            // The new-fan and fans-cache entries are removed together, and only when the fans
            // cache holds the target.
            if (model.isInFansCache(this.targetUcid)) {
                model.removeNewFan(this.targetUcid);
                model.removeFansCache(this.targetUcid);
            }

            // 通知 friendlist 的状态改变
            if (this.parent.controller.isFriend(this.targetUcid)) {
                Bundle friendChangeArgs = new Bundle();
                friendChangeArgs.putLong("targetUcid", this.targetUcid);
                this.parent.controller.dispatchEvent(
                    "sns_relationship_friend_removed", friendChangeArgs);
            }
        } else {
            DensityUtil.showToast(blacklistResult.msg);
        }

        // result=true is set even when the branch above showed the server's message, so listeners
        // must read the status from the parcelled BlacklistResult.
        Bundle result1 = new Bundle();
        result1.putBoolean("result", true);
        result1.putParcelable("key_bundle_relationship_result", blacklistResult);
        result1.putLong("targetUcid", this.targetUcid);
        if (this.parent.listener != null) {
            this.parent.listener.onResult(result1);
        }
        this.parent.controller.dispatchEvent("sns_relationship_blacklist_state_change", result1);
    }

    @Override
    public final void onError(Request request, long errorCode, int status, String errMsg) {
        StatLogger.log("拉黑失败");

        String message;
        // Status 1 maps to network-unavailable. Otherwise errMsg is used, or server-busy when
        // errMsg is null or empty.
        if (status == 1) {
            Context context = this.parent.controller.host.getContext();
            message = context.getString(R.string.network_unavailable);
        } else { // 拉黑失败
            if (!TextUtils.isEmpty(errMsg)) {
                message = errMsg;
            } else {
                Context context = this.parent.controller.host.getContext();
                message = context.getString(R.string.text_server_busy);
            }
        }
        DensityUtil.showToast(message);

        // 构造参数
        BlacklistResult dataResult = new BlacklistResult((int) errorCode, errMsg, -1);
        Bundle resultData = new Bundle();
        resultData.putBoolean("result", false);
        resultData.putParcelable("key_bundle_relationship_result", dataResult);
        resultData.putLong("targetUcid", this.targetUcid);
        // 回调
        if (this.parent.listener != null) {
            this.parent.listener.onResult(resultData);
        }

        this.parent.controller.dispatchEvent("sns_relationship_blacklist_state_change_error",
            resultData);
    }
}
