/*
 * Stores the page's coin notification choice for the current account, then tells the page it
 * succeeded. It then sends the new value over IPC to CoinBackIPCHandler with command 8. It writes
 * the same key that GetCoinNotificationTask reads.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.ipc.IpcClient;
import cn.brivovia.gamemanager.home.usercenter.CoinBackIPCHandler;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class SetCoinNotificationTask extends BaseTask {

    final JSONObject request;

    final WebView webView;

    SetCoinNotificationTask(ThreadType type, ThreadPriority taskQueue, JSONObject request, WebView webView) {
        super(type, taskQueue);
        this.request = request;
        this.webView = webView;
    }

    @Override
    public void run() {
        // optBoolean gives false when the key is missing or not a boolean, so a bad request turns
        // notifications off.
        final boolean coinNotification = request.optBoolean("coinNotification");
        int ucid = AccountManagerProvider.getInstance().getUcid();
        AppVersionStep.getInstance().getStorage()
                .putBoolean("prefs_get_coins_notification_" + ucid, coinNotification);

        // The page is answered before the IPC send, so its callback does not wait on IPC.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, true, "", null);

        // notify CoinBackIPCHandler via IPC
        Bundle data = new Bundle();
        data.putInt("cmd", 8);
        // The IPC bundle uses the bare prefix as its key, without the ucid.
        data.putBoolean("prefs_get_coins_notification_", coinNotification);
        IpcClient.getInstance().send(CoinBackIPCHandler.class, null, data);
    }
}
