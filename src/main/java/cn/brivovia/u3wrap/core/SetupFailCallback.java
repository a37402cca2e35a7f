/*
 * Handles the core setup "exception" event. It runs an InitTask for the UI thread, takes the
 * exception message, records it in the log and in AppSettings when the print-log tag is on, and
 * sends a "u3_init_f" stat plus a failed ABI stat with the device's CPU ABIs. Finally it forwards
 * the SetupTask to each pending TaskListener.
 */
package cn.brivovia.u3wrap.core;

import android.util.Log;
import android.webkit.ValueCallback;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.stat.wa.WaValueEvent;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.stat.U3Stat;

import com.uc.webview.export.utility.SetupTask;

/**
 * 核心初始化失败时回调处理
 */
final class SetupFailCallback implements ValueCallback {

    final UCCoreWrap manager;

    SetupFailCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupTask setupTask = (SetupTask) value;
        // Queued before any reporting, so the result step does not wait for the stats below.
        TaskExecutor.execute(
                new InitTask(this.manager, "UCCoreWrap[postResult]", ThreadType.UI));
        // Starts as an empty string, so a task without an exception still gives a non-null message
        // for the log and the stats.
        String message = "";
        if (setupTask.getException() != null) {
            message = setupTask.getException().getMessage();
        }
        if (LogTags.isTagEnabled(LogTags.printLogKey)) {
            Log.w(LogTags.printLogKey, "UCCore exception: " + message);
            // Overwrites the value stored under printLogTag with this error text.
            AppSettings.getInstance().setStringOption(LogTags.printLogTag, "U3 init error:" + message);
        }
        String abis = UCCoreWrap.getCpuAbis(this.manager);
        WaValueEvent event = WaValueEvent.create("u3_init_f");
        event.addParam("emsg", WaStatUtils.encodeParam(message));
        // The message is encoded before sending, while the ABI list is added as built, trailing
        // space included.
        event.addParam("first", "false");
        event.addParam("abis", abis);
        WaStatUtils.sendLegacyEvent("ctu3", event);
        // Failure counterpart of the sendAbis(true, ...) call made in SwitchCallback after a
        // successful switch.
        U3Stat.sendAbis(false, UCCoreWrap.getCpuAbis(this.manager));
        if (H5Log.isReady()) {
            H5Log.warn("uccore", "UCCore init fail: cpu abi is " + UCCoreWrap.getCpuAbis(this.manager));
        }
        for (UCCoreWrap.TaskListener listener : this.manager.pendingListeners) {
            listener.onEvent("exception", setupTask);
        }
    }
}
