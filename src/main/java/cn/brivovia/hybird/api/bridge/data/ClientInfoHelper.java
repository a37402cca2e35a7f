/*
 * Builds a JSON description of the client and merges it into the client field of request data. The
 * description holds the caller kind, OS, app version, uuid, channel, template version and an ex
 * object of device and network details. Two static caches keep one built object per caller kind,
 * filled on first use and reused afterwards. Merging copies the given client object and adds only
 * the keys it lacks, so values the caller already set win.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.content.Context;
import android.os.Build;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DeviceInfoUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 生成客户端信息并合并到请求数据的 client 字段
 */
@Deprecated
public final class ClientInfoHelper {

    /**
     * Both caches are private and only ever assigned, so once built they last for the process.
     * Values such as the network type reflect the moment of the first build.
     */
    private static JSONObject nativeClientInfoCache;
    private static JSONObject h5ClientInfoCache;

    /**
     * @param forNativeCaller 是否是native调用H5
     */
    private static JSONObject buildClientInfo(final Context context, boolean forNativeCaller) {
        JSONObject clientInfoJSON;
        // A cache hit returns the cached object itself, not a copy. mergeClientInfo only reads
        // from it and copies before returning.
        if (forNativeCaller && nativeClientInfoCache != null) {
            clientInfoJSON = nativeClientInfoCache;
        } else if (!forNativeCaller && h5ClientInfoCache != null) {
            clientInfoJSON = h5ClientInfoCache;
        } else {
            try {
                clientInfoJSON = new JSONObject();
                clientInfoJSON.put("caller", forNativeCaller ? "native" : "h5");
                clientInfoJSON.put("os", "android");
                clientInfoJSON.put("ver", AppUtil.getVersionName(context));
                clientInfoJSON.put("uuid", AppUtil.getUuid());
                clientInfoJSON.put("ch", AppUtil.getChannel(context));
                ResourceUnpacker.SingletonHolder.getInstance();
                clientInfoJSON.put("tpl_ver", "2000");
                JSONObject ex = new JSONObject();
                String imei = DeviceInfoUtil.getImei(context);
                // A null IMEI is stored as an empty string.
                ex.put("imei", imei == null ? "" : imei);
                ex.put("model", StringUtil.normalize(Build.MODEL));
                ex.put("systemversion", Build.VERSION.SDK);
                ex.put("network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName);
                ex.put("appName", "jy_gamemanager");
                ex.put("appFlag", "0");
                ex.put("imsi", DeviceInfoUtil.getImsi());
                clientInfoJSON.put("ex", ex);

                // The cache is filled only after every put succeeds. On an exception nothing is
                // cached and null is returned, so the next call tries again.
                if (forNativeCaller) {
                    nativeClientInfoCache = clientInfoJSON;
                } else {
                    h5ClientInfoCache = clientInfoJSON;
                }
            } catch (Exception e) {
                StatLogger.error(e);
                clientInfoJSON = null;
            }
        }

        return clientInfoJSON;
    }

    private static JSONObject mergeClientInfo(JSONObject dataJsonObj, boolean isNative) {
        try {
            JSONObject defaultClientJson = buildClientInfo(BrivoViaClientApplication.getUpgradedApplication(), isNative);
            if (dataJsonObj != null) {
                // A round trip through toString makes a separate copy, so the caller's object is
                // not changed. Example: input {"ver":"x"} keeps its own ver and gains caller, os,
                // uuid, ch, tpl_ver and ex.
                JSONObject mergeInputDataJson = new JSONObject(dataJsonObj.toString());
                if (defaultClientJson != null) {
                    Iterator<String> iterator = defaultClientJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key != null && !mergeInputDataJson.has(key)) {
                            mergeInputDataJson.put(key, defaultClientJson.get(key));
                        }
                    }
                }
                return mergeInputDataJson;
            } else if (defaultClientJson != null) {
                return new JSONObject(defaultClientJson.toString());
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return null;
    }

    /**
     * Replaces the data's client field with the merged object and returns true. Returns false if
     * merging yields null or anything throws; a null dataJsonObj also ends in false through the
     * catch.
     */
    public static boolean attachClientInfo(JSONObject dataJsonObj, boolean isNative) {
        try {
            JSONObject clientInfoJsonObj = dataJsonObj.optJSONObject("client");
            JSONObject mergeInfo = mergeClientInfo(clientInfoJsonObj, true);
            if (mergeInfo != null) {
                dataJsonObj.put("client", mergeInfo);
                return true;
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return false;
    }


}
