/*
 * Downloads a URL into a file or stream over HttpURLConnection with retries, and prepares the
 * shared download manager with a connection creator that rewrites URLs. download opens the file
 * and hands off to downloadToStream. downloadToStream uses getHost3 and replaceHost to point the
 * request at an IP taken from AppConfig's DNS lookup. When the request host is an IP, as checked
 * by isIpAddress, it sends the original name in the Host header.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.stat.log.StatLogger;
import cn.uc.downloadlib.IUCDownloadManager;
import cn.uc.downloadlib.UCDownloadManager;
import cn.uc.downloadlib.parameter.Constant;
import cn.uc.downloadlib.parameter.InitParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 下载工具类
 */
public final class DownloadUtils {
    /**
     * The first octet accepts 1 to 255 and later octets accept 0 to 255; the pattern is not
     * anchored, so find() also matches an address inside a longer string.
     */
    private static final Pattern IP_PATTERN = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");

    /**
     * Calls run on the thread that called downloadToStream: onProgress for each buffer read, then
     * either onFinish once after a full body or onError on the final failed attempt.
     */
    public interface DownloadCallback
    {
        void onFinish();

        void onProgress(long downloadedBytes, long totalBytes);

        void onError(Exception e);
    }

    /**
     * Checks whether a string of 7 to 15 characters contains an IPv4 address
     * whose first octet is in the range 1 - 255.
     * @param input the address string to check
     * @return True if an IPv4 address is found in the input, false otherwise.
     */
    public static boolean isIpAddress(String input) {
        // The length bounds are the shortest and longest dotted quads: four one-digit octets plus
        // three dots make 7, and four three-digit octets plus three dots make 15.
        return !TextUtils.isEmpty(input) && input.length() >= 7 && input.length() <= 15 && IP_PATTERN.matcher(input).find();
    }

    /**
     * 解析出Url的host
     *
     * @param url 请求的URL
     * @return 返回的host，URL无法解析时返回空串
     */
    public static String normalizeHost(String url) {
        return getHost3(url);
    }

    /**
     * Returns the host from java.net.URL, or the empty string, after logging, when the URL is
     * malformed.
     */
    public static String getHost3(String url) {
        URL u = null;
        String host = "";
        try {
            u = new URL(url);

            host = u.getHost();

        } catch (MalformedURLException e) {
            StatLogger.logException(e);
        }
        return host;
    }

    /**
     * 把Url中的host替换为指定的IP
     */
    public static String replaceHost(String url, String ip) {
        // The input comes back unchanged when ip is empty, when the URL is malformed, or when its
        // host already passes isIpAddress.
        String newUrl = url;
        if (!TextUtils.isEmpty(ip)) {
            URL u = null;
            try {
                u = new URL(url);

                String host = u.getHost();
                // 如果原来就是IP请求，不替换

                if (!DownloadUtils.isIpAddress(host)) {

                    // Replaces by plain text, so each occurrence of the host string anywhere in
                    // the URL becomes ip.
                    newUrl = newUrl.replace(host, ip);


                }
            } catch (MalformedURLException e) {
                StatLogger.logException(e);
            }
        }
        return newUrl;
    }

    /** A connection creator applying requestInterceptor (may be null) to each url. */
    public static cn.uc.downloadlib.parameter.IURLConnectionCreator createUrlConnectionCreator(UrlRewriter requestInterceptor) {
        return new InterceptingUrlConnectionCreator(requestInterceptor);
    }

    /**
     * Returns the process-wide manager and initialises it only when it is not already running; a
     * call made while it runs leaves requestInterceptor unused.
     */
    public static IUCDownloadManager initDownloadManager(Context context, UrlRewriter requestInterceptor) {
        IUCDownloadManager downloadManager = UCDownloadManager.getInstance();

        if (downloadManager.getManagerStatus() != Constant.ManagerStatus.MANAGER_RUNNING)
        {
            InitParam param = new InitParam();
            param.mAppKey = "YOUR_APP_KEY";
            param.mAppName = AppConfig.getInstance().getAppName();
            param.mAppVersion = AppConfig.getInstance().getAppVersion();
            param.mPartnerId = "0";
            // Every connection the manager opens passes through the rewriter before it is created.
            param.mUrlConnectionCreator = new InterceptingUrlConnectionCreator(requestInterceptor);

            downloadManager.init(context, param);
        }

        return downloadManager;
    }

    public static IUCDownloadManager initDownloadManager(Context context) {
        return initDownloadManager(context, null);
    }

    /**
     * 下载资源的方法
     *
     * @param urlString 资源url地址
     * @param dst       保存资源的目标文件
     * @return 是否下载成功
     */
    public static boolean download(String urlString, File dst, DownloadCallback callback)
    {
        // One attempt is requested here, but downloadToStream raises any value below 2 to two
        // attempts.
        return download(urlString, dst, 1, callback);
    }

