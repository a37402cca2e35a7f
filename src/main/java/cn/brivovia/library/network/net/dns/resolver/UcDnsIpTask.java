/*
 * Resolves either one domain or a "|"-joined batch against the HTTP DNS endpoints in DnsConfig and
 * hands a domain-to-IP map to a callback. p[1] selects the mode: "IP" uses queryIp, "ALLIP" uses
 * queryAllIps, and any other value leaves the result null. Both modes first try the endpoint
 * chosen by the SIM's IMSI prefix when the network is available, then fall back through telecom,
 * unicom and mobile. Each query sends a UTF-8 text body beginning "001`d=" with 10-second
 * timeouts, and reports the raw outcome and each parsed pair through DnsStatHelper. A failed query
 * returns null so that the next endpoint is tried.
 */
package cn.brivovia.library.network.net.dns.resolver;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.http.HttpClient;
import cn.brivovia.library.http.Request;
import cn.brivovia.library.http.Response;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.dns.DnsConfig;
import cn.brivovia.library.network.net.dns.DnsStatHelper;
import cn.brivovia.library.network.net.dns.UcDnsHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.Closeable;
import java.util.HashMap;

/**
 * DNS 域名解析，请求以 JSON Content-Type 发送，响应按字符串手动解析
 */
public final class UcDnsIpTask extends android.os.AsyncTask<Object, Void, Object> {

    /**
     * Read once after the lookups finish, on the worker thread; when null the result is discarded.
     */
    UcDnsIpCallback callback;

    /**
     * Exactly one of onSuccess or onError is called per run.
     */
    public interface UcDnsIpCallback {
        void onSuccess(UcDnsIpTask task, HashMap<String, String> result);

        void onError(UcDnsIpTask task);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        HashMap<String, String> result = null;
        // The array passed to execute must itself be a String[]; p[0] holds the domain or
        // "|"-joined domains, and p[1] holds the mode.
        String[] p = (String[]) params;
        if (p.length >= 2 && !TextUtils.isEmpty(p[0]) && !TextUtils.isEmpty(p[1])) {
            if (p[1].equals("IP")) {
                String domain = p[0];
                HashMap<String, String> defIps = null;

                // The IMSI prefix picks the first endpoint, so an IMSI starting "46003" queries
                // telecomUrl first.
                if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isAvailable()) {
                    // 根据SIM卡的不同获取当前ISP
                    String currentIMSI = AppUtil.getImsi();
                    if (!TextUtils.isEmpty(currentIMSI)) {
                        if (currentIMSI.startsWith("46000") || currentIMSI.startsWith("46002")) {
                            defIps = queryIp(DnsConfig.getInstance().mobileUrl, domain);
                        } else if (currentIMSI.startsWith("46001")) {
                            defIps = queryIp(DnsConfig.getInstance().unicomUrl, domain);
                        } else if (currentIMSI.startsWith("46003")) {
                            defIps = queryIp(DnsConfig.getInstance().telecomUrl, domain);
                        }
                    }
                }

                // 没有取到IP时，依次从电信、联通、移动查询
                if (defIps == null) {
                    // The fallback always runs telecom, unicom and mobile in that order, including
                    // an endpoint already tried above.
                    defIps = queryIp(DnsConfig.getInstance().telecomUrl, domain);

                    if (defIps == null) {
                        defIps = queryIp(DnsConfig.getInstance().unicomUrl, domain);

                        if (defIps == null) {
                            defIps = queryIp(DnsConfig.getInstance().mobileUrl, domain);
                        }
                    }
                }

                result = defIps;
            } else if (p[1].equals("ALLIP")) {
                String allDomain = p[0];
                HashMap<String, String> defIps = null;

                if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isAvailable()) {
                    // 根据SIM卡的不同获取当前ISP
                    String currentIMSI = AppUtil.getImsi();
                    if (!TextUtils.isEmpty(currentIMSI)) {
                        if (currentIMSI.startsWith("46000") || currentIMSI.startsWith("46002")) {
                            defIps = queryAllIps(DnsConfig.getInstance().mobileUrl, allDomain);
                        } else if (currentIMSI.startsWith("46001")) {
                            defIps = queryAllIps(DnsConfig.getInstance().unicomUrl, allDomain);
                        } else if (currentIMSI.startsWith("46003")) {
                            defIps = queryAllIps(DnsConfig.getInstance().telecomUrl, allDomain);
                        }
                    }
                }

                // 没有取到IP时，依次从电信、联通、移动查询
                if (defIps == null) {
                    defIps = queryAllIps(DnsConfig.getInstance().telecomUrl, allDomain);

                    if (defIps == null) {
                        defIps = queryAllIps(DnsConfig.getInstance().unicomUrl, allDomain);

                        if (defIps == null) {
                            defIps = queryAllIps(DnsConfig.getInstance().mobileUrl, allDomain);
                        }
                    }
                }

