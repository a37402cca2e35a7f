/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string.
 * sendRequest handles form-style GET, DELETE, POST and PUT calls and records timing into a
 * NetworkRecord when NetworkGather is enabled. postFile streams a multipart POST of files and
 * encoded text fields. Both methods fill in default headers and set up HTTPS through the lazily
 * cached socket factory and hostname verifier. Both read the body through readBody, which can
 * gunzip it up to three times and decode it. Redirects, error bodies and the caught exception
 * types all become ConnectionException.
 */
package cn.brivovia.library.network.datadroid.http;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.library.network.NetworkSettings;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.HttpMethod;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.MultipartPart;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.net.statistics.NetworkGather;
import cn.brivovia.library.network.net.statistics.NetworkRecord;
import cn.brivovia.library.network.net.statistics.StatsReporter;
import cn.brivovia.library.security.ConfigGate;
import cn.brivovia.library.security.NativeCodec;
import cn.brivovia.library.security.PrefixedCodec;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.GzipUtils;
import cn.brivovia.library.util.LogTags;

import com.alibaba.mbg.maga.android.core.http.v;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import org.apache.http.HttpStatus;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.message.BasicNameValuePair;

public final class DataDroidHttp {

    /**
     * PREFIX and LINEND frame the multipart body: each part opens with PREFIX + BOUNDARY + LINEND,
     * and the body ends with PREFIX + BOUNDARY + PREFIX + LINEND.
     */
    private static final String PREFIX = "--";
    /**
     * Sent bare in the Content-Type header and with the "--" prefix inside the body, so part
     * content must never contain this sequence.
     */
    private static final String BOUNDARY = "------22d33z22t77d1j2y------";
    private static final String LINEND = "\r\n";

    /**
     * Starts true and is set to false the first time a measured connection finishes, so the
     * firstCost/StatsReporter step runs at most once per process unless something resets it.
     */
    public static boolean statsReported = true;
    private static final String logTag = DataDroidHttp.class.getSimpleName();
    /**
     * Both SSL fields start null and are filled on first use by their getters, then shared by
     * every later HTTPS request.
     */
    private static SSLSocketFactory sslSocketFactory;
    private static HostnameVerifier hostnameVerifier;
    /**
     * Replaceable source of the objects that createHttpurlconnection turns into connections.
     */
    private static ConnectionFactory connectionFactory = new DefaultConnectionFactory();

    private DataDroidHttp() {
    }

    /**
     * Returns null when the map is null or the key is missing or maps to an empty list, otherwise
     * only the first value; callers use it for Content-Encoding and Location.
     */
    private static String firstHeaderValue(Map<String, List<String>> headers, String key) {
        if (headers == null) {
            return null;
        }
        List<String> values = headers.get(key);
        if (values != null && values.size() > 0) {
            return values.get(0);
        }
        return null;
    }

