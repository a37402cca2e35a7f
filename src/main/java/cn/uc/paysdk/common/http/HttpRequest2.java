/*
 * Sends one HTTP or HTTPS request through URLConnection and wraps the status and body in an
 * HttpResponse. A caller configures the request with the chained setters, then calls execute.
 * execute checks connectivity, opens the connection through the system proxy when one is set, and
 * applies timeouts, Content-Type, User-Agent and custom headers. It then writes the body and reads
 * the whole reply. The connection field is shared with cancel, which disconnects it and marks the
 * request cancelled so a resulting IOException is reported as a cancellation.
 */
package cn.uc.paysdk.common.http;

import android.content.Context;
import android.text.TextUtils;

import cn.uc.paysdk.common.security.IoUtils2;
import cn.uc.paysdk.common.utils.ConnectivityUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Http请求类.
 */
public class HttpRequest2 {

    private static final int DEFAULT_TIMEOUT_SECONDS = 10;

    private static final String USER_AGENT_PREFIX = "UC";

    /**
     * Used for both the connect and the read timeout.
     */
    private int timeoutMillis;

    /**
     * Set only by setUrl, and chooses whether the connection is cast to HttpsURLConnection or
     * HttpURLConnection.
     */
    private boolean secure = false;

    private Context context;

    private URLConnection connection;

    private String url;

    private HttpMethod method;

    private HashMap<String, String> headers;

    private String userAgent;

    private boolean cancelled = false;

    /**
     * Http的方法枚举.
     */
    public enum HttpMethod {
        GET, POST
    }

    /**
     * 构造函数.
     * 
     * @param context
     *            Context
     */
    public HttpRequest2(Context context) {
        this.headers = new HashMap<String, String>();
        this.context = context;
        // 设置默认10秒超时
        setTimeout(DEFAULT_TIMEOUT_SECONDS);
        // 默认POST请求
        setMethod(HttpMethod.POST);
    }

    /**
     * 设置超时时间.
     * 
     * @param seconds
     *            秒
     * 
     * @return HttpRequest
     */
    public HttpRequest2 setTimeout(int seconds) {
        // Non-positive values are ignored and keep the previous timeout; the constructor's 10
        // becomes 10000 ms.
        if (seconds <= 0) {
            return this;
        }
        this.timeoutMillis = seconds * 1000;
        return this;
    }

