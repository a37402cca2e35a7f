package cn.brivovia.library.notify;

import cn.brivovia.gamemanager.modules.notice.pojo.NotifyItem;
import cn.brivovia.library.task.TaskExecutor;

/**
 * Shows a queued notify item as a float notice on the main thread, unless the float dialog came
 * up in the meantime.
 */
final class ShowNotifyTask implements Runnable {
    final CleanDialog dialog;
    final NotifyItem item;
    final NotifyListener listener;

    ShowNotifyTask(CleanDialog dialog, NotifyItem item, NotifyListener listener) {
        this.dialog = dialog;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        TaskExecutor.postToUi(new ShowNoticeTask(FloatNotifyManager.getInstance(), item, listener));
    }
}
