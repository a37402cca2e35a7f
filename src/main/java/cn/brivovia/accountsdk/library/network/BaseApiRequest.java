/*
 * Sends one account API call and turns every outcome into an ApiResponse. The business params are
 * wrapped in an ApiRequest envelope, optionally rewritten by a params processor and logged with
 * passwords masked. Then either the registry's mock parser answers, or the body is encrypted with
 * a fresh AES key, posted, decrypted and mapped from JSON. A response interceptor task may replace
 * the result. Code -100 triggers a sub key refresh, and the first attempt is repeated once for
 * code -5 (against a backup IP) or -100, with the retrying flag shared between attempts.
 */
package cn.brivovia.accountsdk.library.network;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;
import cn.brivovia.accountsdk.base.util.DebugAssert;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.base.util.StringUtils2;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.common.AccountSdkRegistry;
import cn.brivovia.accountsdk.library.network.common.RSAPubKeyInvalidException;
import cn.brivovia.accountsdk.library.network.common.UpdateSubKeyFailException;
import cn.brivovia.accountsdk.library.network.crypto.HttpCipher;
import cn.brivovia.accountsdk.library.network.crypto.SubKeyManager;
import cn.brivovia.accountsdk.library.network.crypto.key.CryptoKey;
import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;
import cn.brivovia.accountsdk.library.network.request.ApiRequest;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;
import cn.brivovia.accountsdk.library.network.response.JsonTransformer;
import cn.brivovia.accountsdk.library.network.response.ResponseParser;
import cn.brivovia.accountsdk.library.network.response.TaskFactory;
import cn.brivovia.accountsdk.library.network.routing.ServiceRouter;
import cn.brivovia.accountsdk.library.network.stats.StatReporter;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;

/**
 * 功能描述：
 * request -> crypto request -> http encode request(begin network job) -> ApiResponse
 * ApiResponse <- http decode response <- crypto decode response <- http response
 * 1.crypto部分分两步
 * 1.1 request: 加密request body
 * 1.2 response: 解密response body
 * 这两步是有相互联系的，单独提出来
 * 2.http请求
 */
public class BaseApiRequest {
    private static final String LOG_TAG = "BG-NETWORK";
    private String apiName;
    private HttpRequest httpRequest;
    private boolean encrypted; //是否加密
    private JsonTransformer paramsProcessor;
    /**
     * When set, this builds a task that may replace the response after each attempt, mock or real.
     */
    private TaskFactory responseInterceptor;
    private ResponseParser mockProvider;
    private HttpCipher crypto;
    /**
     * Set just before the recursive call, so the nested attempt skips the retry block; it is never
     * reset, so an instance retries at most once. It is also reported to StatReporter as
     * !retrying, marking the first attempt.
     */
    private boolean retrying = false;

    /**
     * @param apiName   接口名字
     * @param encrypted 是否加密发包
     */
    protected BaseApiRequest(String apiName, boolean encrypted) {
        this.apiName = apiName;
        this.httpRequest = new HttpRequest();
        this.encrypted = encrypted;
        // Read once here, so a mock parser registered later does not affect this instance.
        this.mockProvider = AccountSdkRegistry.getResponseInterceptor();
    }

    public String getApiName() {
        return this.apiName;
    }

    protected BaseApiRequest(String apiName) {
        this(apiName, false);
    }

    public static ApiResponse call(String apiName, JSONObject params) {
        if (params == null) {
            params = new JSONObject();
        }
        // The registry's network config becomes the params processor and its service settings the
        // response interceptor.
        return callWithHooks(apiName, params, AccountSdkRegistry.getNetworkConfig(), AccountSdkRegistry.getServiceSettings());
    }

    public static ApiResponse callWithModel(String apiName, JsonRequest model) {
        return call(apiName, null == model ? new JSONObject() : model.toJsonObject());
    }

    private static ApiResponse callWithHooks(String apiName, JSONObject params, JsonTransformer paramsInterceptor, TaskFactory responseInterceptor) {
        // execute blocks on network I/O and on the interceptor task, so callers must already be on
        // a NETWORK pool thread.
        DebugAssert.check(TaskPool.isCurrentThread(TaskMode.NETWORK), "You must request server in Network-Thread");
        return new BaseApiRequest(apiName)
                .setParamsProcessor(paramsInterceptor)
                .setResponseInterceptor(responseInterceptor)
                .execute(params);
    }

