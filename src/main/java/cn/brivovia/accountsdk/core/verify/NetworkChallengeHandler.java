/*
 * Turns a failed API response into a deferred retry when its code is one of four challenge codes
 * (54000 and 54001 for captcha, 50022 and 50023 for mobile auth). The matching handler opens a web
 * page through the PageLauncher and returns a FutureTask at once. That task is submitted to
 * TaskPool only from the page's result callback, so anyone waiting on it waits for the page to
 * close. When run, the task either resends the request under the same api name, with the returned
 * code put into the request JSON, or hands back the original response.
 */
package cn.brivovia.accountsdk.core.verify;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.accountsdk.base.iface.JsonCallback;
import cn.brivovia.accountsdk.base.iface.PageLauncher;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.DebugAssert;
import cn.brivovia.accountsdk.base.util.StringUtils2;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.core.redirect.RedirectUriParams;
import cn.brivovia.accountsdk.core.facade.LogManager;
import cn.brivovia.accountsdk.library.network.ApiResponse;
import cn.brivovia.accountsdk.library.network.BaseApiRequest;
import cn.brivovia.accountsdk.library.network.response.TaskFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络挑战处理工厂
 */
public class NetworkChallengeHandler implements TaskFactory {

    private static final String TAG = "BG-NETWORK";

    /**
     * Handed to each new handler through withClient before its createTask runs.
     */
    private PageLauncher hostEnvironment;

    /**
     * A new handler instance is created per response, so no challenge state is carried from one
     * call to the next.
     */
    private SparseArray<Class<? extends ChallengeHandler>> handlerTypes = new SparseArray<>();

    /**
     * The codes registered here are checked again inside each handler, so a new code needs adding
     * both here and to the handler's own check.
     */
    public NetworkChallengeHandler(PageLauncher hostEnvironment) {
        this.hostEnvironment = hostEnvironment;

        handlerTypes.put(54000, CaptchaChallenge.class);
        handlerTypes.put(54001, CaptchaChallenge.class);

        handlerTypes.put(50023, MobileAuthChallenge.class);
        handlerTypes.put(50022, MobileAuthChallenge.class);
    }

