/*
 * Answers a key press from a message-box dialog: when the key is Back, it sends the listener a
 * failure Bundle built around a placeholder FollowUserResult, and it returns false for every key,
 * Back included.
 */
package cn.brivovia.sns.user.relationship;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;

final class BackKeyDialogCallback implements MessageBoxDialog.KeyListener {

    BackKeyDialogCallback(RelationshipController browserController, IResultListener listener) {
        this.controller = browserController;
        this.listener = listener;
    }

    final RelationshipController controller;

    final IResultListener listener;

    @Override
    public final boolean onKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // The method never returns true, not even for the Back key.
        return false;
    }
}
