package cn.brivovia.library.network.datadroid.connection;

import android.content.Context;
import android.net.Uri;

import cn.brivovia.library.network.datadroid.http.DataDroidHttp;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.dns.DnsConfig;
import cn.brivovia.library.network.net.dns.UcDnsHelper;
import cn.brivovia.library.network.net.statistics.NetworkRecord;
import cn.brivovia.library.network.net.statistics.RequestStatistics;
import cn.brivovia.library.network.net.statistics.StatisticsConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.DnsStat;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.LogTags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.message.BasicNameValuePair;

/**
 * 封装请求数据
 */
public abstract class NetResponseHolder {

    private static final String TAG = NetResponseHolder.class.getSimpleName();
    protected final Context context;
    protected final String url;
    protected HttpMethod method = HttpMethod.GET;
    protected ArrayList<BasicNameValuePair> headers = null;
    protected HashMap<String, RequestBody> parts = null;
    protected HashMap<String, MultipartPart> files = null;
    protected HashMap<String, String> extraHeaders = null;
    protected boolean disableCache = false;
    protected boolean useCookies = true;
    protected boolean useProxy = false;
    protected boolean retryOnFail = false;
    protected boolean forceRequest = false;
    protected String charset = null;
    protected String postText = null;
    protected RequestBody requestBody = null;
    protected UsernamePasswordCredentials credentials = null;
    protected boolean allowRetry = true;
    public RequestStatistics statistics = new RequestStatistics(); // 网络请求数据统计
    protected final NetworkRecord record = statistics;

    /**
     * Creates a new NetworkConnection object.
     *
     * @param context
     * @param url     URL to load.
     */
    public NetResponseHolder(Context context, String url) {
        // A null URL is rejected here, so execute() and upload() can rely on url being non-null.
        // The failure is logged before the exception is thrown.
        if (url == null) {
            StatLogger.logFormat("%sNetworkConnection.NetworkConnection - request URL cannot be null.", "DataDroid#");
            throw new NullPointerException("Request URL has not been set.");
        }
        this.context = context;
        this.url = url;
    }

    /**
     * Sets the HTTP method for the connection.
     * Defaults to GET.
     *
     * @param method The method to use, either GET, POST, PUT or DELETE.
     */
    public final NetResponseHolder setMethod(HttpMethod method) {
        this.method = method;
        // Leaving POST drops any body text set earlier, so GET, PUT and DELETE requests never
        // carry a stale postText.
        if (HttpMethod.POST != method) {
            this.postText = null;
        }
        return this;
    }

    /**
     * Sets the headers for the request.
     *
     * @param headers Key-Value pairs of the headers to use
     */
    public final NetResponseHolder setHeaders(HashMap<String, String> headers) {
        // This replaces any earlier header list instead of merging with it. A null map throws
        // NullPointerException in the loop.
        ArrayList<BasicNameValuePair> allHeaders = new ArrayList<BasicNameValuePair>();

        for (Map.Entry<String, String> entry : headers.entrySet()) {
            allHeaders.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        this.headers = allHeaders;
        // Header pairs and postText are mutually exclusive: setPostText clears headers, this
        // clears postText, and whichever is called last wins.
        this.postText = null;
        return this;
    }

    /**
     * Sets the multipart to use. <br />
     * <em>Note: This will set the method to POST.</em>
     *
     * @param files to set.
     */
    public final NetResponseHolder setFiles(HashMap<String, MultipartPart> files) {
        // These files are only sent by upload(). execute() never passes them on, even though the
        // method becomes POST.
        this.files = files;
        this.method = HttpMethod.POST;
        this.postText = null;
        return this;
    }

    /**
     * Use saved cookies for this request
     * Defaults to true.
     *
     * @param useCookies true to use cookies for the request.
     */
    public final NetResponseHolder setUseCookies(boolean useCookies) {
        this.useCookies = useCookies;
        return this;
    }

    public final NetResponseHolder setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
        return this;
    }

    public final NetResponseHolder setRetryOnFail(boolean retryOnFail) {
        this.retryOnFail = retryOnFail;
        return this;
    }

    public final NetResponseHolder setForceRequest(boolean forceRequest) {
        this.forceRequest = forceRequest;
        return this;
    }

    /**
     * Sets the POST data as text.
     *
     * @param text will be set.
     */
    public final NetResponseHolder setPostText(String text) {
        HttpMethod method = this.method == HttpMethod.PUT ? HttpMethod.PUT : HttpMethod.POST;
        if (method != HttpMethod.POST && method != HttpMethod.PUT) {
            throw new IllegalArgumentException("Method must be POST or PUT");
        }
        // Only the headers list is dropped. extraHeaders are kept and still sent.
        this.postText = text;
        this.method = method;
        this.headers = null;
        return this;
    }

    public final NetResponseHolder setBody(String text) {
        return setPostText(text);
    }

    public final NetResponseHolder setPostData(String text) {
        return setPostText(text);
    }

    public final NetResponseHolder setRequestBody(String text) {
        return setPostText(text);
    }

    public final NetResponseHolder setPostBody(String text) {
        return setPostText(text);
    }

