/*
 * Background task that reads the current account's coin notification flag and returns it to the
 * page as {"coinNotification": bool}. It reads the same key that SetCoinNotificationTask writes,
 * so each account keeps its own setting. A flag that was never stored reads as true.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

final class GetCoinNotificationTask extends BaseTask {

    final JSONObject request;

    final WebView webView;

    GetCoinNotificationTask(ThreadType type, ThreadPriority taskQueue, WebView webView, JSONObject request) {
        super(type, taskQueue);
        this.webView = webView;
        this.request = request;
    }

    @Override
    public void run() {
        // The storage key joins the prefix and the ucid; for example, ucid 123 gives
        // "prefs_get_coins_notification_123".
        int ucid = AccountManagerProvider.getInstance().getUcid();
        final boolean coinNotification = AppVersionStep.getInstance()
                .getStorage().getBoolean("prefs_get_coins_notification_" + ucid, true);
        final JSONObject object = new JSONObject();
        // status turns false only if put throws; the callback is sent either way.
        boolean status = true;
        try {
            object.put("coinNotification", coinNotification);
        } catch (JSONException e) {
            status = false;
            StatLogger.debug(e);
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, status, "", object);
    }
}
