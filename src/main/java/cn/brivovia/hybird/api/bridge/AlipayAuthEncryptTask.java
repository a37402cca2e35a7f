/*
 * Encrypts a user id with AES on the thread type chosen by the caller, using the key held by the
 * outer bridge object. It then posts AlipayAuthCallbackTask to the UI thread, which fills in and
 * sends the result. The resultJson instance is shared with that follow-up task.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.security.AesUtil;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import org.json.JSONObject;

final class AlipayAuthEncryptTask extends BaseTask {

    final String userId;

    final JSONObject resultJson;

    final BrivoViaClientJSBridge$1 outer;

    AlipayAuthEncryptTask(BrivoViaClientJSBridge$1 brivoViaClientJSBridge$1, ThreadType threadType, String string, JSONObject jSONObject) {
        super(threadType);
        this.outer = brivoViaClientJSBridge$1;
        this.userId = string;
        this.resultJson = jSONObject;
    }

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        String encrptId = AesUtil.encrypt(userId, this.outer.key);
        // Logs the encrypted value and the milliseconds the encryption took.
        StatLogger.debug("JsBridge auth alipay encrypt=" + encrptId + " time=" + (System.currentTimeMillis() - startTime));
        TaskExecutor.runOnUiThread(new AlipayAuthCallbackTask(this, encrptId));
    }
}
