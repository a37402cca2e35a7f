/*
 * Deferred step that re-sends the original request once a web challenge has finished.
 * ChallengeTask wraps it in a FutureTask, and it only runs after ChallengeCallback has put the
 * returned authCode into the shared params object.
 */
package cn.brivovia.accountsdk.core.login.web;

import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.NetworkResponse;
import cn.brivovia.accountsdk.library.network.RequestSender;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class ChallengeCallable implements Callable<NetworkResponse> {

    final WebAuthTaskFactory.ChallengeTask owner;

    final RequestSender request;

    final JSONObject params;

    ChallengeCallable(WebAuthTaskFactory.ChallengeTask owner, RequestSender request, JSONObject params) {
        this.owner = owner;
        this.request = request;
        this.params = params;
    }

    @Override
    public NetworkResponse call() {
        // 挑战完成后重新发起一遍请求。
        Logger.info("BG-NETWORK", "挑战完成后重新发一遍请求");
        // Passes the same params object the callback changed, so the re-sent request carries the
        // authCode field.
        return RequestSender.request(request.serviceName, params);
    }

}
