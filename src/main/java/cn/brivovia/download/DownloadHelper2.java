/*
 * Downloads a URL into a file or output stream over HttpURLConnection, optionally swapping the
 * host for an IP from NGDns and sending the real host in the Host header. downloadToPath,
 * downloadToFile and downloadToFileWithRetries open a FileOutputStream and pass it to
 * downloadToStream. downloadToStream turns DNS on and calls downloadToStreamWithDns, which handles
 * every attempt, redirect and retry, reports to a DownloadListener2, and closes the caller's
 * stream when it succeeds or gives up. Separately, getDownloadManager initialises the shared
 * DownloadManager with a connection opener that passes each URL through an optional UrlMapper.
 */
package cn.brivovia.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.download.core.UrlMapper;
import cn.brivovia.library.network.anet.host.NGDns;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;
import cn.uc.downloadlib.DownloadManager;
import cn.uc.downloadlib.DownloadManagerFactory;
import cn.uc.downloadlib.parameter.ConnectionOpener;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.InitParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Pattern;

public class DownloadHelper2 {

    public static final String SCHEME_HTTP = "http";
    public static final String SCHEME_HTTPS = "https";

    /**
     * Matches a dotted-quad IPv4 address whose first octet is 1–255 and whose other three are
     * 0–255, e.g. 10.0.0.1.
     */
    private static final Pattern IP_PATTERN = Pattern.compile(
            "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}"
    );

    private static boolean isIpAddress(String str) {
        if (!TextUtils.isEmpty(str) && str.length() >= 7 && str.length() <= 15) {
            return IP_PATTERN.matcher(str).find();
        }
        return false;
    }

    private static String getHost2(String str) {
        String host = "";
        try {
            URL url = new URL(str);
            host = url.getHost();
        } catch (MalformedURLException e) {
            NgLog.warn(e);
        }
        return host;
    }

    private static String replaceHost(String url, String ip) {
        String host;
        if (TextUtils.isEmpty(ip)) {
            return url;
        }
        try {
            URL urlObj = new URL(url);
            host = urlObj.getHost();
        } catch (MalformedURLException e) {
            NgLog.warn(e);
            return url;
        }

        if (isIpAddress(host)) {
            return url;
        }
        return url.replace(host, ip);
    }

    /**
     * Init runs only while the factory's manager is not running, so the mapper takes effect only
     * on the call that performs init; later calls get the running manager as is.
     */
    public static DownloadManager getDownloadManager(Context context, final UrlMapper mapper) {
        DownloadManager manager = DownloadManagerFactory.getManager();
        if (manager.getStatus() != Constant.ManagerStatus.MANAGER_RUNNING) {
            manager.init(context, createParams(mapper));
        }
        return manager;
    }

    private static InitParams createParams(final UrlMapper mapper) {
        InitParams params = new InitParams();
        params.appKey = "YOUR_APP_KEY";
        params.appName = "cn.brivovia.library.download";
        params.appVersion = "7.1.11.0";
        params.appSubVersion = "0";
        // Every connection the manager opens is rewritten by the mapper when one is given; only
        // http and https are then opened, and any other protocol throws IllegalArgumentException.
        params.connectionOpener = new ConnectionOpener() {
            @Override
            public URLConnection openConnection(URL url) throws IOException {
                if (mapper != null) {
                    url = mapper.mapUrl(url);
                }
                String protocol = url.getProtocol();
                if (DownloadHelper2.SCHEME_HTTP.equals(protocol)) {
                    return url.openConnection();
                } else if (DownloadHelper2.SCHEME_HTTPS.equals(protocol)) {
                    return url.openConnection();
                } else {
                    throw new IllegalArgumentException("Unexpected protocol: " + protocol);
                }
            }
        };
        return params;
    }

    public static boolean downloadToPath(String urlStr, String downlaodPath, int retryCount, DownloadListener2 listener) {
        boolean result = false;
        if (!TextUtils.isEmpty(urlStr) && !TextUtils.isEmpty(downlaodPath)) {
            File file = new File(downlaodPath);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    NgLog.error(e);
                    return false;
                }
            }

            if (file.isDirectory()) {
                return result;
            }

