/*
 * Sends one named service call to the server and hands back a NetworkResponse. The static request
 * methods build a sender with the global interceptors on the network thread. send merges
 * interceptor params into the request JSON and resolves the URL from the server config's hosts. It
 * then takes either a mocked response or the result of post. post encrypts the body with a fresh
 * AES key whose key and iv are RSA-encrypted, posts it, and decrypts the reply, turning failures
 * into error responses. Back in send, a task interceptor may replace the result, a -100 code
 * triggers a sub public key refresh, and codes -5 and -100 get one retry through a recursive send
 * guarded by the retried flag.
 */
package cn.brivovia.accountsdk.library.network;

import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.core.model.ServerConfig;
import cn.brivovia.accountsdk.base.executor.TaskScheduler;
import cn.brivovia.accountsdk.base.executor.ThreadType;
import cn.brivovia.accountsdk.base.util.Asserts;
import cn.brivovia.accountsdk.base.util.Base64Util;
import cn.brivovia.accountsdk.base.util.JsonMapper;
import cn.brivovia.accountsdk.base.util.UrlUtil;
import cn.brivovia.accountsdk.base.log.Logger;
import cn.brivovia.accountsdk.library.network.common.NetworkException;
import cn.brivovia.accountsdk.library.network.common.NetworkGlobals;
import cn.brivovia.accountsdk.library.network.common.NetworkRuntimeException;
import cn.brivovia.accountsdk.library.network.http.HttpRequest;
import cn.brivovia.accountsdk.library.network.http.HttpResponse;
import cn.brivovia.accountsdk.library.network.provider.JsonProvider;
import cn.brivovia.accountsdk.library.network.provider.KeyLoader;
import cn.brivovia.accountsdk.library.network.provider.RequestExecutor;
import cn.brivovia.accountsdk.library.network.model.ApiRequest;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;
import cn.brivovia.accountsdk.library.network.security.AesCipher;
import cn.brivovia.accountsdk.library.network.security.HttpSecurity;
import cn.brivovia.accountsdk.library.network.security.RsaCipher;
import cn.brivovia.accountsdk.library.network.crypto.SubKeyManager;
import cn.brivovia.accountsdk.library.network.crypto.DualBytesKeySpec;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求统一入口
 *
 */
public class RequestSender {

    /**
     * Read from NetworkGlobals.keyLoader at construction. When fetchKey returns a pair whose first
     * element is true, send uses the second element as the response and skips the HTTP post.
     */
    private KeyLoader mockProvider;
    /**
     * Optional hook run after each response; a non-null FutureTask it returns replaces the
     * response with that task's result.
     */
    private RequestExecutor taskInterceptor;
    /**
     * Optional source of extra JSON fields that are merged into each request body.
     */
    private JsonProvider paramsInterceptor;
    public String serviceName;
    private HttpRequest httpClient;
    /**
     * Passed to each new HttpSecurity in post; senders built by request() always have it false.
     */
    private boolean secure;
    /**
     * Recreated on every post call; its AES key generator supplies that call's key and iv.
     */
    private HttpSecurity crypto;
    /**
     * Shared by the first send and its recursive retry on this instance. It is set true before the
     * retry, so the nested send never retries again, and its stats mark it as not the first
     * request.
     */
    private boolean retried = false;

    protected RequestSender(String serviceName, boolean secure) {
        this.serviceName = serviceName;
        this.httpClient = new HttpRequest();
        this.secure = secure;
        mockProvider = NetworkGlobals.keyLoader;
    }

    private RequestSender(String serviceName) {
        this(serviceName, false);
    }

    /**
     * 使用全局的拦截器进行请求
     */
    public static NetworkResponse request(String serviceName, JSONObject data) {
        // A null body is replaced by an empty JSON object so the request still goes out.
        if (data == null) {
            data = new JSONObject();
        }

        JsonProvider paramsInterceptor = NetworkGlobals.jsonProvider;
        RequestExecutor taskInterceptor = NetworkGlobals.requestExecutor;

        // Requests block on the HTTP call, the interceptor's future and the key refresh, so
        // callers must already be on the network thread.
        Asserts.check(TaskScheduler.isCurrentThread(ThreadType.NETWORK), "You must request server in Network-Thread");
        // Each call gets a fresh non-secure sender, so retried starts false and each call makes at
        // most one retry.
        return new RequestSender(serviceName)
                .setParamsInterceptor(paramsInterceptor)
                .setTaskInterceptor(taskInterceptor)
                .send(null, data, null);
    }

