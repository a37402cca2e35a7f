/*
 * Receives the core's "updateProgress" SetupTask, logs a progress value read with invokeO(10017)
 * and forwards the task to every pending TaskListener.
 */
package cn.brivovia.u3wrap.core;

import android.util.Log;
import android.webkit.ValueCallback;

import com.uc.webview.export.utility.SetupTask;

final class ProgressCallback implements ValueCallback {

    final UCCoreWrap manager;

    ProgressCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupTask setupTask = (SetupTask) value;
        // The result is cast to Integer and unboxed, so a null or non-Integer return throws here
        // and the forwarding below does not run.
        Log.d("coreTest", "callbakc value progress:" + ((Integer) setupTask.invokeO(10017)).intValue());
        for (UCCoreWrap.TaskListener listener : this.manager.pendingListeners) {
            listener.onEvent("updateProgress", setupTask);
        }
    }

}
