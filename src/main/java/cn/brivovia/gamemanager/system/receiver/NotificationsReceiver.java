/*
 * Receives broadcasts and forwards each one to NotificationsPushService as a started service,
 * copying its action, type, data and extras. When the broadcast is a connectivity change and the
 * Wi-Fi or the mobile network reports connected, it first notifies NetStatistics and prefetches
 * DNS for two domain lists cached in KVCacheManager. A failure to start the service is logged, not
 * rethrown.
 */
package cn.brivovia.gamemanager.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.system.service.NotificationsPushService;
import cn.brivovia.library.network.net.dns.DnsCache;
import cn.brivovia.library.network.net.statistics.NetStatistics;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.gamemanager.business.common.storage.cache.KVCacheManager;

import java.util.ArrayList;

/**
 * 通知中心消息接收器
 * 
 */
public class NotificationsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//检测网络发生变化
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            //判断网路是否存在
            if ((wifi != null && wifi.isConnected()) || (gprs != null && gprs.isConnected())) {
                // Either network type being connected is enough, and a null NetworkInfo counts as
                // not connected.
                NetStatistics.onNetworkConnected();
                //开始DNS
                KVCacheManager kvCacheManager = KVCacheManager.getInstance();
                // A missing or empty cached string skips the prefetch; the whole stored string is
                // passed to DnsCache unchanged.
                String ngDns = kvCacheManager.getKVString("NGDNSCACHE_DOMAINS", null);
                if (!TextUtils.isEmpty(ngDns)) {
                    DnsCache.prefetchDomains(ngDns);
                }

                ArrayList<String> masoDns = kvCacheManager.getKVStringArrayList("MASO_DNS_DOMAINS",
                        null);
                // A null or empty list skips the prefetch.
                if (masoDns != null && masoDns.size() > 0) {
                    DnsCache.prefetchMasoDomains(masoDns);
                }
                //结束
            }
        }

        // Forwarding runs for every action, connectivity changes included, so the service gets the
        // broadcast after the DNS work above has been started.
        Intent service = new Intent(context, NotificationsPushService.class);
        service.setAction(intent.getAction());
        service.setType(intent.getType());
        service.setData(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            service.putExtras(extras);
        }
        StatLogger.debug("%s NotificationsReceiver: %s", "Notify#", intent.getAction());
        try {
            // startService can throw; the exception is only logged so that onReceive still returns
            // normally.
            context.startService(service);
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
