/*
 * Supplies the WA SDK with common parameter values. The two register methods list static keys
 * (device and build fields) and dynamic keys (time, user id, network, recent root) in the maps
 * passed in, and getParamValue returns the string for one key on demand. Build-related values are
 * cached in fields of the owning WaStatHandler and fetched only while the cached string is empty,
 * whereas net, tm and ucid are computed on every call. Keys without a branch, including the device
 * keys such as imei, return null.
 */
package cn.brivovia.library.stat.wa;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.library.env.AppContext;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import com.wa.base.wa.WaEntry;

import java.util.Date;
import java.util.HashMap;

/**
 * WA提供静态和动态参数项实现
 */
final class WaParamProvider extends WaEntry.ParamProvider {

    final WaStatHandler owner;

    WaParamProvider(WaStatHandler owner) {
        this.owner = owner;
    }

    @Override
    public void registerNormalKeys(HashMap<String, Integer> staticParamMap) {
        // getParamValue has no branch for the device keys from imei through did;
        // WaStatHandler.getPublicHeaders puts those same names into the headers.
        staticParamMap.put("imei", 1);
        staticParamMap.put("api", 1);
        staticParamMap.put("model", 1);
        staticParamMap.put("imsi", 1);
        staticParamMap.put("brand", 1);
        staticParamMap.put("mac", 1);
        staticParamMap.put("fr", 1);
        staticParamMap.put("did", 1);

        staticParamMap.put("ver", 1);
        staticParamMap.put("origin_ver", 1);
        staticParamMap.put("build", 1);
        staticParamMap.put("channel", 1);
        staticParamMap.put("tplVer", 1);

        staticParamMap.put("appName", 1); // 应用名
        staticParamMap.put("appFlag", 1); // 应用类型
    }

    @Override
    public void registerSpecialKeys(HashMap<String, Integer> dynamicParamMap) {
        // Every key maps to the same value 1 here, as in the static map.
        dynamicParamMap.put("tm", 1);
        dynamicParamMap.put("ucid", 1);
        dynamicParamMap.put("net", 1);
        dynamicParamMap.put("recent_root", 1); // 最后一次叫起的根路径
    }

    @Override
    public String getParamValue(String keyForSpecialValue) {
        Context context = AppContext.getInstance().getContext();
        String result = null;
        if ("ver".equals(keyForSpecialValue)) {
            // Each cached branch fetches again whenever its field is null or empty, so a source
            // that returns an empty string is asked again on every call.
            if (TextUtils.isEmpty(owner.versionName)) {
                owner.versionName = AppUtil.getVersionName(context);
            }
            result = owner.versionName;
        } else if ("origin_ver".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.originVersionName)) {
                owner.originVersionName = AppUtil.getClientChannel();
            }
            result = owner.originVersionName;
        } else if ("build".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.buildNumber)) {
                owner.buildNumber = AppContext.getInstance().getBuildId();
            }
            result = owner.buildNumber;
        } else if ("channel".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.channelName)) {
                owner.channelName = AppUtil.getChannelId(context);
            }
            result = owner.channelName;
        } else if ("tplVer".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.templateVersion)) {
                // The instance obtained here is not stored, and tplVer is always the fixed literal
                // assigned on the next line.
                ResourceUnpacker.getInstance();
                owner.templateVersion = "2000";
            }
            result = owner.templateVersion;
        } else if ("net".equals(keyForSpecialValue)) {
            result = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).typeName;
        } else if ("recent_root".equals(keyForSpecialValue)) {
            // Outside the main process recent_root is never looked up and reports an empty string,
            // which matches initWaStat registering it only in the main process. A null root in the
            // main process also becomes empty.
            if (ProcessInfo.getInstance().isMainProcess()) {
                result = ActivityStatusManager.getInstance().pullUpRoot;
            }
            if (result == null) {
                result = "";
            }
        } else if ("tm".equals(keyForSpecialValue)) {
            long current = System.currentTimeMillis();
            Date date = new Date(current);
            // Uses the owner's shared formatter, so tm follows the "yyyy-MM-dd HH:mm:ss" pattern
            // with hours from 0 to 23.
            result = owner.timeFormat.format(date);
        } else if ("ucid".equals(keyForSpecialValue)) {
            // The ucid is read and converted with String.valueOf on every call, with no caching.
            result = String.valueOf(AppContext.getInstance().getUcid());
        } else if ("appName".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.appName)) {
                owner.appName = AppContext.getInstance().getAppName();
            }
            result = owner.appName;
        } else if ("appFlag".equals(keyForSpecialValue)) {
            if (TextUtils.isEmpty(owner.appFlag)) {
                owner.appFlag = AppContext.getInstance().getAppFlag();
            }
            result = owner.appFlag;
        }

        return result;
    }
}
