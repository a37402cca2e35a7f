/*
 * Runs after AlipayAuthEncryptTask has encrypted the user id. It writes the encrypted id and an
 * empty errorCode into the result JSON it shares with that task, then sends the JSON to the page
 * as a successful callback.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;

final class AlipayAuthCallbackTask implements Runnable {

    final String encryptedUserId;

    final AlipayAuthEncryptTask task;

    AlipayAuthCallbackTask(AlipayAuthEncryptTask task, String string) {
        this.task = task;
        this.encryptedUserId = string;
    }

    @Override
    public final void run() {
        try {
            this.task.resultJson.put("alipayUserId", this.encryptedUserId);
            this.task.resultJson.put("errorCode", "");
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.task.outer.webView, this.task.outer.callbackId, true, "", this.task.resultJson);
    }
}
