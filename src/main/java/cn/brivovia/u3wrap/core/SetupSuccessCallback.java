/*
 * Forwards the core's "success" SetupTask to every pending TaskListener and does nothing else; the
 * result posting and stats for a working core happen in SwitchCallback.
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import com.uc.webview.export.utility.SetupTask;

final class SetupSuccessCallback implements ValueCallback {

    final UCCoreWrap manager;

    SetupSuccessCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupTask setupTask = (SetupTask) value;
        for (UCCoreWrap.TaskListener listener : this.manager.pendingListeners) {
            listener.onEvent("success", setupTask);
        }
    }

}
