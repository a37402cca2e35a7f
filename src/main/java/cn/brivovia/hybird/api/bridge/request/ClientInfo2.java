/*
 * Builds the "client" JSON node that describes the app and device for a request, and injects it
 * into a request JSON object. buildClientInfo creates one node per caller kind, native or H5, and
 * keeps it in a static field. mergeClientInfo copies that node and overlays it onto any client
 * node the request already has, and injectClientInfo writes the merged result back under the
 * "client" key. Failures at each step are logged and show up as null or false rather than as
 * exceptions.
 */
package cn.brivovia.hybird.api.bridge.request;

import android.content.Context;
import android.os.Build;

import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 添加客户端标识
 */
@Deprecated
public class ClientInfo2 {

    // 客户端信息, 将挂载在request的第一层目录下
    private static final String CLIENT_KEY = "client";

    // 缓存H5的client节点
    private static JSONObject h5InfoCache = null;

    // 缓存native的client节点
    private static JSONObject nativeInfoCache = null;

    /**
     * 构建客户端信息相关
     * @param context 上下文
     * @param isNative 是否是客户端发出的请求
     * @return 客户端信息
     */
    public static JSONObject buildClientInfo(Context context, boolean isNative) {
        // 命中缓存, 直接返回
        if (isNative && nativeInfoCache != null) {
            // The cached node is returned as the same object on every call, so callers must copy
            // it before editing it, as mergeClientInfo does. Fields such as network keep the
            // values from the first successful build.
            return nativeInfoCache;
        }
        if (!isNative && h5InfoCache != null) {
            return h5InfoCache;
        }

        try {
            // [1] 基础信息
            JSONObject info = new JSONObject();
            info.put("caller", isNative ? "native" : "h5");
            info.put("os", "android");
            info.put("ver", "7.1.11.0");
            info.put("uuid", KeyboardUtil.getUuid(context));
            info.put("ch", ChannelHelper.getChannelId(context));

            // [2] Extra信息
            JSONObject exInfo = new JSONObject();
            String imei = KeyboardUtil.getImei(context);
            // org.json removes a key when put is given null, so a missing IMEI is stored as an
            // empty string to keep the key present.
            exInfo.put("imei", imei == null ? "" : imei);
            exInfo.put("model", StringUtils2.urlEncode(Build.MODEL));
            exInfo.put("systemversion", String.valueOf(Build.VERSION.SDK_INT));
            exInfo.put("network", NetworkStateManager.getNetworkState().getName());
            exInfo.put("appName", "jy_gamemanager");
            exInfo.put("appFlag", "0");
            exInfo.put("imsi", KeyboardUtil.getImsi(context));
            info.put("ex", exInfo);

            // 缓存情况
            if (isNative) {
                nativeInfoCache = info;
            } else {
                h5InfoCache = info;
            }

            return info;
        } catch (Exception e) {
            // Nothing is cached on failure, so the next call rebuilds the node from scratch.
            NLog.w(e);
        }

        return null;
    }

    /**
     * 拷贝client并补充缺少的客户端信息
     */
    private static JSONObject mergeClientInfo(JSONObject client, boolean isNative) {
        try {
            JSONObject info = buildClientInfo(GlobalContext.getInstance().getApplication(), isNative);

            if (client != null) {
                // Clone client
                JSONObject result = new JSONObject(client.toString());

                // 追加client信息
                if(info != null) {
                    // Only keys missing from the request's own client node are copied, so its
                    // values win. For example, with client {"caller":"x"}, caller stays x and os,
                    // ver, uuid, ch and ex are added.
                    Iterator<String> it = info.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        if(k != null && !result.has(k)) {
                            result.put(k, info.get(k));
                        }
                    }
                }

                return result;
            } else {
                if(info != null) {
                    // With no client node in the request, the result is a full copy of the cached
                    // node, made by a toString round trip so later edits cannot reach the cache.
                    return new JSONObject(info.toString());
                }
            }
        } catch (Exception e) {
            NLog.w(e);
        }

        return null;
    }

    /**
     * 给JSONObject注入client信息
     */
    public static boolean injectClientInfo(JSONObject json, boolean isNative) {
        if(json == null) {
            return false;
        }

        try {
            // optJSONObject yields null when the key is absent or is not an object, and in that
            // case the whole cached node is written in its place.
            JSONObject context = json.optJSONObject(CLIENT_KEY);
            JSONObject info = mergeClientInfo(context, isNative);

            if (info != null) {
                json.put(CLIENT_KEY, info);
                return true;
            }
        } catch (Exception e) {
            NLog.w(e);
        }

        return false;
    }
}