    @Override
    public FutureTask<ApiResponse> createTask(BaseApiRequest client, JSONObject requestJson, ApiResponse originalResponse) {
        if (originalResponse == null) {
            return null;
        }

        int code = originalResponse.getCode();
        // For example, code 54001 maps to CaptchaChallenge, while an unregistered code such as 200
        // gets null and the method returns null, meaning no challenge task.
        Class<? extends ChallengeHandler> handlerType = handlerTypes.get(code);
        if (handlerType != null) {
            try {
                // newInstance relies on the implicit no-arg constructors of the nested static
                // classes. Any exception, from instantiation or from createTask itself (such as
                // null response data), is printed and turned into a null result.
                ChallengeHandler challengeHandler = handlerType.newInstance();
                return challengeHandler.withClient(hostEnvironment).createTask(client, requestJson, originalResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * The field named client is the page launcher. In subclasses the createTask parameter of the
     * same name is the BaseApiRequest and shadows it, which is why the launcher is reached as
     * this.client.
     */
    static abstract class ChallengeHandler implements TaskFactory {

        protected PageLauncher client;

        protected ChallengeHandler withClient(PageLauncher client) {
            this.client = client;
            return this;
        }

    }

    /**
     * 验证码方式的挑战处理器
     */
    static class CaptchaChallenge extends ChallengeHandler {

        static final int CODE_CAPTCHA = 54000;
        static final int CODE_CAPTCHA_RETRY = 54001;

        static final String KEY_AUTH_URL = "authUrl";

        /**
         * 创建挑战任务
         */
        @Override
        public FutureTask<ApiResponse> createTask(final BaseApiRequest client, final JSONObject json, final ApiResponse originalResponse) {
            // Called only through the outer factory after a code lookup, but the handler still
            // checks the code on its own.
            if (originalResponse == null) {
                return null;
            }

            int code = originalResponse.getCode();
            if (code != CODE_CAPTCHA && code != CODE_CAPTCHA_RETRY) {
                return null;
            }

            // With the null fallback, a missing "authUrl" key gives null and the challenge is
            // abandoned.
            final String challengeUrl = originalResponse.getData().optString(KEY_AUTH_URL, null);

            if (challengeUrl == null) {
                Logger.warn(TAG, "不带authUrl，不能挑战");
                return null;
            }


            final String url = RedirectUriParams.addPrimaryRedirectUri(challengeUrl);

            // A one-element array lets the page callback set a flag that the anonymous Callable
            // can read, since captured locals must be effectively final. The flag is set before
            // the task is submitted.
            final boolean[] challengeFailed = new boolean[1];
            final FutureTask<ApiResponse> task = new FutureTask<>(new Callable<ApiResponse>() {
                @Override
                public ApiResponse call() throws Exception {
                    // When the page gave no usable code, whoever waits on the future receives the
                    // original challenge response instead of a new request.
                    if (challengeFailed[0]) {
                        return originalResponse;
                    }
                    return retry();
                }

                /**
                 * 用户完成挑战后，重试请求
                 */
                public ApiResponse retry() {
                    Logger.debug(TAG, "挑战完成后重新发一遍请求");
                    // This reuses the caller's json object, which by now holds the authCode put
                    // there by the page callback.
                    return BaseApiRequest.call(client.getApiName(), json);
                }
            });

            // 打开一个WebView，加载挑战任务
            Logger.debug(TAG, "打开一个WebView，加载挑战，等待挑战完成");
            // open returns before the page does, so the task is returned unsubmitted and is only
            // run from this callback.
            this.client.open(url, Bundle.EMPTY, new JsonCallback() {
                @Override
                public void onResult(JSONObject data) {
                    Logger.debug(TAG, "挑战完成，页面关闭");
                    // If no usable authCode comes back the task is still submitted and hands the
                    // original challenge response to anyone waiting on it.
                    String authCode = parseAuthCode(data);
                    // The authCode is put into json before the task is submitted, so the resent
                    // request carries it.
                    if (authCode != null) {
                        try {
                            // 将authCode作为参数添加到请求中
                            json.put("authCode", authCode);
                            // 请求实际上并没有进行，提交任务并等待它处理
                            TaskPool.execute(TaskMode.NETWORK, task);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The flag is set before submission so call() returns the original
                        // response.
                        challengeFailed[0] = true;
                        TaskPool.execute(TaskMode.NETWORK, task);
                        DebugAssert.fail("不会走到这个分支的，即使没有authCode返回，客户端也会mock一个");
                    }
                }
            });

            return task;
        }

        /**
         * A code counts only when "success" is true and "authCode" is non-empty. For example,
         * {"success":true,"authCode":""} gives null, and so does {"success":false,"authCode":"x"}.
         */
        private String parseAuthCode(JSONObject data) {
            if (data.optBoolean("success", false)) {
                String authCode = data.optString("authCode", null);
                if (!TextUtils.isEmpty(authCode)) {
                    return authCode;
                }
            }
            return null;
        }

    }

    /**
     * Same deferred-retry shape as the captcha handler, but the retry state lives in a
     * MobileAuthTask object rather than in captured locals.
     */
    static class MobileAuthChallenge extends ChallengeHandler {

        static final int CODE_MOBILE_AUTH_LEGACY = 50022;
        static final int CODE_MOBILE_AUTH = 50023;
        static final String KEY_MOBILE_AUTH_URL = "mobileAuthUrl";

        @Override
        public FutureTask<ApiResponse> createTask(BaseApiRequest client, JSONObject requestJson, ApiResponse originalResponse) {

            if (originalResponse == null) {
                return null;
            }

            int code = originalResponse.getCode();

            if (!(code == CODE_MOBILE_AUTH || code == CODE_MOBILE_AUTH_LEGACY)) {
                return null;
            }

            String challengeUrl = originalResponse.getData().optString(KEY_MOBILE_AUTH_URL, null);

            if (challengeUrl == null) {
                Logger.warn(TAG, "不带mobileAuthUrl，不能手机认证");
                return null;
            }

            // The "is_new=1" query parameter is added first, and then the secondary redirect is
            // added, whereas the captcha flow uses the primary one.
            final String url = RedirectUriParams.addSecondaryRedirectUri(StringUtils2.appendQueryParameter(challengeUrl, "is_new", "1"));

            final MobileAuthTask task = new MobileAuthTask(client, requestJson, originalResponse);

            final FutureTask<ApiResponse> future = new FutureTask<>(task);

            // 打开一个WebView，加载挑战任务
            Logger.debug(TAG, "打开一个WebView，加载手机认，等待手机认完成");

            // Unlike the captcha flow, which passes Bundle.EMPTY, this page is opened with
            // "show_top_bar" true and "cancelable" false.
            Bundle args = new Bundle();
            args.putBoolean("show_top_bar", true);
            args.putBoolean("cancelable", false);

            this.client.open(url, args, new JsonCallback() {
                @Override
                public void onResult(JSONObject data) {
                    Logger.debug(TAG, "手机认完成，页面关闭 ~");
                    // Only success together with a non-null "mobile_auth_code" leads to a real
                    // retry. An empty string still counts here, unlike the captcha flow's empty
                    // check. Every other result skips auth.
                    if (data.optBoolean("success", false)) {
                        String authCode = data.optString("mobile_auth_code", null);
                        String code = data.optString("code", null);
                        String errorMsg = data.optString("error_msg", null);
                        // The returned values, including the auth code, are logged only when
                        // LogManager reports logging enabled.
                        if (LogManager.isLoggingEnabled()) {
                            Logger.debug(TAG, "页面返回 authCode:" + authCode + " - code:" + code + " - " + errorMsg);
                        }
                        if (authCode != null) {
                            task.setAuthCode(authCode);
                            TaskPool.execute(TaskMode.NETWORK, future);
                            return;
                        }
                    }
                    // 跳过手机认证
                    task.skipAuth();
                    TaskPool.execute(TaskMode.NETWORK, future);
                }
            });

            return future;
        }

        /**
         * 完成手机认证后，重试请求
         */
        class MobileAuthTask implements Callable<ApiResponse> {

            final BaseApiRequest client;
            final JSONObject requestJson;
            final ApiResponse originalResponse;
            /**
             * Set on the callback thread before the future is submitted, and read when the task
             * runs.
             */
            boolean authSkipped;

            MobileAuthTask(BaseApiRequest client, JSONObject requestJson, ApiResponse originalResponse) {
                this.client = client;
                this.requestJson = requestJson;
                this.originalResponse = originalResponse;
            }

            /**
             * This adds "mobileAuthCode" to the same request JSON object that retryRequest sends.
             * A JSONException is printed, and the retry then goes out without the code.
             */
            public void setAuthCode(String authCode) {
                try {
                    requestJson.put("mobileAuthCode", authCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void skipAuth() {
                authSkipped = true;
            }

            @Override
            public ApiResponse call() throws Exception {
                return retryRequest();
            }

            /**
             * For example, after skipAuth the waiter gets the original 50022 or 50023 response.
             * Otherwise the request is sent again under the same api name.
             */
            public ApiResponse retryRequest() {
                if (authSkipped) {
                    return originalResponse;
                }
                Logger.debug(TAG, "手机认证完成后重新发一遍请求");
                return BaseApiRequest.call(client.getApiName(), requestJson);
            }
        }

    }

}