    protected BaseApiRequest setResponseInterceptor(TaskFactory responseInterceptor) {
        this.responseInterceptor = responseInterceptor;
        return this;
    }

    protected BaseApiRequest setParamsProcessor(JsonTransformer paramsProcessor) {
        this.paramsProcessor = paramsProcessor;

        return this;
    }

    protected ApiResponse execute(JSONObject bizParams) {
        // No base URL and no host override, so the URL is resolved from the API name and the host
        // is left unchanged.
        return executeWithRetry(null, bizParams, null);
    }

    /**
     * @param baseUrl      接口url，为空时按接口名解析
     * @param bizParams    请求参数
     * @param headerServer 替换url中域名的ip
     * @return 请求结果，如果code一直为-5，则有可能真是没网
     */
    private ApiResponse executeWithRetry(String baseUrl, JSONObject bizParams, String headerServer) {
        //1.拼装请求包的json数据
        JSONObject params = buildParams(bizParams);

        // The processor receives, and may replace, the whole envelope from buildParams, not just
        // bizParams; a retry rebuilds the envelope from bizParams, so it runs again on each
        // attempt.
        if (paramsProcessor != null) {
            params = paramsProcessor.transform(params);
        }

        //2.请求
        String url;
        // A retry passes the already resolved URL here, so routing is done only on the first
        // attempt.
        if (TextUtils.isEmpty(baseUrl)) {
            url = ServiceRouter.resolveServiceUrl(apiName);
        } else {
            url = baseUrl;
        }
        if (DebugSwitch.isDebug()) {
            String requestData = params.toString();
            if (requestData.contains("\"password\":\"") || requestData.contains("\\\"password\\\":\\\"")) {
                // Masks both plain and backslash-escaped password fields, the latter found when
                // JSON is nested as a string. The lazy .*? stops at the first closing quote, so
                // "password":"abc" becomes "password":"*".
                requestData = requestData.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"");
            }
            Logger.info(LOG_TAG, " request ", url, " params :", requestData);
        }


        ApiResponse apiResponse = null;
        if (mockProvider != null) {
            Pair<Boolean, ApiResponse> pair = mockProvider.parse(apiName, params);
            // Only a true first element counts as mocked; if second is null anyway, apiResponse
            // stays null and the request goes to the network.
            if (pair.first) {
                //被mock了
                Logger.info(LOG_TAG, "接口", apiName, "被Mock");
                apiResponse = pair.second;
            }
        }

        //有可能被mock了
        if (apiResponse == null) {
            String oriServer = StringUtils2.getHost(url);
            // With an override the host text in the URL is swapped for that IP, while oriServer is
            // still passed to post as the host, so the server sees the original name. An empty
            // override leaves the URL as is.
            String replaceUrl = TextUtils.isEmpty(headerServer) ? url : url.replace(oriServer, headerServer);
            String signId = params.optString("id", "");
            StatReporter.reportBasicEvent(signId, apiName, headerServer, !retrying);
            // Elapsed time covers only sendEncrypted, not mocking, logging or the interceptor.
            long startTime = System.currentTimeMillis();
            apiResponse = sendEncrypted(replaceUrl, params.toString(), oriServer);
            StatReporter.reportTimedEvent(signId, apiName, headerServer, !retrying, apiResponse.getCode(), System.currentTimeMillis() - startTime);
        }

