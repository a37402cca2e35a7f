/*
 * Tells the user that no newer version exists: run on the UI thread by the checker, it dismisses
 * the loading dialog and shows the checker's message box, creating the box on first use and
 * reusing it afterwards.
 */
package cn.brivovia.gamemanager.upgrade;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class NoNewVersionTask extends BaseTask {
    final ManualUpdateChecker owner;

    NoNewVersionTask(ManualUpdateChecker owner, String name, ThreadType threadType) {
        super(name, threadType);
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.progressDialog.dismiss();

        if (owner.messageDialog == null) {
            owner.messageDialog = new MessageBoxDialog(owner.context);
            owner.messageDialog.setOnCancelListener(new ManualCheckCancelListener(owner));
        }

        // The result listener is replaced on every run, while the cancel listener is attached only
        // when the box is first created.
        owner.messageDialog.listener = new ManualCheckDialogListener(owner);
        owner.messageDialog.setTitle("更新提示");
        owner.messageDialog.setButton1Text("确定");
        owner.messageDialog.setMessageHtml("已经是最新版本!");
        owner.messageDialog.setTitleTag(null);
        owner.messageDialog.showDialogWithOptions(false, false);
    }

}
