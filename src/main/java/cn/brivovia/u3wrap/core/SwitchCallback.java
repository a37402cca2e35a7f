/*
 * Handles the core "switch" event. When the active core type is not 2, it runs an InitTask for the
 * UI thread, turns initCostMs into an elapsed time, logs the core type, keeps the SDK build time
 * under "sdk_seq" in the "u3_config" preferences and sends a "u3_init" event and a success ABI
 * stat. In every case it then starts the Apollo player load and forwards the task to each pending
 * TaskListener.
 */
package cn.brivovia.u3wrap.core;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.util.LogTags;
import cn.brivovia.u3wrap.api.AppSettings;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.stat.U3Stat;

import com.uc.webview.export.WebView;
import com.uc.webview.export.utility.SetupTask;

/**
 * 核心初始化切换时回调处理
 */
final class SwitchCallback implements ValueCallback {

    final UCCoreWrap manager;

    SwitchCallback(UCCoreWrap manager) {
        this.manager = manager;
    }

    @Override
    public final void onReceiveValue(Object value) {
        SetupTask setupTask = (SetupTask) value;
        // Core type 2 skips the whole block, stats included; UCCoreWrap.getCoreType also reports 2
        // when debug mode is off.
        if (WebView.getCoreType() != 2) {
            TaskExecutor.execute(
                    new InitTask(this.manager, "UCCoreWrap[postResult]", ThreadType.UI));
            UCCoreWrap ucCoreWrap = this.manager;
            // Example: a stored start time of 1000 and a current time of 1350 leave initCostMs at
            // 350, the value sent as "dur" below; a second pass would subtract again, so this runs
            // once per switch.
            ucCoreWrap.initCostMs = System.currentTimeMillis() - ucCoreWrap.initCostMs;
            if (H5Log.isReady()) {
                H5Log.info("uccore", "初始化耗时: " + ucCoreWrap.initCostMs);
                H5Log.warn("uccore", "U3内核类型：" + WebView.getCoreType());
            }
            if (LogTags.isTagEnabled(LogTags.printLogKey)) {
                Log.i(LogTags.printLogKey, "UCCore switch to CoreType=" + WebView.getCoreType() + " finished.");
                AppSettings.getInstance().setStringOption(LogTags.printLogTag, "U3 init success, cpu abi is "
                        + UCCoreWrap.getCpuAbis(this.manager) + ",coreType = " + WebView.getCoreType());
            }
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = this.manager.context.getSharedPreferences("u3_config", 0);
            String str = null;
            if (sharedPreferences.contains("sdk_seq")) {
                str = sharedPreferences.getString("sdk_seq", null);
            }

            if (LogTags.isTagEnabled(LogTags.printLogKey)) {
                Log.i(LogTags.printLogKey, "已经安装的u3版本是" + str);
            }
            // Rewritten only when missing or different from Build.TIME, so an unchanged SDK causes
            // no write; commit() writes synchronously.
            if (TextUtils.isEmpty(str) || !com.uc.webview.export.Build.TIME.equals(str)) {
                sharedPreferences.edit().putString("sdk_seq", com.uc.webview.export.Build.TIME).commit();
            }
            LogTags.isDebugEnabled();
            UCCoreWrap ucCoreWrap2 = this.manager;
            WaEvent event = WaEvent.create("u3_init");
            event.addParam("dur", String.valueOf(ucCoreWrap2.initCostMs));
            event.addParam("first", "false");
            event.addParam("core_type", String.valueOf(WebView.getCoreType()));
            U3Stat.sendU3Event(event);
            U3Stat.sendAbis(true, UCCoreWrap.getCpuAbis(this.manager));
        }
        // Runs even for core type 2, so every switch attempts the Apollo load, within
        // ApolloManager's three-attempt cap.
        this.manager.apolloManager.init(this.manager.context);
        // Listeners are told only after the Apollo load has been started.
        for (UCCoreWrap.TaskListener listener : this.manager.pendingListeners) {
            listener.onEvent("switch", setupTask);
        }
    }

}
