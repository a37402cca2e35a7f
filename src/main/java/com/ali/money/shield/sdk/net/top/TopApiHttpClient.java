/*
 * Builds, signs and sends a request for the client library file list, then pulls that list out of
 * the JSON reply. queryClientLibFile adds the fixed API fields to the caller's map and signs the
 * sorted map with signParams. It then passes the map to fetchClientLibFile, which encodes it with
 * buildQueryString, picks a host by environment type, writes the query to the connection and reads
 * the body through readResponse. hasText decides throughout which names and values count as empty.
 * Network and HTTP errors surface as MssdkNetworkException, while failures to build the request
 * return null.
 */
package com.ali.money.shield.sdk.net.top;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * a client for calling TAOBAO API
 */
public class TopApiHttpClient {

    /**
     * Reads the decoded text in 1024-char chunks until read returns -1 at end of stream; the
     * finally closes the underlying stream even when decoding fails.
     */
    private static String readStream(InputStream stream, String charset) throws IOException {
        try {
            Reader in = new InputStreamReader(stream, charset);
            StringBuilder out = new StringBuilder();
            char[] buffer = new char[1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.append(buffer, 0, read);
            }
            return out.toString();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Takes the first parameter starting with "charset" and stops there; for "text/json;
     * charset=GBK" it returns "GBK", while a missing header, a blank value or a bare "charset="
     * leaves the default utf-8.
     */
    private static String parseCharset(String contentType) {
        String charset = "utf-8";
        if (hasText(contentType)) {
            String[] params = contentType.split(";");
            for (String each : params) {
                each = each.trim();
                if (each.startsWith("charset")) {
                    String[] pair = each.split("=", 2);
                    if (pair.length == 2) {
                        if (hasText(pair[1])) {
                            charset = pair[1].trim();
                        }
                    }
                    break;
                }
            }
        }
        return charset;
    }

    private static String readResponse(HttpURLConnection conn) throws IOException {
        String charset = parseCharset(conn.getContentType());
        // Statuses of 400 and above throw with the code and message, which fetchClientLibFile
        // turns into MssdkNetworkException; below that the body is read, unzipped first when the
        // server marks it gzip.
        if (conn.getResponseCode() < HttpURLConnection.HTTP_BAD_REQUEST) {
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                return readStream(new GZIPInputStream(conn.getInputStream()), charset);
            } else {
                return readStream(conn.getInputStream(), charset);
            }
        } else {
            throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
        }
    }

    /**
     * 拉取下载更新文件
     */

    public static String fetchClientLibFile(Map<String, String> params, int env_type) throws MssdkNetworkException {

        URL url = null;
        OutputStream conn_output = null;
        HttpURLConnection conn = null;
        String myresult = null;

        String query = null;
        try {
            query = buildQueryString(params, "utf-8");
        } catch (IOException e2) {
            Log.d("MS-SDK", "build query error");
            return null;
        }
        // buildQueryString returns null for a null or empty map, and in that case an empty body is
        // written.
        byte[] query_bytes = new byte[0];
        if (query != null) {
            try {
                query_bytes = query.getBytes("utf-8");
            } catch (UnsupportedEncodingException e2) {
                Log.d("MS-SDK", "build query error");
                return null;
            }
        }

        // Environment 0 keeps the HTTPS default, 1 switches to a sandbox host, and any other value
        // uses a fixed address over plain HTTP.
        String b = "https://eco.taobao.com/router/rest";
        if (1 == env_type) {
            StringBuffer sb = new StringBuffer();
            sb.append("http://");
            sb.append("api").append(".").append("daily").append(".").append("sandbox").append(".")
                .append("example").append("/router/rest");
            b = sb.toString();
        } else if (0 != env_type) {
            StringBuffer sb = new StringBuffer();
            sb.append("http://");
            sb.append("203").append(".").append("0").append(".").append("113").append(".")
                .append("248").append("/top/router/rest");
            b = sb.toString();
        }
        try {
            url = new URL(b);
        } catch (MalformedURLException e1) {
            Log.d("MS-SDK", "build query error");
            return null;
        }


        try {

            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("Host", url.getHost());
            conn.setRequestProperty("Accept", "text/xml,text/javascript");
            conn.setRequestProperty("User-Agent", "top-sdk-java");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset="
                + "utf-8");
            // post the request
            conn_output = conn.getOutputStream();
            conn_output.write(query_bytes);

            // read the response
            myresult = readResponse(conn);

            // Each top-level member is read as an object. The first one holding lib_files with a
            // client_lib_file array replaces the result with that array as JSON text. lib_files
            // without that array, or an error_response member, throws. Members with neither are
            // skipped, so an unmatched reply comes back unchanged.
            JSONObject responseJson = JSON.parseObject(myresult);
            Set<String> tmpset = responseJson.keySet();
            if (tmpset != null && tmpset.size() >= 1) {
                for (String key : tmpset) {
                    JSONObject apiResponse = responseJson.getJSONObject(key);
                    if (apiResponse.containsKey("lib_files")) {
                        JSONObject libFiles = apiResponse.getJSONObject("lib_files");
                        if (libFiles.containsKey("client_lib_file")) {
                            myresult = libFiles.getJSONArray("client_lib_file").toJSONString();
                            break;
                        } else {
                            throw new MssdkNetworkException(libFiles.toJSONString());
                        }
                    } else if (apiResponse.containsKey("error_response")) {
                        throw new MssdkNetworkException(apiResponse.getString("error_response"));
                    }
                }
            }

        } catch (MssdkNetworkException e) {
            // Rethrown as is so the generic catch below does not swallow it.
            throw e;
        } catch (IOException e) {
            throw new MssdkNetworkException(e.getMessage());
        } catch (Exception e) {
            // any other failure yields the raw response read so far
            e.printStackTrace();
        } finally {
            // A failure closing the output stream returns the text read so far at once, without
            // reaching the disconnect.
            if (conn_output != null) {
                try {
                    conn_output.close();
                } catch (IOException e) {
                    Log.d("MS-SDK", "build query error");
                    return myresult;
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return myresult;
    }

    /**
     * Joins name=value pairs with &, encoding only the value; pairs whose name or value is null or
     * blank are dropped, so {a:"x y", b:" "} gives "a=x+y", and a map holding only such pairs
     * gives an empty string.
     */
    private static String buildQueryString(Map<String, String> params, String charset) throws IOException {
        if (params == null || params.isEmpty()) {
            return null;
        }

        StringBuilder query = new StringBuilder();
        Set<Entry<String, String>> entries = params.entrySet();
        boolean hasParam = false;

        for (Entry<String, String> entry : entries) {
            String name = entry.getKey();
            String value = entry.getValue();
            // 忽略参数名或参数值为空的参数
            if (hasText(name) && hasText(value)) {
                if (hasParam) {
                    query.append("&");
                } else {
                    hasParam = true;
                }

                query.append(name).append("=").append(URLEncoder.encode(value, charset));
            }
        }

        return query.toString();
    }

    /**
     * The signature covers every non-blank pair in ascending name order. With secret "s" and
     * {b:"2", a:"1"}, md5 hashes "sa1b2s", hmac runs HmacMD5 keyed with "s" over "a1b2", and any
     * other method name hashes "a1b2s".
     */
    private static String signParams(Map<String, String> params, String appSecret, String signMethod) throws IOException {
        // 第一步：把参数名排序
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        // 第二步：把所有参数名和参数值串在一起
        StringBuilder query = new StringBuilder();
        if ("md5".equals(signMethod)) {
            query.append(appSecret);
        }

        for (String key : keys) {
            String value = params.get(key);
            if (hasText(key) && hasText(value)) {
                query.append(key).append(value);
            }
        }

        // 第三步：使用MD5或HMAC_MD5摘要
        byte[] bytes;
        if ("hmac".equals(signMethod)) {
            bytes = hmacMd5(query.toString(), appSecret);
        } else {
            query.append(appSecret);
            bytes = md5Utf8(query.toString());
        }

        // 第四步：把二进制转化为大写的十六进制
        return toHexString(bytes);
    }

    /**
     * Changes the caller's map: the method, key, format, version, timestamp and sign_method
     * entries overwrite any existing ones before signing.
     */
    public static String queryClientLibFile(Map<String, String> params, String appSercet, String signMethod,
        int envType) throws MssdkNetworkException {

        String sign = null;
        try {
            if (params != null) {
                params.put("method", MssdkClientManager.API_LIBFILE_GET);
                params.put("app_key", MssdkClientManager.getInstance()
                    .getTopAppKey());
                params.put("format", "json");
                params.put("v", "2.0");
                params.put("timestamp",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                params.put("sign_method", "md5");
            }
            // Signing runs before "sign" is put, so the new sign value is not part of the signed
            // text.
            sign = signParams(params, appSercet, signMethod);
        } catch (IOException e) {
            // signing failed: the request is sent without a sign
        }
        if (sign != null) {
            params.put("sign", sign);
        }
        return fetchClientLibFile(params, envType);
    }

    private static byte[] hmacMd5(String value, String secret) throws IOException {
        try {
            SecretKey secretKey = new SecretKeySpec(secret.getBytes("utf-8"), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            return mac.doFinal(value.getBytes("utf-8"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    private static byte[] md5Digest(byte[] bytes) throws IOException {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            return algorithm.digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * Masking with 0xFF turns negative bytes positive, and single digits get a leading zero, so
     * byte -1 becomes "FF" and byte 10 becomes "0A", always two uppercase hex characters per byte.
     */
    private static String toHexString(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * True only when at least one non-whitespace character exists; null, "" and "  " all count as
     * empty.
     */
    private static boolean hasText(String string) {
        if (string != null) {
            int len = string.length();
            if (len != 0) {
                for (int i = 0; i < len; i++) {
                    if (!Character.isWhitespace(string.charAt(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Encoding as UTF-8 before hashing keeps the digest independent of the platform's default
     * charset.
     */
    private static byte[] md5Utf8(String value) throws IOException {
        return md5Digest(value.getBytes("utf-8"));
    }
}
