/*
 * Handles a dialog choice: onResult, whatever its argument, calls the controller's cancelFollow
 * with the stored extras and listener. onConfirm sends the listener a failed placeholder
 * FollowUserResult and makes no request.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

final class FollowDialogCallback implements MessageBoxDialog.ResultListener {

    FollowDialogCallback(RelationshipController controller, Bundle extras, IResultListener listener) {
        this.controller = controller;
        this.extras = extras;
        this.listener = listener;
    }

    final RelationshipController controller;

    final Bundle extras;

    final IResultListener listener;

    @Override
    public final void onResult(boolean action) {
        this.controller.cancelFollow(this.extras, this.listener);
    }

    @Override
    public final void onConfirm() {
        // 构造参数
        FollowUserResult result = new FollowUserResult(-1, "", -1);
        Bundle resultData = new Bundle();
        resultData.putParcelable("key_bundle_relationship_result", result);
        resultData.putBoolean("result", false);
        // 回调
        if (this.listener != null) {
            this.listener.onResult(resultData);
        }
    }
}
