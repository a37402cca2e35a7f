/*
 * Reads string values from the application's manifest meta-data and can turn such a value into an
 * instance of the class it names. Lookup failures are logged as warnings and become null instead
 * of exceptions.
 */
package com.norrirel.afu.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.norrirel.afu.core.log.AfuLogger;

public class AfuMetaData {

    /**
     * AndroidManifest meta-data 中安装包检测接口的Key
     */
    public static final String PACKAGE_CHECKER_KEY = "afu_package_checker";

    public static final String STAT_REPORTER_KEY = "afu_stat_reporter";

    public static final String BASELINE_KEY = "afu_baseline";

    public static final String PRELOAD_COMPLETE_LISTENER_KEY = "afu_preload_complete_listener";

    /**
     * Uses the package of the given context. Returns null when the manifest has no meta-data, when
     * the key is missing or its value is not a string, and on any lookup exception.
     */
    public static String getMetaDataString(Context anyPackageContext, String key) {
        try {
            ApplicationInfo appInfo = anyPackageContext.getPackageManager()
                    .getApplicationInfo(anyPackageContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = appInfo.metaData;
            if (bundle != null) {
                return bundle.getString(key);
            }
        } catch (Exception e) {
            AfuLogger.warn(e);
        }
        return null;
    }

    /**
     * 从 meta-data 读取类名并创建实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T loadMetaDataInstance(Context anyPackageContext, String key) {
        // A value naming a class with a public no-argument constructor yields a new instance. A
        // missing or empty value yields null without a warning, and a class that cannot be loaded
        // or built is logged and yields null. The cast to T is unchecked, so a wrong type shows up
        // only where the caller uses the result.
        try {
            T instance = null;
            String className = getMetaDataString(anyPackageContext, key);
            if (!TextUtils.isEmpty(className)) {
                Class<?> clz = anyPackageContext.getClassLoader().loadClass(className);
                instance = (T) clz.newInstance();
            }
            return instance;
        } catch (Throwable throwable) {
            AfuLogger.warn(throwable);
        }
        return null;
    }
}
