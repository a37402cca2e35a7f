/*
 * Handles the result of the mobile-auth page and schedules the pending FutureTask on the network
 * thread in both outcomes, so the waiting caller is released either way. On success with a
 * mobile_auth_code, the code is put into the callable's params so the retry carries it. Otherwise
 * the callable is flagged so that it returns the original response without sending a new request.
 */
package cn.brivovia.accountsdk.core.login.web;

import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.iface.JsonCallback;
import cn.brivovia.accountsdk.base.log.Logger;

import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

final class MobileAuthCallback implements JsonCallback {

    final WebAuthTaskFactory.MobileAuthTask owner;

    final WebAuthTaskFactory.MobileAuthTask.MobileAuthCallable callable;

    final FutureTask task;

    MobileAuthCallback(WebAuthTaskFactory.MobileAuthTask owner, WebAuthTaskFactory.MobileAuthTask.MobileAuthCallable callable, FutureTask task) {
        this.owner = owner;
        this.callable = callable;
        this.task = task;
    }

    @Override
    public void onResult(JSONObject result) {
        Logger.info("BG-NETWORK", "手机认完成，页面关闭 ~");
        boolean success = result.optBoolean("success", false);
        if (success) {
            String mobileAuthCode = result.optString("mobile_auth_code", null);
            String errorCode = result.optString("code", null);
            String errMsg = result.optString("error_msg", null);
            // Unlike the challenge path, only a null code is rejected here; an empty string still
            // leads to a retry.
            if (mobileAuthCode != null) {
                try {
                    callable.params.put("mobileAuthCode", mobileAuthCode);
                } catch (JSONException e) {
                    // ignore
                }
                TaskScheduler.schedule(ThreadType.NETWORK, task);
                return;
            }
        }
        // 手机认证失败，不再重新请求，直接返回原来的响应。
        callable.authCompleted = true;
        TaskScheduler.schedule(ThreadType.NETWORK, task);
    }
}
