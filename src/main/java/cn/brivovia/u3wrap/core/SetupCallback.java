/*
 * Receives the web core's setup result as a SetupTask, logs a warning when H5Log is ready, and
 * passes the task to the manager's onSetupEvent under the tag "setup".
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import cn.brivovia.u3wrap.log.H5Log;

import com.uc.webview.export.utility.SetupTask;

final class SetupCallback implements ValueCallback {
    final UCCoreWrap manager;

    SetupCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object o) {
        SetupTask setupTask = (SetupTask) o;
        if (H5Log.isReady()) {
            H5Log.warn("uccore", "UCCore setup U3 dex files finished.");
        }
        this.manager.onSetupEvent("setup", setupTask);
    }
}
