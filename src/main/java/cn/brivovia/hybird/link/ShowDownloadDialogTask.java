/*
 * Shows the cancelable loading dialog on the topmost activity and wires both its cancel and its
 * button to the handler's cancelled flag.
 */
package cn.brivovia.hybird.link;

import android.app.Activity;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.SingleButtonDialog;

final class ShowDownloadDialogTask extends BaseTask {
    final DownloadHandler owner;

    ShowDownloadDialogTask(DownloadHandler handler, String name, ThreadType threadType) {
        super(name, threadType);
        owner = handler;
    }

    @Override public final void run() {
        try {
            Activity topActivity = GenericFramework.getInstance().getActivityStack().getTopActivity();
            // With no live top activity no dialog is created, owner.dialog stays null and later
            // dismissDialog calls do nothing.
            if ((topActivity != null) && (!topActivity.isFinishing())) {
                owner.dialog = new SingleButtonDialog(topActivity);
                owner.dialog.setCancelable(true);
                owner.dialog.setOnCancelListener(new DownloadCancelListener(owner));
                owner.dialog.callback = new DownloadDialogCallback(owner);
                owner.dialog.button.setText("关闭");
                owner.dialog.messageView.setText("链接下载资源中...");
                // show is guarded separately, so a failure there is logged while the dialog stays
                // assigned to the owner.
                try { owner.dialog.show(); } catch (Exception e) { StatLogger.logException(e); }
            }
        } catch (Exception e) { StatLogger.logError(e); }
    }
}
