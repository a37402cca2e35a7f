/*
 * Receives the web core's load result as a SetupTask, logs a warning when H5Log is ready, and
 * passes the task to the manager's onSetupEvent under the tag "load".
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import cn.brivovia.u3wrap.log.H5Log;

import com.uc.webview.export.utility.SetupTask;

final class LoadCallback implements ValueCallback {
    final UCCoreWrap manager;

    LoadCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object o) {
        SetupTask setupTask = (SetupTask) o;
        if (H5Log.isReady()) {
            H5Log.warn("uccore", "UCCore load U3 so files finished.");
        }
        this.manager.onSetupEvent("load", setupTask);
    }
}