            result = downloadToFileWithRetries(urlStr, file, retryCount, listener);
        }
        return result;
    }

    public static boolean downloadToFile(String urlStr, File file, DownloadListener2 listener) {
        return downloadToFileWithRetries(urlStr, file, 1, listener);
    }

    /**
     * Creating the FileOutputStream truncates the file before any attempt; downloadToStreamWithDns
     * closes it on success or after its last attempt, and any exception or OutOfMemoryError here
     * is logged and yields false.
     */
    public static boolean downloadToFileWithRetries(String urlStr, File file, int retryCount, DownloadListener2 listener) {
        try {
            return downloadToStream(urlStr, new FileOutputStream(file), retryCount, listener);
        } catch (OutOfMemoryError e) {
            NgLog.warn(e);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        return false;
    }

    public static boolean downloadToStream(String urlStr, OutputStream outputStream, int retryCount, DownloadListener2 listener) {
        return downloadToStreamWithDns(urlStr, outputStream, retryCount, true, listener);
    }

    /**
     * urlStr is the address actually requested (possibly IP-based), while downloadUrlStr is the
     * hostname address that follows redirects and feeds the Host header and retries; returns true
     * on the first 200 response whose body was fully copied.
     */
    public static boolean downloadToStreamWithDns(String urlStr, OutputStream outputStream, int retryCount,  boolean addDnsInfo, DownloadListener2 listener) {
        // At least two attempts: 0 or 1 become 2, while 5 stays 5.
        retryCount = retryCount > 2 ? retryCount : 2;
        boolean success = false;

        String requestDnsIp = "";
        String originalUrl = urlStr;
        if (addDnsInfo) {
            requestDnsIp = NGDns.getInstance().resolveSingleIp(getHost2(urlStr));
            if (!TextUtils.isEmpty(requestDnsIp)) {
                urlStr = replaceHost(urlStr, requestDnsIp); // 主机名转换为 IP
            }
        }
        // Starts as the hostname URL so the Host header names the real server even when urlStr
        // points at an IP.
        String downloadUrlStr = originalUrl;
        // A retry writes from the start, so only an attempt that wrote nothing may be retried.
        boolean wrote = false;
        int i = 0;
        while (i++ < retryCount) {
            SystemClock.elapsedRealtime();
            URL url;
            HttpURLConnection conn = null;
            InputStream is = null;
            try {
                url = new URL(urlStr);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(3 * 1000);
                conn.setReadTimeout(3 * 1000);
                conn.setRequestMethod("GET");
                // With an IP in the URL the server cannot see the intended host, so the header
                // supplies the host of downloadUrlStr.
                if (isIpAddress(url.getHost())) {
                    conn.setRequestProperty("Host", getHost2(downloadUrlStr));
                }

                int responseCode = conn.getResponseCode();
                // Redirects are followed by hand; each Location becomes downloadUrlStr, so a later
                // retry starts from the redirected address, and these requests use the Location as
                // given without IP substitution or Host header.
                while (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    String location = conn.getHeaderField("Location");
                    downloadUrlStr = location;
                    conn.disconnect();

                    url = new URL(location);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(3 * 1000);
                    conn.setReadTimeout(3 * 1000);
                    conn.setRequestMethod("GET");
                    responseCode = conn.getResponseCode();
                }

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    OutputStream os = outputStream;
                    int c;
                    byte buffer[] = new byte[8192];
                    long read = 0;
                    long total = conn.getContentLength();
                    while ((c = is.read(buffer)) != -1) {
                        read += c;
                        if (listener != null) {
                            listener.onProgress(read, total);
                        }
                        os.write(buffer, 0, c);
                        wrote = true;
                    }
                    if (listener != null) {
                        listener.onFinished();
                    }
                    success = true;
                    return success;
                } else if (i == retryCount && listener != null) {
                    listener.onError(null);
                }
            } catch (Exception e) {
                NgLog.warn(e);
                // Once bytes have reached outputStream, setting i to retryCount ends the loop
                // after this pass and lets the finally block close the stream.
                if (wrote) {
                    i = retryCount;
                }
                // 第一次失败且未解析到 IP 时再解析一次，否则之后改用主机名地址重试
                if (TextUtils.isEmpty(NGDns.getInstance().resolveSingleIp(getHost2(downloadUrlStr))) && i == 1) {
                    String responseHostDnsIp = NGDns.getInstance().resolveSingleIp(getHost2(downloadUrlStr));
                    if (!TextUtils.isEmpty(responseHostDnsIp)) {
                        urlStr = replaceHost(downloadUrlStr, responseHostDnsIp);
                    } else {
                        urlStr = downloadUrlStr;
                    }
                    NgLog.info("after first retry, requestDnsIp = " + responseHostDnsIp);
                } else {
                    urlStr = downloadUrlStr;
                }
                if (i == retryCount && listener != null) {
                    listener.onError(e);
                }
            } finally {
                FileUtils2.closeQuietly(is);
                // The caller's stream stays open between attempts and is closed once, on success
                // or after the last attempt.
                if (success || i >= retryCount) {
                    FileUtils2.closeQuietly(outputStream);
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return success;
    }

    /**
     * onProgress fires before each chunk is written, with total -1 when the content length is
     * unknown; onFinished fires once on success.
     */
    public interface DownloadListener2 {
        void onFinished();

        void onProgress(long current, long total);

        void onError(Exception e);
    }
}
