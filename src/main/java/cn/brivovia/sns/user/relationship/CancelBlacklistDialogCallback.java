/*
 * Handles the dialog that FollowUserResultCallback shows for error code 5006405. onResult records
 * a stat event and retries the follow with the parent's extras and listener, passing true.
 * onConfirm does nothing.
 */
package cn.brivovia.sns.user.relationship;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class CancelBlacklistDialogCallback implements MessageBoxDialog.ResultListener {

    CancelBlacklistDialogCallback(FollowUserResultCallback parent, String statParam) {
        this.parent = parent;
        this.statParam = statParam;
    }

    final FollowUserResultCallback parent;

    final String statParam;

    @Override
    public final void onResult(boolean status) {
        StatManager.getInstance().recordArgs("btn_cancelblack", this.statParam);

        // The retry passes true, whereas LoginResumeCallback passes false to the same method.
        this.parent.controller.followUser(this.parent.extras, this.parent.listener, true);
    }

    @Override
    public final void onConfirm() {

    }
}
