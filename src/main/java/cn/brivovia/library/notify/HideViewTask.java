/*
 * Posted by FloatNotifyManager.show to auto-hide after the duration; it first tells any float
 * listener, then hides the view.
 */
package cn.brivovia.library.notify;

final class HideViewTask implements Runnable {

    final FloatNotifyView view;

    HideViewTask(FloatNotifyView _owner) {
        view = _owner;
    }

    @Override
    public void run() {
        if (null != view.floatListener) {
            view.floatListener.onShow();
        }
        view.hide();
    }
}
