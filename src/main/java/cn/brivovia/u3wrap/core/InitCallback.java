/*
 * Receives the web core's init result as a SetupTask, logs a warning when H5Log is ready, and
 * passes the task to the manager's onSetupEvent under the tag "init".
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import cn.brivovia.u3wrap.log.H5Log;

import com.uc.webview.export.utility.SetupTask;

final class InitCallback implements ValueCallback {
    final UCCoreWrap manager;

    InitCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object o) {
        SetupTask setupTask = (SetupTask) o;
        if (H5Log.isReady()) {
            H5Log.warn("uccore", "UCCore init finished.");
        }
        this.manager.onSetupEvent("init", setupTask);
    }
}
