/*
 * Keeps an in-memory map of the device's non-system installed apps and tells registered listeners
 * when it changes. The single instance is built lazily on the application context. Its constructor
 * subscribes to two framework notifications and starts a package scan. The scan builds a local map
 * on a background thread, then merges it into installedApps on the UI thread and fires
 * onAppsLoaded. Until that merge runs, the lookup methods can miss packages. Later add and replace
 * notifications update single entries and fire onAppInstalled or onAppReplaced. For an install,
 * the matching download record is found through the framework or a DAO.
 */
package cn.brivovia.installed.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.download.DownloadRecordDao;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.installed.pojo.InstalledAppInfo;
import cn.brivovia.installed.pojo.InstalledGameInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 管理已经安装的应用的单例
 */
public class InstalledAppManager implements NotificationListener {

    private static InstalledAppManager instance;

    /**
     * Double-checked lazy creation. The inner null test stops a second thread that was waiting on
     * the lock from building another instance, and with it a second subscription and scan.
     */
    public static InstalledAppManager getInstance() {
        if (instance == null) {
            synchronized (InstalledAppManager.class) {
                if (instance == null) {
                    instance = new InstalledAppManager(GlobalContext.getInstance().getApplication());
                }
            }
        }
        return instance;
    }

    /**
     * app安装、替换监听
     */
    public interface InstalledAppListener {
        /**
         * 加载已安装的应用程序信息完毕
         */
        void onAppsLoaded(List<InstalledAppInfo> apps);

        /**
         * app（已安装） 替换时触发回调
         */
        void onAppReplaced(InstalledAppInfo appInfo);

        /**
         * 新安装一个应用程序
         */
        void onAppInstalled(InstalledAppInfo appInfo, DownloadRecord record);
    }

    /**
     * Keyed by package name. Wrapped as synchronized because the background scan calls
     * buildAppInfo, which reads this map, while the UI thread may write it.
     */
    private final Map<String, InstalledAppInfo> installedApps = Collections.synchronizedMap(new HashMap<String, InstalledAppInfo>());
    /**
     * Plain list that the notify methods walk directly. Each listener appears at most once because
     * addListener checks before adding.
     */
    private final List<InstalledAppListener> listeners = new ArrayList<>();

    private final Context context;
    private final PackageManager packageManager;

    /**
     * The order is fixed: notifications are registered before the scan starts, so an install that
     * arrives during the scan still goes through onNotify.
     */
    private InstalledAppManager(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        registerPackageListeners();
        loadInstalledPackages();
    }

    private void registerPackageListeners() {
        Framework.getInstance().getEnvironment().registerNotification("base_biz_package_add", this);
        Framework.getInstance().getEnvironment().registerNotification("base_biz_package_replace", this);
    }