    /**
     * Form parameters, sent as name-value pairs.
     */
    public final NetResponseHolder setParameters(HashMap<String, String> parameters) {
        return setHeaders(parameters);
    }

    public final NetResponseHolder setMethod(Method method) {
        return setMethod(HttpMethod.valueOf(method.name()));
    }

    public final NetResponseHolder setPost(boolean post) {
        return setMethod(post ? HttpMethod.POST : HttpMethod.GET);
    }

    public final NetResponseHolder setPostMethod(boolean post) {
        return setPost(post);
    }

    /**
     * Gzip of the body (the transport's compress flag).
     */
    public final NetResponseHolder setGzipEnabled(boolean enabled) {
        this.useCookies = enabled;
        return this;
    }

    public final NetResponseHolder setGzip(boolean enabled) {
        return setGzipEnabled(enabled);
    }

    public final NetResponseHolder setCompressEnabled(boolean enabled) {
        return setGzipEnabled(enabled);
    }

    public final NetResponseHolder setCompressed(boolean enabled) {
        return setGzipEnabled(enabled);
    }

    public final NetResponseHolder setCompress(boolean enabled) {
        return setGzipEnabled(enabled);
    }

    /**
     * A raw body goes out as the plain text set, neither gzipped nor encrypted.
     */
    public final NetResponseHolder setRawBody(boolean raw) {
        if (raw) {
            setGzipEnabled(false);
            setEncryptEnabled(false);
        }
        return this;
    }

    /**
     * Encryption of the body (the transport's aes flag).
     */
    public final NetResponseHolder setEncryptEnabled(boolean enabled) {
        this.forceRequest = enabled;
        return this;
    }

    public final NetResponseHolder setEncrypted(boolean enabled) {
        return setEncryptEnabled(enabled);
    }

    public final NetResponseHolder setEncrypt(boolean enabled) {
        return setEncryptEnabled(enabled);
    }

    /**
     * Executes the request; a subclass may answer from its cache first.
     */
    public NetResponse loadResult() throws DataAccessException {
        return execute();
    }

    public final NetResponse send() throws DataAccessException {
        return loadResult();
    }

    /**
     * Executes the set request.
     *
     * @return A NetResponse object containing the response of the server
     * @throws DataAccessException
     */
    public NetResponse execute() throws DataAccessException {
        // There are two orders of attempts. If UcDnsHelper already gives an IP-based URL, that is
        // tried first and the original URL is the fallback. Otherwise the original URL goes first,
        // and an IP resolved after the failure is the fallback. The same statistics object is
        // filled by every attempt.
        String replacedUrl = null;
        String normalHost = null;
        // 尝试加入 UCDNS 服务解析
        replacedUrl = UcDnsHelper.replaceHostWithIp(url);
        normalHost = UcDnsHelper.normalizeHost(url);
        if (replacedUrl != null) {
            try {
                if (extraHeaders == null) {
                    extraHeaders = new HashMap<>();
                }
                // The URL host is now an IP, so the Host header carries the real name the server
                // expects.
                extraHeaders.put("Host", normalHost);
                StatLogger.logD("UCDNSHelper# request add Host " + normalHost);

                if (LogTags.isTagEnabled(LogTags.networkConnectionTag)) {
                    StatLogger.logD("DataDroid#NetworkConnectionImpl"
                            + " postText:" + postText
                            + ", Request url: " + url);
                }
                return DataDroidHttp
                        .sendRequest(replacedUrl, method, headers, extraHeaders, disableCache,
                                useCookies, forceRequest, useProxy, retryOnFail, charset, postText, credentials, allowRetry, statistics);
            } catch (DataAccessException e) {
                // This records the first failure. It is overwritten below if the fallback also
                // fails.
                if (StatisticsConfig.enabled) {
                    statistics.errorCode = e.errorCode;
                }
                try {
                    if (extraHeaders != null) {
                        // extraHeaders is a field that outlives this call. A Host left here would
                        // be sent to the original URL and to later requests.
                        extraHeaders.remove("Host");
                    }
                    NetResponse response = DataDroidHttp
                            .sendRequest(url, method, headers, extraHeaders, disableCache,
                                    useCookies, forceRequest, useProxy, retryOnFail, charset, postText, credentials, allowRetry, statistics);
                    // 走原生域名成功
                    UcDnsHelper.addDnsStat(true, url, url, replacedUrl);
                    // The fallback succeeded; the report still carries the error from the IP
                    // attempt.
                    DnsStat.report(true, url, replacedUrl, e.errorCode, e.getMessage());
                    return response;
                } catch (DataAccessException e2) {
                    if (StatisticsConfig.enabled) {
                        // statistics ends up with the fallback's error, while the caller receives
                        // the first error e.
                        statistics.errorCode = e2.errorCode;
                    }
                    // 走原生域名失败
                    UcDnsHelper.addDnsStat(false, url, url, replacedUrl);
                    DnsStat.report(false, url, replacedUrl, e2.errorCode, e2.getMessage());
                    // 抛出原始异常，让业务逻辑处理
                    throw e;
                }
            }
        } else {
            try {
                // This clears a Host header left by an earlier execute() on this holder, so the
                // plain request is not sent with a mismatched Host.
                if (extraHeaders != null) {
                    extraHeaders.remove("Host");
                }
                return DataDroidHttp
                        .sendRequest(url, method, headers, extraHeaders, disableCache,
                                useCookies, forceRequest, useProxy, retryOnFail, charset, postText, credentials, allowRetry, statistics);
            } catch (DataAccessException e) {
                // 原生域名请求失败，尝试解析出 IP 后再请求
                String localIp = UcDnsHelper.resolveIp(UcDnsHelper.normalizeHost(url));
                // resolveIp returns null when no address was found. In that case the original
                // failure is rethrown at the end.
                if (localIp != null) {
                    replacedUrl = UcDnsHelper.mapHost(url, localIp);
                    try {
                        if (extraHeaders == null) {
                            extraHeaders = new HashMap<>();
                        }
                        // normalHost was derived from url before any attempt, so it names the
                        // original host even though replacedUrl uses the IP.
                        extraHeaders.put("Host", normalHost);
                        StatLogger.logD("UCDNSHelper# request add Host " + normalHost);

                        NetResponse response = DataDroidHttp
                                .sendRequest(replacedUrl, method, headers, extraHeaders, disableCache,
                                        useCookies, forceRequest, useProxy, retryOnFail, charset, postText, credentials, allowRetry, statistics);
                        // 走 UcDnsHelper 成功, 返回结果
                        UcDnsHelper.addDnsStat(true, replacedUrl, url, replacedUrl);
                        // The success report still includes the error from the failed request to
                        // the original URL.
                        DnsStat.report(true, replacedUrl, url, e.errorCode, e.getMessage());
                        // 正常返回结果
                        return response;
                    } catch (DataAccessException e2) {
                        //走 new UcDnsHelper 失败
                        UcDnsHelper.addDnsStat(false, replacedUrl, url, replacedUrl);
                        DnsStat.report(false, replacedUrl, url, e2.errorCode, e2.getMessage());
                        // 写入 WaStat 统计
                        String domain = url;
                        // The event is sent only when DNS statistics are enabled. "domain" holds
                        // the full URL, not just the host.
                        if (DnsConfig.getInstance().statEnabled) {
                            WaEvent waEvent = WaEvent.create("act_ucdns_fail");
                            waEvent.addParam("ucdns_fail_domain", domain);
                            waEvent.addParam("ucdns_fail_ip", replacedUrl);
                            WaStatUtils.sendEvent("ctBase", waEvent);
                        }
                        // Unlike the first branch, this path throws the error of the second (IP)
                        // attempt rather than the original one.
                        throw e2;
                    }
                }
                throw e;
            }
        }
    }

