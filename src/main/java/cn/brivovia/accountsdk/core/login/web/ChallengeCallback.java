/*
 * Receives the JSON result from the challenge page. When the result reports success with a
 * non-empty authCode, it stores that code in the request params and schedules the pending retry
 * task on the network thread. This callback is the only place that schedules the task, so a result
 * without an authCode leaves the FutureTask pending.
 */
package cn.brivovia.accountsdk.core.login.web;

import android.text.TextUtils;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.iface.JsonCallback;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.base.log.Logger;

import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挑战回调，一定有authCode，否则就是异常情况。
 */
final class ChallengeCallback implements JsonCallback {

    final WebAuthTaskFactory.ChallengeTask owner;

    final JSONObject params;

    final FutureTask task;

    ChallengeCallback(WebAuthTaskFactory.ChallengeTask owner, JSONObject params, FutureTask task) {
        this.owner = owner;
        this.params = params;
        this.task = task;
    }

    @Override
    public void onResult(JSONObject result) {
        Logger.info("BG-NETWORK", "挑战完成，页面关闭");
        String authCode = null;
        // A missing or false success flag leaves authCode null, the same as an empty code.
        if (result.optBoolean("success", false)) {
            String authCodeValue = result.optString("authCode", null);
            if (!TextUtils.isEmpty(authCodeValue)) {
                authCode = authCodeValue;
            }
        }
        if (authCode != null) {
            try {
                // The put must happen before scheduling because the retry reads params when it
                // runs; if put throws, the task is never scheduled.
                params.put("authCode", authCode);
                TaskScheduler.schedule(ThreadType.NETWORK, task);
            } catch (JSONException ignore) {
            }
        } else {
            Asserts.fail("不会走到这个分支的，即使没有authCode返回，客户端也会mock一个");
        }

    }
}
