/*
 * Runs on a worker thread to match one server response against the controller's listeners and
 * interceptors. It reads the Request and the raw response string from the bundle, parses them into
 * a Result, and posts at most one ListenerNotifyTask and at most one ResultInterceptTask to
 * TaskExecutor. Combined requests go to both the listeners and the per-key interceptor checks; all
 * other requests are checked only against the interceptors.
 */
package cn.brivovia.library.network.net.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.task.result.AbstractResultHandler;
import cn.brivovia.library.network.net.task.result.BaseResultHandler;

import java.util.Iterator;

import org.json.JSONObject;

final class ResponseDispatchTask implements Runnable {
    final Bundle bundle;
    final RequestInterceptController controller;

    ResponseDispatchTask(RequestInterceptController requestInterceptController, Bundle bundle) {
        this.controller = requestInterceptController;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        Request request = (Request) this.bundle.getParcelable("request");
        String responseStr = this.bundle.getString("response");
        // A missing or empty response, or a missing request, ends the task with nothing posted.
        if (!TextUtils.isEmpty(responseStr)) {
            if (request != null) {
                Result result = new Result(responseStr);
                if (RequestInterceptController.isCombineRequest(request)) {
                    // Only combined requests reach the listeners, and the break means only the
                    // first listener whose shouldHandle accepts the result is notified.
                    for (AbstractResultHandler handler : this.controller.listeners) {
                        if (handler.shouldHandle(result, request)) {
                            TaskExecutor.post(new ListenerNotifyTask(this.controller, handler, result, request));
                            break;
                        }
                    }
                    // The listener step is not undone by what follows: when data is null or empty
                    // the task returns here, even though a listener may already have been posted.
                    JSONObject data = (JSONObject) result.getData();
                    if (data == null || data.length() <= 0) {
                        return;
                    }
                    // a combined response carries one result per key; stop at the first intercepted one
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        // optJSONObject returns null for values that are not JSON objects, so such
                        // keys are skipped instead of ending the loop.
                        JSONObject subJson = data.optJSONObject(keys.next());
                        if (subJson != null) {
                            Result subResult = new Result(subJson.toString());
                            // Each sub-result is offered to the interceptors in list order, and a
                            // sub-result that matches none of them moves the loop on to the next
                            // key.
                            int count = this.controller.interceptors.size();
                            for (int i = 0; i < count; i++) {
                                BaseResultHandler interceptor = this.controller.interceptors.get(i);
                                if (interceptor.matchesResult(subResult)) {
                                    TaskExecutor.post(new ResultInterceptTask(this.controller, interceptor, subResult, request));
                                    return;
                                }
                            }
                        }
                    }
                    return;
                }
                // A plain request is treated as one Result and offered to the interceptors in
                // order; the first match is posted and the rest are skipped.
                for (BaseResultHandler interceptor2 : this.controller.interceptors) {
                    if (interceptor2.matchesResult(result)) {
                        TaskExecutor.post(new ResultInterceptTask(this.controller, interceptor2, result, request));
                        return;
                    }
                }
            }
        }
    }
}
