/*
 * Click listener set on the share result dialog builder. It broadcasts code 3 when the stored code
 * is 3 and 4 otherwise, with showGame false and the stored game id, but only while an activity is
 * in front.
 */
package cn.brivovia.share.core;

import android.app.Activity;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.base.Dialog;

final class ShareDialogCompleteListener implements Dialog.DialogClickListener {
    final ShareDialogCallback owner;
    final int shareType;
    final int gameId;

    ShareDialogCompleteListener(ShareDialogCallback owner2, int shareType2, int gameId2) {
        this.owner = owner2;
        this.shareType = shareType2;
        this.gameId = gameId2;
    }

    @Override
    public void onClick() {
        Activity currentActivity1 = GenericFramework.getInstance().getNavigator().getCurrentActivity();
        if (null != currentActivity1) {
            ShareHelper.sendShareResultBroadcast(currentActivity1, (shareType == 3) ? 3 : 4, false,
                    gameId);
        }
    }
}
