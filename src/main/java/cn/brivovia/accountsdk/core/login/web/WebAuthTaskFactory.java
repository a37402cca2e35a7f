/*
 * Turns certain error responses into web-based authentication retries. The factory looks up the
 * response's state code, creates a fresh task of the mapped kind, gives it the page launcher and
 * lets it build a FutureTask. Each task opens an auth page through the launcher and passes a
 * callback that holds the shared params object and that FutureTask; the callback schedules the
 * future once the page reports back. When the future runs, its callable re-sends the request with
 * the updated params, or returns the first response if mobile auth failed. A null return means no
 * web auth applies.
 */
package cn.brivovia.accountsdk.core.login.web;

import android.os.Bundle;
import android.util.SparseArray;

import cn.brivovia.accountsdk.base.iface.BundleRequester;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.redirect.AuthRedirectConfig;
import cn.brivovia.accountsdk.library.network.NetworkResponse;
import cn.brivovia.accountsdk.library.network.RequestSender;
import cn.brivovia.accountsdk.library.network.provider.RequestExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * 基于WebView的认证接口。目前包括挑战和手机认证两种。
 */
public final class WebAuthTaskFactory implements RequestExecutor {

    /**
     * Opens the auth pages; it is handed to each task created in execute.
     */
    private BundleRequester uiLauncher;

    /**
     * 根据错误码，执行对应的 RequestExecutor 。
     */
    private SparseArray<Class<? extends WebAuthTask>> taskTypes;

    /**
     * Codes 54000 and 54001 map to the challenge flow and 50022 and 50023 to mobile auth; no other
     * code has an entry.
     */
    public WebAuthTaskFactory(BundleRequester uiLauncher) {
        taskTypes = new SparseArray<>();
        this.uiLauncher = uiLauncher;
        taskTypes.put(54000, ChallengeTask.class);
        taskTypes.put(54001, ChallengeTask.class);
        taskTypes.put(50023, MobileAuthTask.class);
        taskTypes.put(50022, MobileAuthTask.class);
    }

    @Override
    public FutureTask<NetworkResponse> execute(RequestSender request, JSONObject params, NetworkResponse response) {
        FutureTask<NetworkResponse> result = null;
        if (response != null) {
            int code = response.state.code;
            // SparseArray.get returns null for an unmapped code, so a response with code 200, for
            // example, makes execute return null.
            Class<? extends WebAuthTask> type = taskTypes.get(code);
            if (type != null) {
                try {
                    // A new task is created for each response through its no-arg constructor, and
                    // the launcher is attached before execute runs. Any reflection or task
                    // exception is swallowed and leaves the result null.
                    result = type.newInstance().attachUiLauncher(uiLauncher).execute(request, params, response);
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return result;
    }


    /**
     * 针对认证码：54000、54001，返回自定义的execute。
     */
    static class ChallengeTask extends WebAuthTask {

        /**
         * Re-checks the code, so a direct call with another code returns null. It also returns
         * null when the response data lacks authUrl. Otherwise it returns a future that stays
         * pending until ChallengeCallback schedules it.
         */
        @Override
        public FutureTask<NetworkResponse> execute(RequestSender request, JSONObject params, NetworkResponse response) {
            FutureTask<NetworkResponse> result = null;
            if (response != null && (response.state.code == 54000 || response.state.code == 54001)) {
                String challengeUrl = response.data.optString("authUrl", null);
                if (challengeUrl != null) {
                    // The redirect URI is read from the static AuthRedirectConfig field at call
                    // time.
                    challengeUrl = UrlUtil.appendParam(challengeUrl, "redirect_uri", AuthRedirectConfig.challengeRedirectUri);
                    // uri 挑战
                    Callable challengeAction = new ChallengeCallable(this, request, params);
                    result = new FutureTask<>(challengeAction);
                    Logger.info("BG-NETWORK", "打开一个WebView，加载挑战，等待挑战完成");
                    // The callback receives the same params object that the callable later sends,
                    // which is how the authCode reaches the retry.
                    uiLauncher.request(challengeUrl, Bundle.EMPTY, new ChallengeCallback(this, params, result));
                } else {
                    // 没有challengeUrl，无法挑战了。
                    Logger.warn("BG-NETWORK", "不带authUrl，不能挑战");
                }
            }
            return result;
        }

    }


    /**
     * 手机认证相关处理，打开网页等。
     */
    static class MobileAuthTask extends WebAuthTask {

        /**
         * Follows the same contract as the challenge task, but for codes 50022 and 50023 with a
         * mobileAuthUrl. The callable also keeps the original response so it can hand it back if
         * auth fails.
         */
        @Override
        public FutureTask<NetworkResponse> execute(RequestSender request, JSONObject params, NetworkResponse response) {
            FutureTask<NetworkResponse> result = null;

            /**
             * 收到50023、50022要调起手机H5认证
             */
            if (response != null && (response.state.code == 50022 || response.state.code == 50023)) {
                String mobileAuthUrl = response.data.optString("mobileAuthUrl", null);
                if (mobileAuthUrl == null) {
                    // 不带mobileAuthUrl就没办法手机认证。
                    Logger.warn("BG-NETWORK", "不带mobileAuthUrl，不能手机认证");
                } else {
                    // Adds is_new=1 and then the mobile redirect URI, reassigning the URL after
                    // each appendParam.
                    mobileAuthUrl = UrlUtil.appendParam(mobileAuthUrl, "is_new", "1");
                    mobileAuthUrl = UrlUtil.appendParam(mobileAuthUrl, "redirect_uri", AuthRedirectConfig.mobileRedirectUri);
                    MobileAuthCallable mobileAuthCallable = new MobileAuthCallable(request, params, response);
                    result = new FutureTask<>(mobileAuthCallable);
                    Logger.info("BG-NETWORK", "打开一个WebView，加载手机认，等待手机认完成");
                    // Flags for the launcher: show a top bar and make the page not cancelable.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("show_top_bar", true);
                    bundle.putBoolean("cancelable", false);
                    uiLauncher.request(mobileAuthUrl, bundle, new MobileAuthCallback(this, mobileAuthCallable, result));
                }
            }
            return result;
        }


        /**
         * Inner class: it is built and run with the same params and response objects that its
         * callback later updates or falls back to.
         */
        final class MobileAuthCallable implements Callable<NetworkResponse> {

            final RequestSender request;

            final JSONObject params;

            final NetworkResponse response;

            /**
             * Set by MobileAuthCallback when no code came back, and read in call() on the network
             * thread.
             */
            boolean authCompleted;

            MobileAuthCallable(RequestSender request, JSONObject params, NetworkResponse response) {
                this.request = request;
                this.params = params;
                this.response = response;
            }

            @Override
            public NetworkResponse call() {
                NetworkResponse resp;
                if (authCompleted) {
                    resp = response;
                } else {
                    // 认证完毕后重新发起网络请求
                    Logger.info("BG-NETWORK", "手机认证完成后重新发一遍请求");
                    resp = RequestSender.request(request.serviceName, params);
                }
                return resp;
            }
        }
    }


    /**
     * WebAuth功能接口。
     */
    static abstract class WebAuthTask implements RequestExecutor {

        protected BundleRequester uiLauncher;

        /**
         * Returns this so the factory can chain execute directly. Subclass execute methods call
         * uiLauncher, so it has to be attached first.
         */
        protected final WebAuthTask attachUiLauncher(BundleRequester pageOpener) {
            this.uiLauncher = pageOpener;

            return this;
        }
    }
}