    public static NetworkResponse request(String serviceName, BaseRequest apiRequest) {
        // A null request object is sent as an empty JSON body.
        return request(serviceName, apiRequest == null ? new JSONObject() : apiRequest.toJsonObject());
    }

    /**
     * 请求业务线程执行器，你可以加用拦截当前请求
     */
    protected RequestSender setTaskInterceptor(RequestExecutor taskInterceptor) {
        this.taskInterceptor = taskInterceptor;
        return this;
    }

    /**
     * request.params 的拦截器，你可以修改当前请求的 params 数据
     */
    protected RequestSender setParamsInterceptor(JsonProvider paramsInterceptor) {
        this.paramsInterceptor = paramsInterceptor;
        return this;
    }

    NetworkResponse send(String url, JSONObject data, String ip) {
        String requestUrl;
        // data is wrapped by ApiRequest and its JSON form is what gets posted. data itself is kept
        // to hand to the task interceptor and to retries, which rebuild the request from it.
        ApiRequest request = new ApiRequest(data);
        JSONObject jsonObject = request.toJsonObject();

        // 如果有 paramsInterceptor 拦截修改参数
        if (paramsInterceptor != null) {
            // The interceptor's JSON fields are merged into the built request object, so the data
            // argument stays in the posted body.
            JSONObject extra = paramsInterceptor.fetchJson();
            if (extra != null) {
                try {
                    // Each interceptor key is put onto the request object, so a key already
                    // present is overwritten by the interceptor's value.
                    for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                        String key = it.next();
                        jsonObject.put(key, extra.opt(key));
                    }
                } catch (JSONException e) {
                    // A failed put stops the merge but keeps the keys already copied; the request
                    // still goes out.
                    Logger.exception(e, "BG-NETWORK", "merge params failed: ", serviceName);
                }
            }
        }

        // 如果没有指定URL，则使用配置的 serverConfig
        if (TextUtils.isEmpty(url)) {
            String service = serviceName;
            Asserts.check(!TextUtils.isEmpty(service), "Service 不能为空");
            if (GlobalConfig.getServerConfig() != null) {
                // A host matches when its services list contains the exact service name or the
                // part before the service's first dot.
                List<ServerConfig.Host> hosts = GlobalConfig.getServerConfig().hosts;
                if (hosts == null) {
                    requestUrl = "";
                } else {
                    List<ServerConfig.Host> matchedHosts = new ArrayList<>();
                    for (ServerConfig.Host hostConfig : hosts) {
                        // A name with no '.' is used whole. For "config.key.getPublicKey" the
                        // prefix is "config".
                        String servicePrefix = service.indexOf('.') < 0 ? service
                                : service.substring(0, service.indexOf('.'));
                        if (!hostConfig.services.contains(service) && !hostConfig.services.contains(servicePrefix)) {
                            continue;
                        }
                        matchedHosts.add(hostConfig);
                    }
                    // No match gives an empty url, one match gives its url, and several give the
                    // last matched host whose type is "service", falling back to the first. With
                    // matches A (other type), B and C (both "service"), the loop moves from A to B
                    // to C, so C's url wins.
                    switch (matchedHosts.size()) {
                        case 0:
                            Asserts.fail("这下完了，没有下发或者默认的目标url？");
                            Asserts.fail("没有配置域名，完犊子 了");
                            requestUrl = "";
                            break;
                        case 1:
                            requestUrl = matchedHosts.get(0).url;
                            break;
                        default:
                            Logger.warn("配置了多个节点，容易造成混乱，建议优化配置");
                            requestUrl = matchedHosts.get(0).url;
                            // 优先使用类型为 service 的节点
                            for (int i = 1; i < matchedHosts.size(); i++) {
                                requestUrl = "service".equals(matchedHosts.get(i).type)
                                        ? matchedHosts.get(i).url : requestUrl;
                            }
                            break;
                    }
                }
            } else {
                Asserts.fail("没有配置域名，完犊子 了");
                requestUrl = "";
            }
            // An empty url is left empty, and post later turns it into a -9999 error response.
            if (!TextUtils.isEmpty(requestUrl)) {
                // The service name is appended as a path segment, then UrlUtil.appendParam adds df
                // with value adat. A base u and service user.login give u/user.login before that
                // parameter.
                requestUrl = UrlUtil.appendParam(requestUrl + "/" + service, "df", "adat");
            }
        } else {
            // An explicit url, such as the one retries pass, already carries the service path and
            // parameter and is used unchanged.
            requestUrl = url;
        }

