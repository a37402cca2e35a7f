package cn.brivovia.gamemanager.business.common.download;

import android.text.TextUtils;

import cn.brivovia.download.core.UrlMapper;
import cn.brivovia.library.network.anet.host.NGDns;
import cn.brivovia.library.stat.log.NgLog;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载引擎的参数：下载地址的映射（http 地址换成 HTTPDNS 已缓存的 IP）
 */
public final class DownloadParamsProvider {

    private DownloadParamsProvider() {
    }

    public static UrlMapper create() {
        return new UrlMapper() {
            @Override
            public URL mapUrl(URL url) {
                // Only plain http is mapped: an https address must keep its host name for the
                // certificate check. A host with no cached IP keeps its address.
                if (url == null || !"http".equals(url.getProtocol())) {
                    return url;
                }
                String ip = NGDns.getInstance().resolveSingleIpFromCache(url.getHost());
                if (TextUtils.isEmpty(ip)) {
                    return url;
                }
                try {
                    return new URL(url.getProtocol(), ip, url.getPort(), url.getFile());
                } catch (MalformedURLException e) {
                    NgLog.warn(e);
                    return url;
                }
            }
        };
    }
}
