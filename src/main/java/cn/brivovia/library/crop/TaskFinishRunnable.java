package cn.brivovia.library.crop;

/**
 * The end of a task run with a progress dialog: the task stops following the activity and the
 * dialog goes away.
 */
final class TaskFinishRunnable implements Runnable {
    final CropUtils.ProgressDialogTask task;

    TaskFinishRunnable(CropUtils.ProgressDialogTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.activity.removeListener(task);
        if (task.dialog.isShowing()) {
            task.dialog.dismiss();
        }
    }
}
