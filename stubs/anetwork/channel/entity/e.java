// Stand-in for the ANet SDK's obfuscated request type. Its one-letter setters, as callers use them:
// e(String) the request id, b(String) the method, a(String, String) a header, c(String) the
// charset, a(Object) the body (an anet.channel.request.ByteArrayEntry), b(int) the connect timeout, c(int) the read timeout,
// a(boolean) whether redirects are followed.
package anetwork.channel.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    private final String url;
    private String bizId;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String charset = "UTF-8";
    private Object body;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean followRedirects = true;

    public e(String url) {
        this.url = url;
    }

    public void e(String id) { bizId = id; }
    public void b(String m) { method = m; }
    public void a(String name, String value) { headers.put(name, value); }
    public void c(String cs) { charset = cs; }
    public void a(Object entry) { body = entry; }
    public void b(int ms) { connectTimeout = ms; }
    public void c(int ms) { readTimeout = ms; }
    public void a(boolean follow) { followRedirects = follow; }

    public String getUrl() { return url; }
    public String getBizId() { return bizId; }
    public String getMethod() { return method; }
    public Map<String, String> getHeaders() { return headers; }
    public String getCharset() { return charset; }
    public Object getBodyEntry() { return body; }
    public int getConnectTimeout() { return connectTimeout; }
    public int getReadTimeout() { return readTimeout; }
    public boolean getFollowRedirects() { return followRedirects; }
}