    /**
     * 设置url地址.
     * 
     * @param url
     *            请求的URL地址
     * @return HttpRequest
     */
    public HttpRequest2 setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        this.url = url;
        this.secure = this.url.startsWith("https");
        return this;
    }

    /**
     * 添加Header.
     * 
     * @param key
     *            添加Header的key
     * @param value
     *            添加Header的value
     * @return HttpRequest
     */
    public HttpRequest2 addHeader(String key, String value) {
        // An empty value skips the header, and a repeated key replaces the earlier value.
        if (TextUtils.isEmpty(value)) {
            return this;
        }
        this.headers.put(key, value);
        return this;
    }

    /**
     * 设置UserAgent.
     * 
     * @param userAgent
     *            userAgent
     * @return HttpRequest
     */
    public HttpRequest2 setUserAgent(String userAgent) {
        if (TextUtils.isEmpty(userAgent)) {
            return this;
        }
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 设置请求方法.
     * 
     * @param method
     *            请求方法
     * @return 返回
     */
    public HttpRequest2 setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 中断网络请求并断开网络连接.
     */
    public void cancel() {
        // active is read before cancelled is set, because isActive is false afterwards. Disconnect
        // happens only if a connection is open and the request was not already cancelled.
        boolean active = isActive();
        cancelled = true;
        if (active) {
            if (this.secure) {
                ((HttpsURLConnection) this.connection).disconnect();
            } else {
                ((HttpURLConnection) this.connection).disconnect();
            }
        }
        this.connection = null;
    }

    /**
     * 是否处于工作状态.
     * 
     * @return 是否
     */
    private boolean isActive() {
        return !cancelled && this.connection != null;
    }

    /**
     * 执行Http请求.
     * @param bytes 请求数据
     * @param contentType contentType
     * @return HttpResponse
     */
    public HttpResponse execute(byte[] bytes, String contentType) {
        HttpResponse response;
        if (ConnectivityUtils.isNetworkAvailable(context)) {
            try {
                response = doExecute(bytes, contentType);
            } catch (IOException e) {
                // Disconnecting through cancel makes a blocked write or read throw IOException, so
                // the flag separates a cancellation (-11) from other network errors (-5); -3 means
                // no network at all.
                if (cancelled) {
                    response = HttpResponse.error(-11, "取消请求");
                } else {
                    response = HttpResponse.error(-5, "网络异常");
                }
            }
        } else {
            response = HttpResponse.error(-3, "没有网络");
        }
        return response;
    }

    /**
     * 执行尝试.
     * @param bytes 源数据
     * @param contentType ContentType
     * @return HttpResponse
     * @throws IOException IO异常
     */
    private HttpResponse doExecute(byte[] bytes, String contentType) throws IOException {
        HttpResponse response;

        if (!TextUtils.isEmpty(this.url)) {
            URL url = new URL(this.url);
            Proxy proxy = getProxy();
            if (proxy != null) {
                connection = url.openConnection(proxy);
            } else {
                connection = url.openConnection();
            }
            if (secure) {
                ((HttpsURLConnection) connection).setRequestMethod(method.name());
            } else {
                ((HttpURLConnection) connection).setRequestMethod(method.name());
            }

            // 设置超时和缓存
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            // Output must be enabled for sendBody to call getOutputStream.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", contentType);

            // 设置 User-Agent
            connection.setRequestProperty("User-Agent", userAgent);

            // 注入自定义的Headers
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                String headerName = entry.getKey();
                String headerValue = entry.getValue();
                // Custom headers are applied after Content-Type and User-Agent, so one with the
                // same name replaces those values.
                connection.setRequestProperty(headerName, headerValue);
            }

            response = sendBody(bytes);
            // Runs only after the body has been fully read. It disconnects and clears the
            // connection field.
            cancel();
        } else {
            // An empty or never-set url gives -20 without opening any connection.
            response = HttpResponse.error(-20, "请求地址为空");
        }
        return response;
    }

    /**
     * 发送数据.
     * @param contents 数据
     * @return 请求响应
     * @throws IOException IO异常
     */
    private HttpResponse sendBody(byte[] contents) throws IOException {
        URLConnection httpConn = connection;
        // getOutputStream connects implicitly. contents must be non-null, since write(null) throws
        // NullPointerException, which execute does not catch.
        DataOutputStream out = new DataOutputStream(httpConn.getOutputStream());
        // 发送数据
        out.write(contents);
        out.flush();
        out.close();
        // The status code is evaluated before readStream. For an error status,
        // HttpURLConnection.getInputStream throws IOException, so execute reports -5 instead of
        // returning that status.
        return HttpResponse.create((secure ? ((HttpsURLConnection) connection).getResponseCode()
                : ((HttpURLConnection) connection).getResponseCode()),
                readStream(httpConn.getInputStream()));
    }

    /**
     * 读取流数据.
     * @param in 流数据
     * @return 字节流
     * @throws IOException IO异常
     */
    private byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies chunks of up to 1024 bytes until read returns -1; a 2500-byte body takes at least
        // three reads, for example 1024, 1024 and 452.
        while ((len = in.read(buffer, 0, buffer.length)) != -1) {
            out.write(buffer, 0, len);
        }
        byte[] contents = out.toByteArray();
        IoUtils2.closeQuietly(out);

        return contents;
    }

    /**
     * 获取当前的HTTP代理Host.
     * 
     * @return 返回代理对象
     */
    private Proxy getProxy() {
        Proxy proxy;
        String proxyHost = android.net.Proxy.getDefaultHost();
        int proxyPort = android.net.Proxy.getDefaultPort();
        // A null host or a port of -1 means no system proxy, and doExecute then opens the
        // connection directly.
        if (proxyHost != null && -1 != proxyPort) {
            InetSocketAddress addr = new InetSocketAddress(proxyHost, proxyPort);
            proxy = new Proxy(Proxy.Type.HTTP, addr);
        } else {
            proxy = null;
        }
        return proxy;
    }
}
