/*
 * A controller that answers two registered messages by trying to show the desktop notification,
 * and one notify event by triggering the "UPGRADE" notice. handleMessage acts only when the IPC
 * process state is available and the MoneyShield config is enabled. It never calls the callback.
 * The action constants are used in the annotations and in the checks, so renaming one changes both
 * at once.
 */
package cn.brivovia.gamemanager.modules.notice;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.gamemanager.modules.notice.trriger.NotifyManager;
import cn.brivovia.library.ipc.IPCProcessState;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.moneyshield.model.config.MoneyShieldConfig;

@RegisterMessages(
        value = {
                DesktopNotificationController.CLEAN_SHOW_ACTION,
                DesktopNotificationController.BACKGROUND_ACTION
        }
)
@NotifyEvent(
        value = DesktopNotificationController.UPGRADE_APP_LIST_ACTION
)
public class DesktopNotificationController extends BaseController {

    public static final String UPGRADE_APP_LIST_ACTION = "base_biz_has_upgrade_app_list";

    public static final String CLEAN_SHOW_ACTION = "notification_try_to_show_clean";

    public static final String BACKGROUND_ACTION = "app_into_background";

    @Override
    public void handleMessage(String action, Bundle args, IResultListener callback) {
        // TextUtils.equals handles a null action without throwing, and both actions lead to the
        // same path.
        if ((TextUtils.equals(action, CLEAN_SHOW_ACTION) || TextUtils.equals(action, BACKGROUND_ACTION))) {
            // Both gates must pass; if either is false the message is dropped and nothing is
            // recorded.
            if (IPCProcessState.getInstance().isAvailable()) {
                if (MoneyShieldConfig.isEnabled()) {
                    DesktopNotificationHelper.tryShow();
                }
            }
        }
    }

    public void resetNotice() {
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Calling equals on the constant avoids a NullPointerException when messageId is null.
        if (UPGRADE_APP_LIST_ACTION.equals(notification.messageId)) {
            // The trigger is handed to TaskRunner instead of running inline in onNotify.
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    NotifyManager.getInstance().trigger("UPGRADE");
                }
            });
        }
    }
}