        if (GlobalConfig.isDebugEnabled()) {
            String params = jsonObject.toString();
            // The check and regex cover both plain and backslash-escaped quotes, so a password
            // nested inside a JSON string is masked too. The value up to the next quote becomes *.
            if (params.contains("\"password\":\"") || params.contains("\\\"password\\\":\\\"")) {
                params = params.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"");
            }
            Logger.info("BG-NETWORK", " request ", requestUrl, " params :", params);
        }

        NetworkResponse response = null;
        Pair<Boolean, NetworkResponse> pair;
        // fetchKey is only asked when a mock provider exists. A pair flagged false leaves response
        // null, so the real post runs.
        if (mockProvider != null && (pair = mockProvider.fetchKey()).first) {
            Logger.info("BG-NETWORK", "接口", serviceName, "被Mock");
            response = pair.second;
        }

        if (response == null) {
            // The original host name is kept for the Host header. A given ip takes its place in
            // the url text, while an empty ip leaves the url unchanged.
            String host = UrlUtil.getHost2(requestUrl);
            //确定真正请求的url,和hostHeader
            String postUrl = requestUrl;
            if (!TextUtils.isEmpty(ip)) {
                postUrl = requestUrl.replace(host, ip);
            }

            // The request id, or an empty string, ties the start stat to the finish stat.
            String id = jsonObject.optString("id", "");
            boolean firstRequest = !retried;
            // Stat 10000 records the attempt before posting; stat 10001 below adds the result code
            // and the elapsed milliseconds.
            StatBuilder.create(10000)
                    .setLevel(StatLevel.TECH)
                    .putDimension(0, id)
                    .putDimension(1, serviceName)
                    .putDimension(2, ip)
                    .putFlag(3, firstRequest)
                    .commit();

            long startTime = System.currentTimeMillis();
            response = post(postUrl, jsonObject.toString(), host);
            //静默统计网络请求结果耗时
            int responseCode = response.state.code;
            firstRequest = !retried;
            String reqService = serviceName;
            StatBuilder.create(10001)
                    .setLevel(StatLevel.TECH)
                    .putDimension(0, id)
                    .putDimension(1, reqService)
                    .putDimension(2, ip)
                    .putFlag(3, firstRequest)
                    .putNumber(4, responseCode)
                    .putLong(5, System.currentTimeMillis() - startTime)
                    .commit();
        }


        if (GlobalConfig.isDebugEnabled()) {
            String str = response.toString();
            if (str.contains("\"password\":\"") || str.contains("\\\"password\\\":\\\"")) {
                str = str.replaceAll("\\\\?\"password\\\\?\":\\\\?\".*?\\\\?\"", "\"password\":\"*\"");
            }
            Logger.info("BG-NETWORK", " response ", requestUrl, " data :", str);
        }

        // 通过拦截器修改任务
        if (taskInterceptor != null) {
            // The interceptor receives this sender, the original data and the current response.
            // get blocks until the task is done, and if the task throws or the wait is
            // interrupted, the earlier response is kept.
            FutureTask<NetworkResponse> taskFuture = taskInterceptor.execute(this, data, response);
            if (taskFuture != null) {
                try {
                    response = taskFuture.get();
                } catch (ExecutionException ignored) {
                } catch (InterruptedException ignored) {
                }
            }
        }

        // 修复因为RSA密钥过期导致的网络请求失败
        if (response.state.code == -100) {
            Logger.warn("BG-NETWORK", "RSA副密钥过期，开始更新");
            try {
                SubKeyManager subKeyManager = SubKeyManager.getInstance();
                // 正在更新或失败次数过多时跳过
                if (!subKeyManager.updating && subKeyManager.failCount <= 5) {
                    subKeyManager.updating = true;
                    boolean updated = true;
                    // Refreshes are serialized on the SubKeyManager class lock.
                    synchronized (SubKeyManager.class) {
                        Logger.info("BG-NETWORK", "从网络更新一次副密钥");
                        NetworkResponse keyResponse = new PublicKeyRequest().fetchPublicKey();
                        // A successful key reply saves data.publicKey, or an empty string if it is
                        // absent. A failed save marks the refresh as not updated but does not
                        // raise failCount.
                        if (keyResponse.isSuccess()) {
                            String publicKey = keyResponse.data.optString("publicKey", "");
                            if (!subKeyManager.saveSubKey(publicKey)) {
                                Logger.warn("BG-NETWORK", "更新 rsa sub key 失败，key内容：", publicKey);
                                updated = false;
                            }
                        } else if (keyResponse.state.code > 0) {
                            subKeyManager.failCount++;
                            updated = false;
                        }
                    }
                    // Cleared before the throw below so a failed refresh does not block later
                    // ones.
                    subKeyManager.updating = false;
                    if (!updated) {
                        throw new NetworkException();
                    }
                }
            } catch (NetworkException e) {
                Logger.warn("BG-NETWORK", "更新RSA密钥失败，本次网络请求失败");
                // The -21 response replaces -100, so the retry block below does not fire.
                response = NetworkResponse.rsaKeyError();
            }
        }

        // 第一次失败的情况下，对下面两种错误码，重试一次
        // case 1: 超时，可能网络波动，取另一个ip重试
        // case 2: 密钥过期引起的失败
        if (!retried) {
            // Sends again using the first cached address for this host, or the url's own host when
            // none is cached and otherIp stays empty.
            if (response.state.code == -5) {
                Logger.info("BG-NETWORK", "请求超时，可能网络波动，重试一次");
                retried = true;

                String host = UrlUtil.getHost2(requestUrl);
                //cache中查找对应的ip
                String otherIp = "";
                if (NetworkGlobals.hostAddresses != null) {
                    List<String> ips = NetworkGlobals.hostAddresses.get(host);
                    if (ips != null && ips.size() > 0) {
                        otherIp = ips.get(0);
                    }
                }

                Logger.info("BG-NETWORK", "url：", requestUrl, "换取ip：", otherIp);
                // requestUrl is passed as the explicit url so the nested send skips the host
                // lookup. retried is already true, so the nested call will not retry again.
                response = send(requestUrl, data, otherIp);
            } else if (response.state.code == -100) {
                Logger.info("BG-NETWORK", "密钥过期引起的失败，在换密钥后重试一次");
                retried = true;
                // Retries with the same ip after the refresh above; when the refresh was skipped,
                // the retry uses the current key.
                response = send(requestUrl, data, ip);
            }
        }

        return response;
    }

    /**
     * 请求指定地址
     */
    private NetworkResponse post(String url, String params, String hostHeader) {
        NetworkResponse response;

        // A new HttpSecurity per post gives each request its own AES key and iv, which are needed
        // again below to decrypt the reply.
        crypto = new HttpSecurity(secure);
        final DualBytesKeySpec aesKeySpec = crypto.aesKeyGenerator.generate();
        try {
            //获取加密后的数据
            HttpSecurity security = crypto;
            byte[] plainBytes = params.getBytes();
            if (!(aesKeySpec instanceof DualBytesKeySpec)) {
                throw new SecurityException("加密失败，keyspec错误");
            }
            // The AES key and iv are each RSA-encrypted with security.rsaKey and Base64-encoded,
            // and the body is AES-encrypted with them. keyId is sent alongside to name the RSA key
            // used.
            String encryptedKey = Base64Util.encode(RsaCipher.encrypt(aesKeySpec.key, security.rsaKey));
            if (!(aesKeySpec instanceof DualBytesKeySpec)) {
                throw new SecurityException("加密失败，keyspec错误");
            }
            String encryptedData = Base64Util.encode(AesCipher.crypt(plainBytes, aesKeySpec.key,
                    aesKeySpec.iv, 1));
            String encryptedIv = Base64Util.encode(RsaCipher.encrypt(aesKeySpec.iv, security.rsaKey));
            HttpSecurity.Envelope envelope = new HttpSecurity.Envelope();
            envelope.data = encryptedData;
            envelope.key = encryptedKey;
            envelope.iv = encryptedIv;
            envelope.keyId = security.rsaKey.keyId;
            // The envelope's string form, converted to bytes with the platform default charset, is
            // the posted body.
            byte[] body = envelope.toString().getBytes();
            if (GlobalConfig.isDebugEnabled()) {
                Logger.debug("BG-NETWORK", " encrypt success,length:", body.length);
            }

            HttpResponse HttpResponse;
            if (TextUtils.isEmpty(url)) {
                // This is thrown inside the try, so the generic catch turns it into code -9999
                // with the message 请求失败:post url is empty.
                throw new IllegalArgumentException("post url is empty");
            }

            HttpRequest httpRequest = httpClient.setUrl(url);
            // The Host header is set only when one is given.
            if (!TextUtils.isEmpty(hostHeader)) {
                httpRequest.hostHeader = hostHeader;
            }

            //httpClient发起请求
            HttpResponse = httpRequest.send(body);

            if (GlobalConfig.isDebugEnabled()) {
                Logger.debug("BG-NETWORK", " post finish");
            }

            if (HttpResponse != null) {
                if (HttpResponse.isSuccess()) {
                    Logger.debug("BG-NETWORK", " request ", serviceName, " success. ");
                    // The reply carries a status and Base64 data. Status 1 is decrypted, 2 becomes
                    // -100 through NetworkRuntimeException, and any other status becomes -999
                    // through SecurityException.
                    HttpSecurity.ResponseBody responseBody = new HttpSecurity.ResponseBody(HttpResponse.body);
                    if (responseBody.status != 1) {
                        // 状态 2 表示副公钥过期
                        if (responseBody.status == 2) {
                            throw new NetworkRuntimeException();
                        }
                        throw new SecurityException("HttpSecurity 解密失败");
                    }
                    byte[] encryptedBytes = Base64Util.decode(responseBody.data);
                    if (!(aesKeySpec instanceof DualBytesKeySpec)) {
                        throw new SecurityException("解密失败，keyspec错误");
                    }
                    // Decrypted with the same key and iv generated for this request, then mapped
                    // to a NetworkResponse.
                    byte[] decryptedBytes = AesCipher.crypt(encryptedBytes, aesKeySpec.key, aesKeySpec.iv, 2);
                    response = JsonMapper.fromJson(new String(decryptedBytes), NetworkResponse.class);
                } else {
                    if (GlobalConfig.isDebugEnabled()) {
                        Logger.debug("BG-NETWORK", "response is not success ");
                    }

                    // The HTTP status code becomes the state code, so a 500 gives code 500, and
                    // isSuccess is false because 500 / 10000 is 0.
                    response = NetworkResponse.create(HttpResponse.statusCode, HttpResponse.message);
                }
            } else {
                if (GlobalConfig.isDebugEnabled()) {
                    Logger.debug("BG-NETWORK", "response is null ");
                }
                response = NetworkResponse.create(-9999, "响应为null");
            }
        } catch (NetworkRuntimeException e) {
            // An expired sub public key is reported as -100 so that send refreshes the key and
            // retries.
            response = NetworkResponse.create(-100, "Security错误，请重新请求");
            Logger.warn("BG-NETWORK", "副公钥过期，请重新申请");
        } catch (SecurityException e) {
            // Encryption, decryption and bad-status failures keep their exception message under
            // code -999.
            response = NetworkResponse.create(-999,
                    e.getMessage()
            );
            Logger.exception(e, "BG-NETWORK", " encrypt or decrypt data failed :", serviceName);
        } catch (Exception e) {
            // Any other failure, including an empty or null url, becomes -9999 with the message
            // prefixed by 请求失败:.
            response = NetworkResponse.create(-9999,
                    "请求失败:" + e.getMessage()
            );
            Logger.exception(e, "BG-NETWORK", "request error: ", serviceName);
        }

        return response;
    }

}
