/*
 * Builds the User-Agent strings sent with HTTP requests. getUserAgent joins three parts: a
 * Mozilla-style device prefix, a BrivoViaClient part of space-separated key/value tokens, and the
 * current network type. The first two are built once, from the Context of the first call, kept in
 * static fields and reused afterwards; the network type is read again on every call.
 * getSystemAgent builds a similar device string without the Mozilla prefix and caches it
 * separately. The public getters are synchronized, so concurrent first calls cannot build a cache
 * twice.
 */
package cn.brivovia.library.network.datadroid.connection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.ngdid.DeviceUtil;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.UniqueIdHolder;

import java.util.Locale;

/**
 *  构造 UserAgent
 */
public final class UserAgent {

    /**
     * 缓存的 UserAgent
     */
    private static String cachedUserAgent;

    /**
     * 缓存的 AppAgent
     */
    private static String cachedAppAgent;

    /**
     * 缓存的 SystemAgent
     */
    private static String cachedSystemAgent;

    /**
     * 格式化出一个Mozilla的User-Agent
     * <pre>
     * Mozilla/5.0 (Linux; U; Android 2.3.7; zh_CN; TITAN; Build/GRK39F) &lt;packageName&gt;/&lt;versionCode&gt;;
     * </pre>
     *
     * @return String formatted UserAgent String
     */
    private static String buildMozillaAgent(Context context) {

        // 拼接User-Agent第一部分
        StringBuilder sb = new StringBuilder();
        {
            String osVersion = Build.VERSION.RELEASE;
            sb.append("Mozilla/5.0 (Linux; U; Android ");
            sb.append(osVersion);
            sb.append("; ");
            // Locale.toString gives language and country joined by an underscore, e.g. "zh_CN", so
            // the text so far reads "Mozilla/5.0 (Linux; U; Android 2.3.7; zh_CN".
            Locale locale = Locale.getDefault();
            sb.append(locale.toString());
        }

        String model = Build.MODEL;
        // An empty model or build ID drops its whole segment, separator included, so no empty ";
        // ;" appears.
        if (!TextUtils.isEmpty(model)) {
            sb.append("; ");
            sb.append(model);
        }
        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            sb.append("; ");
            sb.append("Build/");
            sb.append(id);
        }

        // 拼接User-Agent第二部分
        sb.append(") ");
        String packageName = context.getPackageName();
        // If the package lookup throws, the exception is swallowed and the version stays 0, giving
        // "<packageName>/0; ".
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
        }
        sb.append(packageName);
        sb.append("/");
        sb.append(versionCode);
        // The trailing "; " separates this part from the BrivoViaClient part that getUserAgent
        // appends directly after it.
        sb.append("; ");

        return sb.toString();
    }

    /**
     * 构建一个 BrivoViaClient 的 UserAgent.
     * e.g.
     * BrivoViaClient/android ve/4.9.0 si/&lt;uniqueId&gt; ch/&lt;channelId&gt; ss/1920*1080 ng/&lt;ngVersion&gt; ut/&lt;utdid&gt;
     * <p/>
     * ve  版本号
     * si  安装ID
     * ch  渠道号
     * ss  屏幕大小
     * ng  NGIFF 版本
     * ut  utdid
     *
     * @return String formatted UserAgent String
     */
    public static String buildBrivoViaAgent(Context context) {
        // No token is checked; a null from any helper is appended as the text "null", keeping the
        // token count fixed.
        StringBuilder sb = new StringBuilder();

        sb.append("BrivoViaClient");
        sb.append("/android ve/");
        String version = AppUtils.getVersionName(context);
        sb.append(version);

        String uniqueId = UniqueIdHolder.getUniqueId();
        sb.append(" si/");
        sb.append(uniqueId);

        String subChannel = AppUtil.getChannelId(context);
        sb.append(" ch/");
        sb.append(subChannel);

        sb.append(" ss/");
        String screenSize = DensityUtil.getScreenSize(context);
        sb.append(screenSize);

        sb.append(" ng/");
        String ngIffVersion = DeviceUtil.getNgVersion();
        sb.append(ngIffVersion);

        sb.append(" ut/");
        String utdid = AppUtil.getUtdid(context);
        sb.append(utdid);

        return sb.toString();
    }

    /**
     * 构造当前的UserAgent
     *
     * @return String formatted UserAgent String
     */
    public static synchronized String getUserAgent(Context context) {
        // The finished text is copied out with toString before the builder is emptied, so clearing
        // it does not affect the returned value.
        StringBuilder userAgentBuilder = DensityUtil.obtainStringBuilder();

        // Cached parts never refresh, so a locale, version or channel change during the process is
        // not reflected until restart.
        if (null == cachedUserAgent) {
            cachedUserAgent = buildMozillaAgent(context);
        }
        userAgentBuilder.append(cachedUserAgent);
        if (null == cachedAppAgent) {
            cachedAppAgent = buildBrivoViaAgent(context);
        }
        userAgentBuilder.append(cachedAppAgent);

        // The leading space joins this token to "ut/<utdid>", e.g. "... ut/<utdid> nt/<type>";
        // only this token is recomputed each call.
        userAgentBuilder.append(" nt/");
        String networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName;
        userAgentBuilder.append(networkType);
        
        String userAgent = userAgentBuilder.toString();

        userAgentBuilder.delete(0, userAgentBuilder.length());

        // The full agent, including the install ID and utdid, is logged on every call.
        StatLogger.logD(userAgent);

        return userAgent;
    }

    /**
     * 获取 SystemAgent.
     * e.g.
     * Linux; U; Android 2.3.7; zh_CN; TITAN; GRK39F;
     *
     * @return String
     */
    public static synchronized String getSystemAgent() {
        // The built text always holds "Linux; U; Android ", so once set the cache is never empty
        // and is returned from then on.
        if (!TextUtils.isEmpty(cachedSystemAgent)) {
            return cachedSystemAgent;
        }
        // 拼接User-Agent第一部分
        StringBuilder sb = new StringBuilder();
        {
            String osVersion = Build.VERSION.RELEASE;
            sb.append("Linux; U; Android ");
            sb.append(osVersion);
            sb.append("; ");
            Locale locale = Locale.getDefault();
            sb.append(locale.toString());
        }

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            sb.append("; ");
            sb.append(model);
        }
        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            sb.append("; ");
            // Unlike buildMozillaAgent, the build ID goes in bare, without the "Build/" prefix.
            sb.append(id);
        }
        // The trailing "; " is appended even when both model and ID are missing.
        sb.append("; ");

        cachedSystemAgent = sb.toString();
        return cachedSystemAgent;
    }
}
