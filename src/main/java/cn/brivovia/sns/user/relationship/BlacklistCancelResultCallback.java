/*
 * Handles the reply to a remove-from-blacklist request for one target user. On success it shows
 * either the cancel-success text (blacklist status 2 or 0) or the server message. It then reports
 * result=true, the BlacklistResult and the target id to the listener and as a blacklist
 * state-change event. On error it shows a status-based message and reports result=false with a
 * BlacklistResult built from the error code and message.
 */
package cn.brivovia.sns.user.relationship;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;

import elritia.wk.R;

final class BlacklistCancelResultCallback implements BaseNetRequest.ResultCallback {

    BlacklistCancelResultCallback(RelationshipController controller, long targetUcid, IResultListener listener) {
        this.controller = controller;
        this.targetUcid = targetUcid;
        this.listener = listener;
    }

    final RelationshipController controller;

    final long targetUcid;

    final IResultListener listener;

    @Override
    public final void onSuccess(Request request, Parcelable result) {
        BlacklistResult blacklistResult = (BlacklistResult) result;

        StatLogger.log("取消拉黑成功");

        // Statuses 2 and 0 count as no longer blacklisted. Unlike the add path, RelationshipModel
        // is not touched here.
        if (blacklistResult.getBlacklistStatus() == 2 || blacklistResult.getBlacklistStatus() == 0) {
            Context context = this.controller.host.getContext();
            DensityUtil.showToast(context.getString(R.string.txt_blacklist_cancel_user_success));
        } else {
            DensityUtil.showToast(blacklistResult.msg);
        }

        // result=true is sent for every successful reply, including statuses that only show the
        // server's message.
        Bundle result1 = new Bundle();
        result1.putBoolean("result", true);
        result1.putParcelable("key_bundle_relationship_result", blacklistResult);
        result1.putLong("targetUcid", this.targetUcid);
        if (this.listener != null) {
            this.listener.onResult(result1);
        }
        this.controller.dispatchEvent("sns_relationship_blacklist_state_change", result1);
    }

    @Override
    public final void onError(Request request, long errorCode, int status, String errMsg) {
        StatLogger.log("取消拉黑失败");

        String message;
        // Status 1 maps to network-unavailable. Otherwise errMsg is used, falling back to
        // server-busy when it is null or empty.
        if (status == 1) {
            Context context = this.controller.host.getContext();
            message = context.getString(R.string.network_unavailable);
        } else { // 取消拉黑失败
            if (!TextUtils.isEmpty(errMsg)) {
                message = errMsg;
            } else {
                Context context = this.controller.host.getContext();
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
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
        this.controller.dispatchEvent("sns_relationship_blacklist_state_change_error", resultData);
    }
}
