package cn.brivovia.gamemanager.download.dialog;

import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;

final class NoSpaceDialogDismissListener
        implements BaseDialog.OnDismissListener {

    // releases the latch only when the dialog was closed without a button click
    @Override
    public final void onDismiss() {
        // The flag is still true only when no button ran, such as on back press or an outside
        // touch. In that case the latch is released here instead.
        if (handled[0]) {
            task.latch.countDown();
        }
    }

    final NoSpaceDialogTask task;
    final boolean handled[];

    NoSpaceDialogDismissListener(NoSpaceDialogTask nospacedialogtask, boolean flag[]) {
        task = nospacedialogtask;
        handled = flag;
    }
}
