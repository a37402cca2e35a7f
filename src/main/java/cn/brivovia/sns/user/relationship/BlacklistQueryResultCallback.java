/*
 * Reports the outcome of a blacklist-status query. Success sends result=true and the
 * BlacklistResult to the listener and as a blacklist state-change event. Failure logs the error,
 * wraps its code and message in a BlacklistResult, and sends result=false as an error event.
 * Unlike the add and cancel callbacks, it shows no toast and puts no target id in the Bundle.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;

final class BlacklistQueryResultCallback implements BaseNetRequest.ResultCallback {

    BlacklistQueryResultCallback(RelationshipController browserController, IResultListener listener) {
        this.controller = browserController;
        this.listener = listener;
    }

    final RelationshipController controller;

    final IResultListener listener;

    @Override
    public final void onSuccess(Request request, Parcelable result) {
        BlacklistResult dataResult = (BlacklistResult) result;
        // This is the same state-change event the add and cancel callbacks dispatch, so its
        // listeners also receive plain query results.
        StatLogger.log("查询拉黑状态：%s", dataResult.getBlacklistStatus());

        Bundle resultData = new Bundle();
        resultData.putBoolean("result", true);
        resultData.putParcelable("key_bundle_relationship_result", dataResult);
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
        this.controller.dispatchEvent("sns_relationship_blacklist_state_change", resultData);
    }

    @Override
    public final void onError(Request request, long errorCode, int status, String errMsg) {
        StatLogger.log("查询拉黑状态失败：" + errMsg);

        // 构造参数
        BlacklistResult dataResult = new BlacklistResult((int) errorCode, errMsg, -1);
        Bundle resultData = new Bundle();
        resultData.putBoolean("result", false);
        resultData.putParcelable("key_bundle_relationship_result", dataResult);
        // 回调
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
        this.controller.dispatchEvent("sns_relationship_blacklist_state_change_error", resultData);
    }
}