                result = defIps;
            }
        }

        // A null result, whether from an unknown mode, empty input or all queries failing, goes to
        // onError.
        if (callback != null) {
            if (result == null) {
                callback.onError(this);
            } else {
                callback.onSuccess(this, result);
            }
        }
        return null;
    }

    private static HashMap<String, String> queryAllIps(String originUrl, String allDomain) {
        // Stays null unless a 200 response longer than 7 characters arrives; any exception is
        // logged and leaves it as it was.
        HashMap<String, String> result = null;

        StatLogger.debug("UCDNSHelper# request to ucdns originUrl: " + originUrl);

        Closeable input = null;
        try {
            String domainStr = "";
            String[] domainList = allDomain.split("\\|");// 多个域名以|分隔
            for (int i = 0; i < domainList.length; i++) {
                domainStr += domainList[i] + "_1.1.1.1_600,";
            }
            byte[] reqData = ("001`d=" + domainStr.substring(0, domainStr.length() - 1)).getBytes("utf-8");
            Request.Builder builder = new Request.Builder();
            builder.url = originUrl;
            // Connect and read timeouts are 10,000 ms each.
            builder.connectTimeout = 10 * 1000;
            builder.readTimeout = 10 * 1000;
            Request.Builder requestBuilder = builder.header("Charset", "UTF-8")
                    .header("Content-Type", "application/json; charset=utf-8");
            requestBuilder.body = reqData;
            Request request = requestBuilder.build();
            Response response = HttpClient.INSTANCE.execute(request);

            if (null != response) {
                int statusCode = response.statusCode;
                String resText = response.getBody();

                // domainStr is reused to carry the domain count reported with the result, e.g. "2"
                // for two domains.
                domainStr = "" + domainList.length;
                DnsStatHelper.reportResolveResult(originUrl, new String(reqData), domainStr, resText, "" + statusCode);

                if (statusCode == 200 && !TextUtils.isEmpty(resText) && resText.length() > 7) {
                    // The second backtick-separated segment of the reply is split on commas into
                    // domain_ip entries; a reply with no backtick leaves the result null.
                    String[] l = resText.split("\\`");
                    if (l != null && l.length >= 2) {
                        String[] resultArr = l[1].split("\\,");
                        if (resultArr != null) {
                            result = new HashMap<String, String>();
                            for (int i = 0, len = resultArr.length; i < len; i++) {
                                String[] temp = resultArr[i].split("\\_");
                                // Entries with fewer than two "_" parts or a second part failing
                                // isIpAddress are dropped, and a later duplicate domain overwrites
                                // an earlier one. If all are dropped, an empty, non-null map is
                                // returned, so no fallback follows.
                                if (temp.length >= 2 && UcDnsHelper.isIpAddress(temp[1])) {
                                    DnsStatHelper.reportRequest(originUrl, temp[0], temp[1]);
                                    if (temp[1].equals("empty")) {
                                        temp[1] = null;
                                    }
                                    result.put(temp[0], temp[1]);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.error("UCDNSHelper# errror " + e);
        } finally {
            FileUtils2.closeQuietly(input);
            FileUtils2.closeQuietly(input);
        }
        return result;
    }

    private static HashMap<String, String> queryIp(String originUrl, String domain) {
        HashMap<String, String> result = null;

        StatLogger.debug("UCDNSHelper# request to ucdns originUrl: " + originUrl);

        Closeable input = null;
        try {
            byte[] reqData = ("001`d=" + domain + "_1.1.1.1_600").getBytes("utf-8");
            Request.Builder builder = new Request.Builder();
            builder.url = originUrl;
            builder.connectTimeout = 10 * 1000;
            builder.readTimeout = 10 * 1000;
            Request.Builder requestBuilder = builder.header("Charset", "UTF-8")
                    .header("Content-Type", "application/json; charset=utf-8");
            requestBuilder.body = reqData;
            Request request = requestBuilder.build();
            Response response = HttpClient.INSTANCE.execute(request);

            if (null != response) {
                int statusCode = response.statusCode;
                String resText = response.getBody();

                // The domain count reported here is always "1".
                DnsStatHelper.reportResolveResult(originUrl, new String(reqData), "" + 1, resText, "" + statusCode);

                if (statusCode == 200 && !TextUtils.isEmpty(resText) && resText.length() > 7) {
                    String[] l = resText.split("\\`");
                    if (l != null && l.length > 1) {
                        // Only the first comma-separated entry after the backtick is read. The map
                        // is created only when that entry holds a valid IP, so the result is
                        // either null or a single pair keyed by the domain as the reply spells it.
                        String[] resultArr = l[1].split("\\,");
                        if (resultArr != null) {
                            String[] temp = resultArr[0].split("\\_");
                            if (temp.length > 1 && UcDnsHelper.isIpAddress(temp[1])) {
                                DnsStatHelper.reportRequest(originUrl, temp[0], temp[1]);
                                if (temp[1].equals("empty")) {
                                    temp[1] = null;
                                }
                                result = new HashMap<String, String>();
                                result.put(temp[0], temp[1]);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatLogger.error("UCDNSHelper# errror " + e);
        } finally {
            FileUtils2.closeQuietly(input);
            FileUtils2.closeQuietly(input);
        }
        return result;
    }
}
