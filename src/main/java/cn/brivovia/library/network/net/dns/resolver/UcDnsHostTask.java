/*
 * Resolves a batch of domains joined with "|" against the HTTP DNS endpoints in DnsConfig and
 * hands the domain-to-IP map to a callback. When the network is available it first queries the
 * endpoint chosen by the SIM's IMSI prefix. It then falls back through the telecom, unicom and
 * mobile endpoints, skipping the one already tried. Each query posts the domains as a binary body
 * and reports the raw result and every parsed pair through DnsStatHelper. A failed query returns
 * null so that the next endpoint is tried, and the callback runs from doInBackground on the worker
 * thread.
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
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.FileUtils2;

import java.io.Closeable;
import java.util.HashMap;

import org.apache.http.HttpEntity;

/**
 * DNS 批量解析，多个域名以|分隔
 */
public final class UcDnsHostTask extends android.os.AsyncTask<Object, Void, Object> {

    /**
     * Read once after all lookups finish; when null the result is discarded.
     */
    UcDnsHostCallback callback;

    /**
     * Exactly one of onSuccess or onError is called per run, on the background thread.
     */
    public interface UcDnsHostCallback {
        void onSuccess(UcDnsHostTask task, HashMap<String, String> result);

        void onError(UcDnsHostTask task);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        HashMap<String, String> result = null;
        // The array passed to execute must itself be a String[] for this cast; p[0] holds the
        // domains joined with "|".
        String[] p = (String[]) params;
        if (p.length > 0 && !TextUtils.isEmpty(p[0])) {
            String allDomain = p[0];
            HashMap<String, String> defIps = null;

            // Stays empty when the network is unavailable, the IMSI is empty or no prefix below
            // matches, so the fallback then tries all three endpoints.
            String currentISP = "";
            if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).isAvailable()) {
                // 根据SIM卡的不同获取当前ISP
                String currentIMSI = AppUtil.getImsi();
                if (!TextUtils.isEmpty(currentIMSI)) {
                    // The IMSI prefix picks the first endpoint and records which one was tried; an
                    // IMSI starting "46001" queries unicomUrl and sets "unicom".
                    if (currentIMSI.startsWith("46000") || currentIMSI.startsWith("46002")) {
                        currentISP = "mobile";
                        defIps = queryDns(DnsConfig.getInstance().mobileUrl, allDomain);
                    } else if (currentIMSI.startsWith("46001")) {
                        currentISP = "unicom";
                        defIps = queryDns(DnsConfig.getInstance().unicomUrl, allDomain);
                    } else if (currentIMSI.startsWith("46003")) {
                        currentISP = "telecom";
                        defIps = queryDns(DnsConfig.getInstance().telecomUrl, allDomain);
                    }
                }
            }

            // 移动网络没有取到IP或者其它原因，接着从其它运营商查询
            if (defIps == null) {
                // Fallback order is telecom, unicom, mobile, skipping the endpoint queried above;
                // with currentISP "unicom", a failure leads to telecom and then mobile.
                if (!currentISP.equals("telecom")) {
                    defIps = queryDns(DnsConfig.getInstance().telecomUrl, allDomain);
                }

                if (defIps == null) {
                    if (!currentISP.equals("unicom")) {
                        defIps = queryDns(DnsConfig.getInstance().unicomUrl, allDomain);
                    }

                    if (defIps == null) {
                        if (!currentISP.equals("mobile")) {
                            defIps = queryDns(DnsConfig.getInstance().mobileUrl, allDomain);
                        }
                    }
                }
            }

            // Null when p is empty, p[0] is empty, or every endpoint query failed.
            result = defIps;
        }

        // A null result, including the empty-input case, goes to onError; the task's own return
        // value is always null.
        if (callback != null) {
            if (result == null) {
                callback.onError(this);
            } else {
                callback.onSuccess(this, result);
            }
        }
        return null;
    }

    /**
     * 查询 Host 对应的 IP 列表
     */
    private static HashMap<String, String> queryDns(String originUrl, String allDomain) {
        // Stays null, and so lets the caller try the next endpoint, unless the response is 200
        // with a body longer than 7 characters.
        HashMap<String, String> result = null;
        Closeable input = null;
        try {
            // The body is "1|" followed by the domain list, encoded as UTF-8 and sent as
            // binary/octet-stream.
            byte[] reqData = ("1|" + allDomain).getBytes("utf-8");
            Request.Builder builder = new Request.Builder();
            builder.url = originUrl;
            Request.Builder requestBuilder = builder.header("User-Agent", "PORTALCLIENT")
                    .header("Content-Type", "binary/octet-stream");
            requestBuilder.body = reqData;
            Request request = requestBuilder.build();
            // A null response skips reporting and parsing; any exception while building, sending
            // or parsing is logged and leaves the result as it was.
            Response response = HttpClient.INSTANCE.execute(request);

            if (null != response) {
                int statusCode = response.statusCode;
                String resText = response.getBody();

                String[] domainList = allDomain.split("\\|");
                // The count reported with the result is the number of "|"-separated domains, so
                // "a.com|b.com" gives "2".
                String domainNum = (domainList == null || domainList.length == 1) ? ("" + 1) : ("" + domainList.length);
                DnsStatHelper.reportResolveResult(originUrl, new String(reqData), domainNum, resText, "" + statusCode);

                if (statusCode == 200 && !TextUtils.isEmpty(resText) && resText.length() > 7) {
                    // The reply is split on "|" into domain_ip entries. Entries with fewer than
                    // two parts or a second part failing isIpAddress are dropped, and a later
                    // duplicate domain overwrites an earlier one. If all are dropped, the map is
                    // empty but not null, so no fallback follows and onSuccess gets the empty map.
                    String[] resultArr = resText.split("\\|");
                    if (resultArr != null && resultArr.length > 0) {
                        result = new HashMap<>();
                        for (int i = 0, len = resultArr.length; i < len; i++) {
                            String[] temp = resultArr[i].split("\\_");
                            if (temp.length >= 2 && UcDnsHelper.isIpAddress(temp[1])) {
                                DnsStatHelper.reportRequest(originUrl, temp[0], temp[1]);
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
            DensityUtil.consumeQuietly((HttpEntity) null);
        }
        return result;
    }
}