    /**
     * Executes the set upload.
     *
     * @return A NetResponse object containing the response of the server
     * @throws DataAccessException
     */
    public final NetResponse upload() throws DataAccessException {
        // Uploads skip the DNS substitution and fallback used by execute(). postText, the headers
        // list and disableCache are not sent.
        return DataDroidHttp
                .postFile(context, url, method,
                        files, extraHeaders, useCookies, forceRequest, useProxy, retryOnFail, charset, credentials, allowRetry);
    }

    /**
     * Holds the Http Method which will be used for a request.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * The HTTP method under the name some callers use.
     */
    public enum Method {
        GET, POST, PUT, DELETE
    }


    /**
     * Holds RequestBody for a request.
     */
    public static final class RequestBody {
    }

    /**
     * Holds MultipartPart for a request.
     */
    public static final class MultipartPart {
        /**
         * the part's name to identify it in the request
         */
        public String name;
        /**
         * the part's uri from which the data will be read. i.e. a Uri object that
         * points to {@link MediaStore.Images.Media.EXTERNAL_CONTENT_URI}
         */
        public Uri uri;
    }

    /**
     * Holds the response of a request.
     */
    public static final class NetResponse {

        /**
         * The response's headers (lists of values, from the server or the cache)
         */
        public final Map headers;

        /**
         * The response's contents
         */
        public final String content;
        /**
         * The contents under the names callers read them by.
         */
        public final String body;
        /**
         * The contents read as the server's result envelope.
         */
        public final Result result;
        public final String b;
        public final String responseBody;
        public final String data;

        /**
         * Both stay 0 unless the four-argument constructor is used.
         */
        public long startTime;
        public long endTime;
        /**
         * boolean indicates whether it is got from cached.
         */
        public boolean fromCache;

        /**
         * Constructs a response with the response's headers and body contents
         */
        public NetResponse(Map headers, String content) {
            this.headers = headers;
            this.content = content;
            this.body = content;
            this.result = new Result(content);
            this.b = content;
            this.responseBody = content;
            this.data = content;
        }

        public NetResponse(Map headers, String content, long start, long end) {
            this.headers = headers;
            this.content = content;
            this.body = content;
            this.result = new Result(content);
            this.b = content;
            this.responseBody = content;
            this.data = content;
            this.startTime = start;
            this.endTime = end;
        }
    }
}