        if (DebugSwitch.isDebug()) {
            String responseData = apiResponse.toString();
            if (responseData.contains("\"password\":\"") || responseData.contains("\\\"password\\\":\\\"")) {
                responseData = responseData.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"");
            }
            Logger.info(LOG_TAG, " response ", url, " data :", responseData);
        }

        if (responseInterceptor != null) {
            FutureTask<ApiResponse> task = responseInterceptor.createTask(this, bizParams, apiResponse);
            if (task != null) {
                try {
                    // get() blocks until the task finishes; if it fails or is interrupted the
                    // previous response is kept.
                    apiResponse = task.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        //只自动重试一次
        //RSA公钥过期，需要更新副秘钥
        if (apiResponse.getCode() == -100) {
            Logger.warn(LOG_TAG, "RSA副密钥过期，开始更新");
            try {
                SubKeyManager.getInstance().updateSubKeyFromNetwork();
            } catch (UpdateSubKeyFailException e) {
                Logger.warn(LOG_TAG, "更新RSA密钥失败，本次网络请求失败");
                apiResponse = ApiResponse.rsaKeyUpdateFailed();
            }
        }


        //在请求超时的时候，重试一次
        if (!retrying) {
            // The backup IP is the first pre-resolved address for the host; when there is none it
            // is empty, and the retry reuses the same URL without host substitution.
            if (apiResponse.getCode() == -5) {
                Logger.info(LOG_TAG, "请求超时，可能网络波动，重试一次");
                retrying = true;
                String backupIp = resolveBackupIp(url);
                Logger.info(LOG_TAG, "url：", url, "换取ip：", backupIp);
                apiResponse = executeWithRetry(url, bizParams, backupIp);
            } else if (apiResponse.getCode() == -100) {
                Logger.info(LOG_TAG, "密钥过期引起的失败，在换密钥后重试一次");
                retrying = true;
                // Keeps the current host override and only gains the refreshed sub key from above.
                apiResponse = executeWithRetry(url, bizParams, headerServer);
            }
        }


        return apiResponse;
    }

    /**
     * Looks up the host in the map stored by NetworkBootstrap.preResolveDns, returning its first
     * IP, or empty when the map, entry or list is missing or empty.
     */
    private String resolveBackupIp(String url) {
        String oriServer = StringUtils2.getHost(url);
        if (AccountSdkRegistry.getHeaderMap() != null) {
            List<String> ips = AccountSdkRegistry.getHeaderMap().get(oriServer);
            if (ips != null && ips.size() > 0) {
                return ips.get(0);
            }
        }
        return "";
    }

    private JSONObject buildParams(JSONObject data) {
        ApiRequest apiRequest = new ApiRequest(data);
        return apiRequest.toJsonObject();
    }

    private ApiResponse sendEncrypted(String url, String data, String oriServer) {
        // A new cipher and AES key are made per attempt; the same paramKey must decrypt the
        // response, since the two steps are paired.
        crypto = new HttpCipher(encrypted);
        CryptoKey paramKey = crypto.newAesKey();
        ApiResponse apiResponse;
        try {
            byte[] cryptoRequestBody = crypto.encrypt(data.getBytes(), paramKey);
            if (DebugSwitch.isDebug()) {
                Logger.debug(LOG_TAG, " encrypt success,length:", cryptoRequestBody.length);
            }
            // An empty URL throws in post, which the generic handler below turns into -9999.
            HttpResponse httpResponse = this.post(url, cryptoRequestBody, oriServer);

            if (DebugSwitch.isDebug()) {
                Logger.debug(LOG_TAG, " post finish");
            }

            if (httpResponse == null) {
                if (DebugSwitch.isDebug()) {
                    Logger.debug(LOG_TAG, "response is null ");
                }
                // Every failure path yields an ApiResponse rather than throwing, so callers can
                // always read its code.
                apiResponse = ApiResponse.create(-9999, "响应为null");
            } else if (httpResponse.isSuccess()) {
                Logger.debug(LOG_TAG, " request ", apiName, " success. ");
                byte[] decrypt = crypto.decrypt(httpResponse.getBody(), paramKey);
                apiResponse = JsonMapper.fromJson(new String(decrypt), ApiResponse.class);
            } else {
                if (DebugSwitch.isDebug()) {
                    Logger.debug(LOG_TAG, "response is not success ");
                }
                // The HTTP status code and message are passed through as the API code and message.
                apiResponse = ApiResponse.create(httpResponse.getCode(), httpResponse.getMessage());
            }

        } catch (RSAPubKeyInvalidException e) {
            // This -100 is the code that executeWithRetry answers with a sub key update and one
            // retry.
            apiResponse = ApiResponse.create(-100, "Security错误，请重新请求");
            Logger.warn(LOG_TAG, "副公钥过期，请重新申请");
        } catch (SecurityException e) {
            apiResponse = ApiResponse.create(-999, e.getMessage());
            Logger.info(e, LOG_TAG, " encrypt or decrypt data failed :", apiName);
        } catch (Exception e) {
            apiResponse = ApiResponse.create(-9999,
                    "请求失败" + ":" + e.getMessage());
            Logger.info(e, LOG_TAG, "request error: ", apiName);
        }
        return apiResponse;
    }

    private HttpResponse post(String url, byte[] body, String oriServer) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("post url is empty");
        }
        // The host is set from the original URL so a request sent to a substituted IP keeps its
        // real host name.
        return httpRequest.setUrl(url).setHost(oriServer).post(body);
    }

}
