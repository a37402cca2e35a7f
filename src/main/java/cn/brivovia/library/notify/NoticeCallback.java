/*
 * Bridges the float view's listener to a ShowNoticeTask: both the dismiss and the show callbacks
 * tell the task's listener about a cancel and report btn_cancel for its item.
 */
package cn.brivovia.library.notify;

/**
 * 关闭的回调
 */
final class NoticeCallback implements FloatNotifyView.FloatNotifyListener {

    final ShowNoticeTask task;

    NoticeCallback(ShowNoticeTask _owner) {
        task = _owner;
    }

    @Override
    public void onDismiss() {
        if (task.listener != null) {
            task.listener.onCancel();
        }
        FloatNotifyManager.reportAction("btn_cancel", task.item);
    }

    /**
     * HideViewTask calls this before its timed hide, so a timeout is reported as a cancel.
     */
    @Override
    public void onShow() {
        if (task.listener != null) {
            task.listener.onCancel();
        }
        FloatNotifyManager.reportAction("btn_cancel", task.item);
    }
}
