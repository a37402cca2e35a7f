/*
 * When the float view reports that it is dismissed, drops the manager's view and the singleton so
 * the next getInstance builds a new view, then logs the recycle.
 */
package cn.brivovia.library.notify;

import cn.brivovia.library.stat.log.StatLogger;

final class RecycleListenerImpl implements FloatNotifyView.DismissCallback {

    final FloatNotifyManager manager;

    RecycleListenerImpl(FloatNotifyManager _owner) {
        manager = _owner;
    }

    @Override
    public void onDismissed() {
        manager.notifyView = null;
        FloatNotifyManager.instance = null;
        StatLogger.log("floatNotifyView#recycle");
    }
}
