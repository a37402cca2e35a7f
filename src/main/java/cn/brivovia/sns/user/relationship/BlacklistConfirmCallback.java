/*
 * Receives the choice from a blacklist confirmation dialog. onResult records a tracking event and
 * starts a BlacklistAddTask for the target in extras. The task's reply goes to
 * BlacklistAddResultCallback, which reads this object's controller and listener. onConfirm instead
 * sends the listener a failed placeholder result and makes no request.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.sns.user.relationship.model.BlacklistAddTask;
import cn.brivovia.sns.user.relationship.model.BlacklistResult;

final class BlacklistConfirmCallback implements MessageBoxDialog.ResultListener {

    BlacklistConfirmCallback(RelationshipController controller, Bundle args, String page, String action, IResultListener listener) {
        this.controller = controller;
        this.extras = args;
        this.statPage = page;
        this.statAction = action;
        this.listener = listener;
    }

    final RelationshipController controller;

    /**
     * extras must hold "targetUcid", since a missing key reads as 0 from Bundle.getLong.
     */
    final Bundle extras;

    final String statPage;

    final String statAction;

    final IResultListener listener;

    @Override
    public final void onResult(boolean status) {
        final long targetUcid = this.extras.getLong("targetUcid");

        // The stat event is recorded before the request starts, whatever its outcome.
        StatManager.getInstance().recordWithSub("btn_cfmblack", this.statPage, this.statAction);

        // The status argument is ignored, so any call to onResult sends the request.
        new BlacklistAddTask(targetUcid).requestWithResultCallback(new BlacklistAddResultCallback(this, targetUcid));
    }

    @Override
    public final void onConfirm() {
        // 构造参数
        BlacklistResult result = new BlacklistResult(-1, "", -1);
        Bundle resultData = new Bundle();
        resultData.putParcelable("key_bundle_relationship_result", result);
        resultData.putBoolean("result", false);
        // 回调
        if (listener != null) {
            listener.onResult(resultData);
        }
    }
}
