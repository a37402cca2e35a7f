/*
 * Handles the two inner buttons of the share result dialog. Each button broadcasts the share
 * result with the stored game id: the left button with showGame false and the right button with
 * showGame true. Any other view id does nothing.
 */
package cn.brivovia.share.core;

import android.app.Activity;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.uilib.adapter.dialog.base.Dialog;

import elritia.wk.R;

final class ShareDialogButtonListener implements Dialog.DialogClickListener {
    final ShareDialogItemListener itemListener;
    final View view;

    ShareDialogButtonListener(ShareDialogItemListener itemListener, View view) {
        this.itemListener = itemListener;
        this.view = view;
    }

    @Override
    public void onClick() {
        // Dispatches on the id of the view handed over by ShareDialogItemListener. The code
        // becomes 3 when the share succeeded and 4 otherwise. Cancellation (5) never reaches this
        // dialog, because ShareDialogCallback broadcasts it directly.
        switch (view.getId()) {
            case R.id.btn_left:
                // 留在当前页
                Activity currentActivity = GenericFramework.getInstance().getNavigator().getCurrentActivity();
                // When no activity is in front, nothing is broadcast for either button.
                if (null != currentActivity) {
                    ShareHelper.sendShareResultBroadcast(currentActivity,
                            (itemListener.shareType == 3) ? 3 : 4, false,
                            itemListener.gameId);
                }
                break;
            case R.id.btn_right:
                // 回到游戏
                Activity currentActivity1 = GenericFramework.getInstance().getNavigator().getCurrentActivity();
                if (null != currentActivity1) {
                    ShareHelper.sendShareResultBroadcast(currentActivity1,
                            (itemListener.shareType == 3) ? 3 : 4, true,
                            itemListener.gameId);
                }
                break;
            default:
                break;
        }

    }
}