    /**
     * 下载资源的方法
     *
     * @param urlString  资源url地址
     * @param dst        保存资源的目标文件
     * @param retryTimes 重试次数
     * @return 是否下载成功
     */
    public static boolean download(String urlString, File dst, final int retryTimes, DownloadCallback callback)
    {
        boolean ret = false;
        OutputStream out = null;
        try
        {
            // Creates or truncates dst before any network work, so a failed download leaves an
            // empty or partial file.
            out = new FileOutputStream(dst);
            ret = downloadToStream(urlString, out, retryTimes, callback);

        } catch (OutOfMemoryError e) {
            // Caught separately because OutOfMemoryError is an Error, not an Exception; both paths
            // log and return false.
            StatLogger.logException(e);
        } catch (Exception e)
        {
            StatLogger.logException(e);
        }

        return ret;
    }

    /**
     * 下载资源的方法
     *
     * @param url        资源url地址
     * @param out       保存资源的
     * @param retryTimes 重试次数
     * @return 是否下载成功
     */
    public static boolean downloadToStream(String url, final OutputStream out, final int retryTimes, DownloadCallback callback)
    {
        // Always at least two attempts: retryTimes 1 gives 2, and 5 gives 5.
        final int MAX_RETRY_TIMES = retryTimes > 2 ? retryTimes : 2;

        boolean ret = false;
        String originUrl = url;
        // When AppConfig has an IP recorded for the host, the first attempt goes straight to that
        // IP.
        String requestDnsIp = AppConfig.getInstance().getDnsIp(getHost3(url));
        if (!TextUtils.isEmpty(requestDnsIp))
        {
            url = replaceHost(url, requestDnsIp);
        }
        InputStream in = null;
        HttpURLConnection conn = null;

        // 重试几次
        int i = 0;
        // The label lets a non-200 response inside the redirect loop jump to the do-while
        // condition, which still increments i and runs the finally block.
        retry:
        do
        {
            in = null;
            conn = null;
            try
            {
                final long startTime = SystemClock.elapsedRealtime();
                
                URL urlRequest = new URL(url);
                conn = new com.alibaba.mbg.maga.android.core.http.v().a(urlRequest);

                conn.setConnectTimeout(3000);
                conn.setReadTimeout(3000);
                conn.setRequestMethod("GET");


                // A request aimed at an IP still has to name the original host, which
                // getHost3(originUrl) supplies.
                if (DownloadUtils.isIpAddress(urlRequest.getHost()))
                {
                    conn.setRequestProperty("Host", getHost3(originUrl));
                }

                // redirection, possibly multiple.
                for (;;)
                {

                    // Loops until the response is neither 301 nor 302, following each Location
                    // header with a fresh connection.
                    int response = conn.getResponseCode();

                    if (response == HttpURLConnection.HTTP_MOVED_TEMP ||
                            response == HttpURLConnection.HTTP_MOVED_PERM)
                    {


                        // originUrl now tracks the redirect target, so later retries and their
                        // Host header use it.
                        originUrl = conn.getHeaderField("Location");

                        // disconnect before following the redirect
                        conn.disconnect();

                        URL u = new URL(originUrl);

                        conn = new com.alibaba.mbg.maga.android.core.http.v().a(u);
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        conn.setRequestMethod("GET");
                    } else
                    {
                        // 非200视为本次失败，最后一次时回调错误
                        if (response != HttpURLConnection.HTTP_OK)
                        {
                            // Only the final attempt reports a non-200 status, passing null
                            // because there is no exception.
                            if (i + 1 == MAX_RETRY_TIMES && callback != null)
                            {
                                callback.onError(null);
                            }
                            continue retry;
                        }
                        break;
                    }

                }

                in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int length;
                long total = 0;
                // getContentLength gives -1 when the length is unknown, so onProgress may receive
                // -1 as the total.
                long contentTotal = conn.getContentLength();
                while ((length = in.read(buffer)) != -1)
                {
                    total += length;
                    if (callback != null)
                    {
                        // Called before the buffer is written, with the running byte count.
                        callback.onProgress(total, contentTotal);
                    }
                    out.write(buffer, 0, length);
                }
                if (callback != null)
                {
                    callback.onFinish();
                }
                
                ret = true;
                // Success leaves the retry loop at once.
                break;

            } catch (Exception e)
            {
                StatLogger.logException(e);

                // 首次失败后重新获取DNS IP
                if (TextUtils.isEmpty(requestDnsIp) && i == 0)
                {
                    requestDnsIp = AppConfig.getInstance().resolveDnsIp(getHost3(originUrl));

                    url = !TextUtils.isEmpty(requestDnsIp) ? replaceHost(originUrl, requestDnsIp) : originUrl;

                    StatLogger.log("after first retry, requestDnsIp = " + requestDnsIp);
                } else
                {
                    url = originUrl;
                }

                // 最后一次
                if (i + 1 == MAX_RETRY_TIMES)
                {
                    if (callback != null)
                    {
                        callback.onError(e);
                    }

                }

            } finally
            {
                // Runs after every attempt, including success and the continue after a non-200
                // response.
                FileUtils2.closeQuietly(in);
                FileUtils2.closeQuietly(out);
                if (null != conn)
                {
                    conn.disconnect();
                }
            }


        } while (++i < MAX_RETRY_TIMES);

        return ret;
    }
}
