package cn.brivovia.library.uilib.adapter;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Asks the server whether the downloaded game has gifts to get; when it has, the gift toast is
 * shown on the UI thread.
 */
final class GiftPopupTask extends BaseTask {

    final GiftPopupWindow popup;

    GiftPopupTask(GiftPopupWindow popup, ThreadType threadType, TaskPriority priority) {
        super(threadType, priority);
        this.popup = popup;
    }

    @Override
    public final void run() {
        if (GiftPopupWindow.checkGiftAvailable(String.valueOf(popup.record.gameId))) {
            TaskExecutor.execute(new GiftToastTask(this, "gift_toast", ThreadType.UI));
        }
    }
}