    /**
     * The headers map belongs to the caller and is changed in place with User-Agent,
     * Accept-Encoding, Accept-Charset and possibly Authorization, Content-Type and Content-Length.
     * When NetworkGather.gatherEnabled is true, record must be non-null, or the first field write
     * throws NullPointerException and surfaces as ConnectionException -104. A method other than
     * GET, DELETE, POST or PUT makes no connection and escapes as IllegalArgumentException,
     * because that exception type is not caught here.
     */
    public static NetResponse sendRequest(String url, final HttpMethod method,
                                          ArrayList<BasicNameValuePair> params, HashMap<String, String> headers,
                                          boolean skipExtraHeader, boolean compress, boolean aes128, boolean extraDecompress,
                                          boolean compressedResponse, String userAgent, String entity, UsernamePasswordCredentials usernamePasswordCredentials,
                                          boolean skipSslInit, NetworkRecord record) throws ConnectionException {
        // The rewrite happens before anything else, so the query string, the https check and the
        // logged URL all use the rewritten form.
        url = NetworkSettings.rewrite(url);

        HttpURLConnection connection = null;
        byte[] entityByte = null;
        URL myURL = null;

        // start stays 0 when gathering is off, and every timing field below is written only behind
        // the same flag.
        long start = 0;
        if(NetworkGather.gatherEnabled){
            start = SystemClock.elapsedRealtime();
        }

        try {
            if (userAgent == null) {
                userAgent = "ExampleClient/android";
            }

            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            headers.put("User-Agent", userAgent);

            headers.put("Accept-Encoding", "gzip");
            headers.put("Accept-Charset", "UTF-8");

            if (usernamePasswordCredentials != null) {
                String authHeader = buildBasicAuth(usernamePasswordCredentials);
                headers.put("Authorization", authHeader);
            }

            StringBuilder eb = new StringBuilder();

            // Pairs with an empty name are dropped and a null value is sent as an empty string, so
            // a null value for "a" yields "a=". Names and values are URL-encoded as UTF-8 and each
            // pair is followed by "&".
            if (params != null && !params.isEmpty()) {
                int size = params.size();
                for (int i = 0; i < size; i++) {
                    BasicNameValuePair pair = params.get(i);
                    String name = pair.getName();
                    String value = pair.getValue();
                    if (!TextUtils.isEmpty(name)) {
                        if (null == value) {
                            value = "";
                        }
                        eb.append(URLEncoder.encode(name, "UTF-8")).append("=")
                                .append(URLEncoder.encode(value, "UTF-8")).append("&");
                    }
                }
                // Drops the trailing "&", so "a=b&c=d&" becomes "a=b&c=d". Math.max keeps the end
                // index at 0 when every pair was skipped and eb is empty.
                eb = new StringBuilder(eb.substring(0, Math.max(0, eb.length() - 1)));

            }

            if (params != null && !params.isEmpty()) {
                int size = params.size();
                for (int i = 0; i < size; i++) {
                    BasicNameValuePair pair = params.get(i);
                    StringBuilder sb = new StringBuilder();
                    sb.append("- \"").append(pair.getName()).append("\" = \"").append(pair.getValue()).append("\"");
                }
            }

            // beginRequest is separate from start: it feeds the two durations returned in
            // NetResponse and is measured whether or not gathering is on.
            long beginRequest = SystemClock.elapsedRealtime();

            switch (method) {
                case DELETE:
                case GET:
                    if(NetworkGather.gatherEnabled){
                        record.requestSize = eb.length();
                    }

                    String requestUrl = eb.length() != 0 ? url.contains("?") ? url + "&"
                            + eb.toString() : url + "?" + eb.toString() : url;

                    if(NetworkGather.gatherEnabled){
                        long end = SystemClock.elapsedRealtime();
                        record.prepareMillis = end - start;
                        start = end;
                    }

                    myURL = new URL(requestUrl);

                    connection = createHttpurlconnection(myURL);
                    break;
                case POST:
                case PUT:
                    // Encoded params take precedence over entity, and entity is used only when no
                    // pair survived encoding. With neither, the body is empty but is still
                    // compressed or encoded as flagged.
                    String actualParamString = (eb.length() > 0) ? eb.toString() : (entity != null) ? entity : "";
                    byte[] paramByte = actualParamString.getBytes("UTF-8");

                    if (compress) {
                        paramByte = GzipUtils.compress(paramByte);
                    }

                    // When ConfigGate is on, PrefixedCodec is tried first and NativeCodec is used
                    // only if it returns null. With aes128 false, the possibly gzipped bytes are
                    // sent as they are.
                    if (aes128) {
                        if (ConfigGate.getInstance().isEnabled()) {
                            entityByte = PrefixedCodec.encodeWithPrefix(paramByte);
                        }
                        if (entityByte == null) {
                            entityByte = NativeCodec.encryptNative(paramByte);
                        }
                    } else {
                        entityByte = paramByte;
                    }

                    if(NetworkGather.gatherEnabled){
                        long end = SystemClock.elapsedRealtime();
                        record.prepareMillis = end - start;
                        start = end;
                    }

                    myURL = new URL(url);

                    connection = createHttpurlconnection(myURL);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    // The form Content-Type is set even when the body came from entity.
                    // Content-Length uses the final byte count after compression and encoding. If
                    // both codecs returned null, entityByte.length throws NullPointerException,
                    // which maps to ConnectionException -104.
                    headers.put("Content-Type", "application/x-www-form-urlencoded");
                    if(NetworkGather.gatherEnabled){
                        record.requestSize = entityByte.length;
                    }
                    headers.put("Content-Length", String.valueOf(entityByte.length));
                    break;
                default:
                    break;
            }

            // Reached only through the default branch of the switch, where neither the URL nor the
            // connection was created.
            if (connection == null || myURL == null) {
                throw new IllegalArgumentException(
                        "Can not execute without setting method or error method!");
            }

            connection.setRequestMethod(method.toString());

            // The cast is made only for an https URL. With skipSslInit true, no factory or
            // verifier is set and the connection keeps whatever it was created with.
            if (myURL.getProtocol().equals("https")) {
                if (!skipSslInit) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
                    httpsURLConnection.setSSLSocketFactory(getSslSocketFactory());
                    httpsURLConnection.setHostnameVerifier(getHostnameVerifier());
                }
            }

            // Add headers.
            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // With skipExtraHeader set, only User-Agent and Content-Length reach the
                    // connection. Accept-Encoding, Accept-Charset, Authorization and Content-Type
                    // stay in the map but are never sent.
                    if (!skipExtraHeader
                            || (entry.getKey().equals("User-Agent") || entry.getKey()
                            .equals("Content-Length"))) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Both the connect and read timeouts are 10 seconds here, while postFile allows a
            // 20-second read.
            int timeOutConnection = 10000;
            int timeOutSocket = 10000;

            connection.setConnectTimeout(timeOutConnection);
            connection.setReadTimeout(timeOutSocket);

            // A failure while writing the body is only logged, so the request goes on to read the
            // response.
            if (HttpMethod.POST == method || HttpMethod.PUT == method) {
                if (entityByte != null) {
                    OutputStream out = null;
                    try {
                        out = connection.getOutputStream();

                        out.write(entityByte);
                        out.flush();
                    } catch (Exception e) {
                        StatLogger.logException(e);
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }

                        }
                    }
                }
            }

            // Covers the time from just before the method switch to after the body write, so it
            // includes URL building, encoding and sending.
            long consumningRequestTime = SystemClock.elapsedRealtime() - beginRequest;
            Map<String, List<String>> finRespHeaders = null;

            String contentEncoding = null;
            // Failures while reading headers are only logged. contentEncoding then stays null, so
            // the body is not treated as gzipped, and finRespHeaders stays null.
            try {
                long connectEnd = 0;
                if(NetworkGather.gatherEnabled){
                    connectEnd = SystemClock.elapsedRealtime();
                    record.connectMillis = connectEnd - start;
                    record.endTime = connectEnd;
                    // Runs on the first measured connection only: connectMillis is copied into
                    // firstCost and a StatsReporter is constructed once.
                    if(statsReported){
                        statsReported = false;
                        record.firstCost = record.connectMillis;

                        new StatsReporter();
                    }
                }

                Map<String, List<String>> respHeaders = connection.getHeaderFields();
                contentEncoding = firstHeaderValue(respHeaders, "Content-Encoding");
                StatLogger.debug("DataDroid#contentEncoding: %s", contentEncoding);

                finRespHeaders = respHeaders;

                // parseMillis spans the header fetch. If gathering was turned on after connectEnd
                // was taken as 0, the value is the raw elapsed-realtime clock.
                if(NetworkGather.gatherEnabled){
                    long connectionBeginTime = SystemClock.elapsedRealtime();
                    record.parseMillis = connectionBeginTime - connectEnd;
                    record.contentLength = connection.getContentLength();
                }


            } catch (Exception e) {
                StatLogger.logException(e);
            }

            int respCode = connection.getResponseCode();
            // The gzip check compares without regard to case, so "GZIP" and "gzip" both trigger
            // decompression in readBody.
            boolean isGZIPEncoded = contentEncoding != null
                    && contentEncoding.equalsIgnoreCase("gzip");

            // A 301 or 302 is not followed here. The Location value, which may be null, is handed
            // to the caller inside the ConnectionException.
            if (respCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || respCode == HttpStatus.SC_MOVED_TEMPORARILY) {

                String newUrl = firstHeaderValue(finRespHeaders, "Location");
                throw new ConnectionException("New location : " + newUrl, newUrl);

            } else {
                // A non-null error stream means an error response with a body. That body is
                // decoded like a normal one and thrown with the real status code instead of being
                // returned.
                InputStream errorInputStream = connection.getErrorStream();

                if (errorInputStream != null) {
                    String errorBody = readBody(errorInputStream, isGZIPEncoded, extraDecompress,
                            compressedResponse);

                    StatLogger.debug("DataDroid#Error: %s, %s", errorBody, connection.getURL());
                    throw new ConnectionException(errorBody, respCode);

                } else {
                    String respBody = readBody(connection.getInputStream(), isGZIPEncoded,
                            extraDecompress, compressedResponse);

                    // Measured after the whole body has been read and decoded, so it is always at
                    // least consumningRequestTime.
                    long consumingConnectionTime = SystemClock.elapsedRealtime() - beginRequest;

                    if(NetworkGather.gatherEnabled){
                        record.totalMillis = consumingConnectionTime;

                        // Take the value that follows "code": in the response body.
                        int beginIndex = respBody.indexOf("code\":");
                        int endIndex = respBody.indexOf(",", beginIndex);
                        // indexOf from -1 searches from 0, so beginIndex >= 0 is what rejects a
                        // body without the key, and a missing comma makes endIndex -1 and skips
                        // the step. For {"code":200,"msg":"ok"}, beginIndex is 2, the value starts
                        // at 8, the comma is at 11, and statusCode is "200".
                        if(beginIndex >= 0 && beginIndex <= endIndex && endIndex <= respBody.length()){
                            String statusCode = respBody.substring(beginIndex+ "code\":".length(), endIndex);
                            record.statusCode = statusCode;
                        }
                    }

                    if(LogTags.isTagEnabled(LogTags.networkConnectionTag)){
                        StatLogger.info("DataDroid#Response body:%s, Request url: %s", respBody, url);
                    }

                    if(NetworkGather.gatherEnabled){
                        record.success = true;
                    }

                    // Headers are null here if reading them failed earlier in the try block.
                    return new NetResponse(finRespHeaders, respBody, consumningRequestTime, consumingConnectionTime);
                }
            }

        } catch (IOException e) {
            // Each caught type maps to a fixed negative code: IOException -100,
            // KeyManagementException -101, NoSuchAlgorithmException -102, IllegalStateException
            // -103 and NullPointerException -104. The finally block disconnects on every path,
            // including redirects and error bodies.
            StatLogger.warn("DataDroid#IOException: %s", e);
            throw new ConnectionException(e, -100);
        } catch (KeyManagementException e1) {
            StatLogger.warn("DataDroid#KeyManagementException: %s", e1);
            throw new ConnectionException(e1, -101);
        } catch (NoSuchAlgorithmException e2) {
            StatLogger.warn("DataDroid#NoSuchAlgorithmException: %s", e2);
            throw new ConnectionException(e2, -102);
        } catch (IllegalStateException e3) {
            StatLogger.warn("DataDroid#IllegalStateException: %s", e3);
            throw new ConnectionException(e3, -103);
        } catch (NullPointerException e4) {
            StatLogger.warn("DataDroid#IllegalStateException: %s", e4);
            throw new ConnectionException(e4, -104);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Default factory installed in connectionFactory: each call builds a new instance.
     */
    private static final class DefaultConnectionFactory implements ConnectionFactory {
        @Override
        public final v createConnection() {
            return new v();
        }
    }

    public interface ConnectionFactory {
        public v createConnection();
    }

    /**
     * Gets a fresh object from connectionFactory for every request and returns the connection it
     * yields for the URL.
     */
    private static HttpURLConnection createHttpurlconnection(URL acmURL) {
        return connectionFactory.createConnection().a(acmURL);
    }

    /**
     * Multipart counterpart of sendRequest. Only POST is accepted; any other method escapes as
     * IllegalArgumentException. No timing record is kept, and the caller's headers map is changed
     * in place.
     */
    public static NetResponse postFile(Context ctx, String url, HttpMethod method,
                                       HashMap<String, MultipartPart> multiparts, HashMap<String, String> headers,
                                       boolean compress, boolean aes128, boolean extraDecompressing,
                                       boolean compressedResponse, String userAgent, UsernamePasswordCredentials usernamePasswordCredentials,
                                       boolean skipSslInit) throws ConnectionException {
        url = NetworkSettings.rewrite(url);
        URL myURL = null;
        HttpURLConnection connection = null;
        // The tag combines the class name with the hash of the rewritten URL, so log lines from
        // one upload can be grouped.
        String httpTag = logTag + "(" + url.hashCode() + ")";

        try {
            if (userAgent == null) {
                userAgent = "ExampleClient/android";
            }

            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            headers.put("User-Agent", userAgent);

            if (usernamePasswordCredentials != null) {
                String authHeader = buildBasicAuth(usernamePasswordCredentials);
                headers.put("Authorization", authHeader);
            }

            switch (method) {
                case POST:

                    myURL = new URL(url);

                    connection = createHttpurlconnection(myURL);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    // The header carries BOUNDARY without PREFIX, and the body writes add "--" in
                    // front of it, as multipart framing requires.
                    headers.put("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    headers.put("Connection", "Keep-Alive");

                    break;
                default:
                    break;
            }

            StatLogger.info(httpTag, "HeaderMap: " + headers.keySet().toString());

            if (connection == null || myURL == null) {
                throw new IllegalArgumentException(
                        "Can not execute without setting method or error method!");
            }

            StatLogger.info("NetworkConnectionImpl# post file, url:" + url);

            connection.setRequestMethod(method.toString());

            if (myURL.getProtocol().equals("https")) {
                if (!skipSslInit) {
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) connection;
                    httpsURLConnection.setSSLSocketFactory(getSslSocketFactory());
                    httpsURLConnection.setHostnameVerifier(getHostnameVerifier());
                }
            }

            // Add headers.
            if (!headers.isEmpty()) {
                // addRequestProperty adds to any value the connection already has for a key, where
                // sendRequest uses setRequestProperty and replaces it.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.addRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // The read timeout is twice that of sendRequest, while the connect timeout is the same
            // 10 seconds.
            int timeOutConnection = 10000;
            int timeOutSocket = 20000;

            connection.setConnectTimeout(timeOutConnection);
            connection.setReadTimeout(timeOutSocket);

            DataOutputStream out = null;
            try {
                // Getting the output stream opens the connection, so HTTPS and headers must be
                // configured before this point.
                out = new DataOutputStream(connection.getOutputStream());

                // An empty or null multiparts map still produces a body made of only the closing
                // boundary.
                if (multiparts != null && !multiparts.isEmpty()) {
                    Iterator<String> keys = multiparts.keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        MultipartPart mp = multiparts.get(key);
                        // A part is skipped when it is null or has neither a name nor a uri. An
                        // empty name with a uri becomes a file part, and a non-empty name becomes
                        // a text field whose content is mp.name.
                        if (mp == null || TextUtils.isEmpty(mp.name) && mp.uri == null) {
                            continue;
                        }

                        // writeBytes keeps only the low byte of each char, which is why keys and
                        // file names are URL-encoded into ASCII before they go into part headers.
                        out.writeBytes(PREFIX + BOUNDARY + LINEND);
                        if (TextUtils.isEmpty(mp.name)) {
                            // 文件参数
                            InputStream is = null;
                            try {

                                // The file name comes from the resolved path, but the bytes are
                                // read straight from the uri through the content resolver.
                                String filePath = AppUtil.getPathFromUri(ctx, mp.uri);

                                File file = new File(filePath);
                                // 参数开头的文件信息
                                StringBuilder fb = new StringBuilder();
                                fb.append("Content-Disposition: form-data; ")
                                        .append("name=\"").append(urlEncode(key))
                                        .append("\"; filename=\"").append(urlEncode(file.getName()))
                                        .append("\"").append(LINEND);
                                fb.append("Content-Type: application/octet-stream;");
                                fb.append(LINEND);
                                fb.append(LINEND);
                                out.writeBytes(fb.toString());

                                is = ctx.getContentResolver().openInputStream(mp.uri);

                                // Copies the stream in 1 KB chunks so the file is never held in
                                // memory whole. The CRLF afterwards ends the part before the next
                                // boundary.
                                byte[] bytes = new byte[1024];
                                int len = 0;
                                while ((len = is.read(bytes)) != -1) {
                                    out.write(bytes, 0, len);
                                }
                                out.flush();
                                out.writeBytes(LINEND);

                            } finally {
                                FileUtils2.closeQuietly(is);
                            }
                        } else {
                            StatLogger.info("DataDroid#postMultipart form field: " + mp.name);
                            // 文本参数
                            StringBuilder fb = new StringBuilder();
                            fb.append("Content-Disposition: form-data; ")
                                    .append("name=\"").append(urlEncode(key))
                                    .append("\"").append(LINEND);
                            fb.append("Content-Type: application/json;");
                            fb.append(LINEND);
                            fb.append(LINEND);

                            // The text field goes through the same compress-then-encode steps as
                            // sendRequest's body, then is Base64-encoded without line breaks so it
                            // stays on one line inside the part.
                            byte[] entityByte = mp.name.getBytes("UTF-8");
                            byte[] encryptedByte = null;

                            if (compress) {
                                entityByte = GzipUtils.compress(entityByte);
                            }

                            if (aes128) {
                                if (ConfigGate.getInstance().isEnabled()) {
                                    encryptedByte = PrefixedCodec.encodeWithPrefix(entityByte);
                                }
                                if (encryptedByte == null) {
                                    encryptedByte = NativeCodec.encryptNative(entityByte);
                                }
                            } else {
                                encryptedByte = entityByte;
                            }

                            byte[] encodeByte = Base64.encode(encryptedByte, Base64.NO_WRAP);
                            out.writeBytes(fb.toString());
                            out.write(encodeByte);
                            out.writeBytes(LINEND);
                        }

                    }
                }
                // 定义最后数据分隔线
                out.writeBytes(PREFIX + BOUNDARY + PREFIX + LINEND);
                // Flushes the closing boundary before close. Closing the stream in finally ends
                // the request body, and only then is the response read.
                out.flush();

            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Reading a header field here waits for the response; the redirect, error-stream and
            // body handling below mirror sendRequest.
            String contentEncoding = connection.getHeaderField("Content-Encoding");
            int respCode = connection.getResponseCode();
            boolean isGZIPEncoded = contentEncoding != null
                    && contentEncoding.equalsIgnoreCase("gzip");

            if (respCode == HttpStatus.SC_MOVED_PERMANENTLY
                    || respCode == HttpStatus.SC_MOVED_TEMPORARILY) {

                String newUrl = connection.getHeaderField("Location");
                throw new ConnectionException("New location : " + newUrl, newUrl);

            } else {
                InputStream errorInputStream = connection.getErrorStream();

                if (errorInputStream != null) {
                    String errorBody = readBody(errorInputStream, isGZIPEncoded, extraDecompressing,
                            compressedResponse);

                    StatLogger.info(httpTag, "Error: " + errorBody);
                    throw new ConnectionException(errorBody, respCode);

                } else {
                    String respBody = readBody(connection.getInputStream(), isGZIPEncoded,
                            extraDecompressing, compressedResponse);

                    // Uses the two-argument NetResponse, so no request or connection durations are
                    // reported for uploads.
                    return new NetResponse(connection.getHeaderFields(), respBody);

                }
            }

        } catch (IOException e) {
            StatLogger.warn("DataDroid#IOException: %s", e);
            throw new ConnectionException(e, -100);
        } catch (KeyManagementException e1) {
            StatLogger.warn("DataDroid#KeyManagementException: %s", e1);
            throw new ConnectionException(e1, -101);
        } catch (NoSuchAlgorithmException e2) {
            StatLogger.warn("DataDroid#NoSuchAlgorithmException: %s", e2);
            throw new ConnectionException(e2, -102);
        } catch (IllegalStateException e3) {
            StatLogger.warn("DataDroid#IllegalStateException: %s", e3);
            throw new ConnectionException(e3, -103);
        } catch (NullPointerException e4) {
            StatLogger.warn("DataDroid#IllegalStateException: %s", e4);
            throw new ConnectionException(e4, -104);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Joins user name and password with ":" using the platform default charset and Base64-encodes
     * the result without line wrapping. For example, "u" and "p" give "Basic dTpw".
     */
    private static String buildBasicAuth(UsernamePasswordCredentials usernamePasswordCredentials) {
        StringBuilder session = new StringBuilder();
        session.append(usernamePasswordCredentials.getUserName()).append(":")
                .append(usernamePasswordCredentials.getPassword());
        return "Basic " + Base64.encodeToString(session.toString().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Built on first call from an SSLContext initialised with null key and trust managers, so the
     * platform defaults apply. The result is then reused for every HTTPS connection.
     */
    private static SSLSocketFactory getSslSocketFactory() throws KeyManagementException,
            NoSuchAlgorithmException {
        if (null == sslSocketFactory) {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        }

        return sslSocketFactory;
    }

    /**
     * Caches the platform default verifier the first time it is needed.
     */
    private static HostnameVerifier getHostnameVerifier() {
        if (null == hostnameVerifier) {
            hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        }

        return hostnameVerifier;
    }

    static String[] trustedHosts = {"api.service.example"};

    /**
     * Decoding happens in layers: gunzip if Content-Encoding says gzip, gunzip again if
     * extraDecompressing is set, then, for compressedResponse, decode the whole payload and gunzip
     * the result. A null stream throws IOException, which callers map to -100.
     */
    private static String readBody(InputStream is, boolean isGZIPEncoded,
                                   boolean extraDecompressing, boolean compressedResponse) throws IOException {
        String respBody = null;
        BufferedReader br = null;
        ByteArrayOutputStream bos = null;
        InputStream in = null;
        if (is == null) {
            throw new IOException("Ths InputStream is null");
        }

        bos = new ByteArrayOutputStream();
        if (isGZIPEncoded) {
            in = new GZIPInputStream(is);
        } else {
            in = is;
        }

        if (extraDecompressing) {
            in = new GZIPInputStream(in);
        }

        // The whole payload is buffered first because the decoder works on a full byte array. If
        // zero bytes arrive, decoding is skipped and the drained stream produces an empty string.
        if (compressedResponse) {
            byte[] tmpBuf = new byte[4096];
            int i;
            final int maxReadSize = -1;

            while ((i = in.read(tmpBuf)) != maxReadSize) {
                if (0 < i) {
                    bos.write(tmpBuf, 0, i);
                }
            }

            if (bos.size() > 0) {
                byte[] respByte = bos.toByteArray();
                byte[] decodedByte;

                // Bodies starting with "WG" use the prefixed codec.
                if (respByte != null && respByte.length >= 4 && respByte[0] == 'W'
                        && respByte[1] == 'G') {
                    decodedByte = PrefixedCodec.decodeWithPrefix(respByte);
                } else {
                    decodedByte = NativeCodec.decryptNative(respByte);
                }

                // A null decode result becomes a NullPointerException (-104 to callers) whose
                // message shows the length and at most 16 bytes. Arrays of 16 bytes or fewer are
                // shown whole; for a 100-byte body, bytes 0–7 and 92–99 are shown.
                if (decodedByte == null) {
                    if (respByte.length <= 16) {
                        throw new NullPointerException(String.format(
                                "Decode array (%d) %s result is null!", respByte.length,
                                Arrays.toString(respByte)));
                    } else {
                        byte[] subArray = new byte[16];
                        System.arraycopy(respByte, 0, subArray, 0, 8);
                        System.arraycopy(respByte, respByte.length - 8, subArray, 8, 8);
                        throw new NullPointerException(String.format(
                                "Decode array (%d) %s result is null!", respByte.length,
                                Arrays.toString(subArray)));
                    }
                }

                is = new ByteArrayInputStream(decodedByte);

                // here we use gzip to decode once more.
                in = new GZIPInputStream(is);
            }
        }

        String line = "";
        try {
            // readLine strips line terminators and the lines are joined with nothing between them,
            // so "a\nb" comes back as "ab".
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder sbResp = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sbResp.append(line);
            }

            respBody = sbResp.toString();
        } finally {
            // Every layer is closed in finally, outermost reader first, even when reading throws.
            if (br != null) {
                br.close();
            }
            if (in != null) {
                in.close();
            }
            if (is != null) {
                is.close();
            }
            if (bos != null) {
                bos.close();
            }
        }

        return respBody;

    }

    /**
     * If UTF-8 were unsupported the exception is logged and the key is returned unencoded.
     */
    private static String urlEncode(String key) {
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            StatLogger.logException(e);
        }
        return key;
    }

}