    /**
     * Null and already-registered listeners are ignored, so a listener is never called twice for
     * one event.
     */
    public void addListener(InstalledAppListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener if it is present; a null or unknown listener is a no-op.
     */
    public void removeListener(InstalledAppListener listener) {
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Answers from the cached map, not the PackageManager. System apps and packages not yet merged
     * by the scan return false, and so does a null or empty name.
     */
    public boolean isInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return installedApps.containsKey(packageName);
    }

    public boolean isInstalled(InstalledGameInfo app) {
        return isInstalled(app.packageName);
    }

    public InstalledAppInfo getInstalledApp(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        return installedApps.get(packageName);
    }

    /**
     * Returns a fresh snapshot, so callers may change the list without touching the cache.
     */
    public List<InstalledAppInfo> getInstalledApps() {
        return new ArrayList<>(installedApps.values());
    }

    public List<String> getInstalledPackageNames() {
        return new ArrayList<>(installedApps.keySet());
    }

    /**
     * Clears the cache straight away, then fills it asynchronously. Entries appear only when the
     * UI-thread runnable runs.
     */
    private void loadInstalledPackages() {
        installedApps.clear();

        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                final PackageManager manager = packageManager;
                final Map<String, InstalledAppInfo> apps = new HashMap<>();

                List<PackageInfo> packages = null;
                try {
                    packages = manager.getInstalledPackages(0);
                } catch (Exception e) {
                    NgLog.error(e);
                }

                // A list of 10 or fewer entries is treated as unusable, the same as a failed or
                // null result, and triggers the uid probe below.
                if (packages != null && packages.size() > 10) {
                    for (final PackageInfo pkg : packages) {
                        InstalledAppInfo app = buildAppInfo(pkg);
                        if (app != null) {
                            apps.put(app.packageName, app);
                        }
                    }
                } else {
                    // 包列表不可用时，按应用uid逐个查询
                    for (int i = 0; i < 1500; ++i) {
                        // Application uids on Android start at 10000, so this loop probes uids
                        // 10000 through 11499. Several packages can share one uid, which is why
                        // the result is an array.
                        final String[] packageNamesInProcess = manager.getPackagesForUid(10000 + i);
                        if (packageNamesInProcess != null && packageNamesInProcess.length > 0) {
                            for (String packageName : packageNamesInProcess) {
                                // Names with no dot are skipped before the per-package lookup. A
                                // name that vanishes between the two calls only logs
                                // NameNotFoundException.
                                if (!TextUtils.isEmpty(packageName) && packageName.contains(".")) {
                                    try {
                                        final PackageInfo pkg = manager.getPackageInfo(packageName, 0);
                                        InstalledAppInfo app = buildAppInfo(pkg);
                                        if (app != null) {
                                            apps.put(app.packageName, app);
                                        }
                                    } catch (PackageManager.NameNotFoundException e) {
                                        NgLog.error(e);
                                    }
                                }
                            }
                        }
                    }
                }

                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Merged on the UI thread, so listener callbacks and cache updates happen
                        // there. The list passed to listeners holds only what this scan found.
                        installedApps.putAll(apps);

                        Collection<InstalledAppInfo> collection = apps.values();
                        ArrayList<InstalledAppInfo> installedAppInfoList = new ArrayList<>(collection);

                        notifyAppsLoaded(installedAppInfoList);
                    }
                });
            }
        });
    }

    /**
     * 根据包信息构建已安装应用信息，系统应用或已记录的包返回null
     */
    @Nullable
    private InstalledAppInfo buildAppInfo(PackageInfo pkg) {
        // Returns null for a missing package or application info, for system apps, for updated
        // system apps, and for a package already cached. Because of that last check, callers that
        // want to refresh an entry must remove it first.
        if (pkg == null || pkg.applicationInfo == null) {
            return null;
        }

        final ApplicationInfo pAppInfo = pkg.applicationInfo;
        if ((pAppInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                || (pAppInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            // ignore system packages
            return null;
        }

        final String packageName = pkg.packageName;
        if (installedApps.containsKey(packageName)) {
            return null;
        }

        final InstalledAppInfo app = new InstalledAppInfo();
        app.packageName = packageName;
        CharSequence appNameChar = null;
        try {
            // A label lookup that fails leaves appName null instead of aborting the entry.
            appNameChar = packageManager.getApplicationLabel(pAppInfo);
        } catch (Exception e) {
            NgLog.error(e);
        }
        if (appNameChar != null) {
            app.appName = appNameChar.toString();
        }
        final String sourceDir = pAppInfo.sourceDir;
        if (!TextUtils.isEmpty(sourceDir)) {
            // The size is the length of the base apk at sourceDir only. File.length gives 0 if the
            // file cannot be read.
            app.fileSize = new File(sourceDir).length();
        }
        app.versionCode = pkg.versionCode;
        app.firstInstallTime = pkg.firstInstallTime;
        app.lastUpdateTime = pkg.lastUpdateTime;
        app.sourceDir = pkg.applicationInfo.sourceDir;
        app.publicSourceDir = pkg.applicationInfo.publicSourceDir;
        app.versionName = pkg.versionName;
        app.flags = pkg.applicationInfo.flags;
        return app;
    }

    private void notifyInstalled(InstalledAppInfo appInfo, DownloadRecord record) {
        for (InstalledAppListener listener : listeners) {
            listener.onAppInstalled(appInfo, record);
        }
    }

    private void notifyReplaced(InstalledAppInfo appInfo) {
        for (InstalledAppListener listener : listeners) {
            listener.onAppReplaced(appInfo);
        }
    }

    private void notifyAppsLoaded(List<InstalledAppInfo> appInfoList) {
        for (InstalledAppListener listener : listeners) {
            listener.onAppsLoaded(appInfoList);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // The package name comes from the notification bundle under "pkgName". A package already
        // cached is ignored, so a repeated add does not notify twice.
        if ("base_biz_package_add".equals(notification.id)) {
            // 有package被安装
            String packageName = BundleArgs.getStringLegacy(notification.bundleData, "pkgName");
            if (!installedApps.containsKey(packageName)) {
                try {
                    PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 0);
                    final InstalledAppInfo app = buildAppInfo(pkgInfo);
                    if (app != null) {
                        installedApps.put(packageName, app);
                        // Package info is fetched a second time so the installed apk file can be
                        // passed on for the size-based record match.
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(app.packageName, 0);
                        DownloadRecord downloadRecord = findDownloadRecord(packageInfo, new File(packageInfo.applicationInfo
                                .sourceDir));
                        notifyInstalled(app, downloadRecord);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    NgLog.error(e);
                }
            }
        } else if ("base_biz_package_replace".equals(notification.id)) {
            // 有package被替换
            final String packageName = BundleArgs.getStringLegacy(notification.bundleData, "pkgName");
            // On replace the entry is rebuilt from the current package info, and listeners get
            // the new info.
            final InstalledAppInfo app = installedApps.remove(packageName);
            if (app != null) {
                InstalledAppInfo updated = app;
                try {
                    InstalledAppInfo rebuilt = buildAppInfo(packageManager.getPackageInfo(packageName, 0));
                    if (rebuilt != null) {
                        installedApps.put(packageName, rebuilt);
                        updated = rebuilt;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    NgLog.error(e);
                }
                notifyReplaced(updated);
            }
        }
    }

    /**
     * For one hard-coded package, the storage key "binding_download_ids" is read as a JSON array
     * of "url_version" strings. The first record found for a pair with state 3 is returned. Any
     * Throwable in this path is swallowed and gives null. For every other package the framework is
     * asked first, then the DAO is queried by name, versionCode and apk length.
     */
    private DownloadRecord findDownloadRecord(PackageInfo packageInfo, File file) {
        DownloadRecordDao recordDao = ReflectiveInstanceCache.getOrCreate(DownloadRecordDao.class);
        DownloadRecord record = null;
        if ("com.njh.biubiu".equals(packageInfo.packageName)) {
            try {
                JSONArray array = JSONArray.parseArray(GlobalContext.getInstance().getStorage().get("binding_download_ids", ""));
                if (array == null) {
                    return null;
                }
                for (int i = 0; i < array.size(); i++) {
                    String idPair = array.getString(i);
                    if (idPair != null) {
                        // "abc_12" splits into url "abc" and version 12. A url that contains "_",
                        // such as "a_b_12", gives three parts and is skipped.
                        String[] idPairs = idPair.split("_");
                        if (idPairs.length == 2) {
                            String url = idPairs[0];
                            int version = 0;
                            try {
                                // A version that does not parse stays 0, and the lookup still runs
                                // with 0.
                                version = Integer.valueOf(idPairs[1]);
                            } catch (NumberFormatException e) {
                                NgLog.error(e);
                            }
                            record = recordDao.getRecordByIdAndState(url, version, 3);
                            if (record != null) {
                                return record;
                            }
                        }
                    }
                }
            } catch (Throwable t) {
            }

        } else {
            record = queryDownloadRecord(packageInfo);
            if (record == null) {
                record = recordDao.getRecordByPackageVersion(packageInfo.packageName, packageInfo.versionCode, file.length());
            }
        }
        return record;
    }

    private DownloadRecord queryDownloadRecord(PackageInfo packageInfo) {
        Bundle param = new Bundle();
        param.putString("pkgName", packageInfo.packageName);
        // Synchronous request to the framework. The record comes back as the Parcelable under
        // "data", or null if it is absent.
        Bundle data = Framework.getInstance().getEnvironment().sendMessageForResult("msg_get_download_record_by_pkg", param);
        return data.getParcelable("data");
    }
}
