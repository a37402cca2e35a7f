/*
 * Holds the default key-value store that other steps read and write through getStorage, along with
 * two version helpers. getVersionName caches the package version name in that store, and
 * getVersionCode caches the package version code in a field. In the background process the step
 * queues BroadcastRegisterTask, which registers receivers and starts services. Callers reach the
 * single instance through getInstance, which creates it on first use.
 */
package cn.brivovia.gamemanager.startup.init.steps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.storage.simpledatastorage.StorageFactory;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.AppUtils;

/**
 * 版本信息及基础存储
 */
public final class AppVersionStep extends InitStep {

    private static AppVersionStep instance;

    /**
     * Creates the single instance on the first call and returns the same one afterward.
     */
    public static AppVersionStep getInstance() {
        if (null == instance) {
            instance = new AppVersionStep();
        }
        return instance;
    }

    @Override
    protected final void handleCommon(Context context) {

    }

    @Override
    protected final void handleMainProcess(Context context) {

    }

    @Override
    protected final void handleBackProcess(Context context) {
        TaskExecutor.execute(new BroadcastRegisterTask(this, ThreadType.OTHER));
    }

    /**
     * 获取初始化时保存的版本名
     * 
     * @return
     */
    public static String getVersionName() {
        AppVersionStep blm = getInstance();
        KeyValueStore store = blm.getStorage();
        // The empty default marks "not saved yet". An empty stored value counts the same way, so
        // when the package has no version name, the "" written below causes a fresh package lookup
        // on every call.
        String versionName = store.getString("pref_init_version_name", "");

        // 未保存时从包信息中读取并保存
        if (TextUtils.isEmpty(versionName)) {
            versionName = AppUtils.getVersionName(BrivoViaClientApplication.getUpgradedApplication());

            if (versionName == null) {
                versionName = "";
            }

            getInstance().getStorage().putString("pref_init_version_name", versionName);
        }

        return versionName;
    }

    /**
     * 当前版本的code
     */
    private int versionCode = -1;

    /**
     * Reads the app's own PackageInfo with flags 0 on the first successful call and returns the
     * cached field after that.
     */
    public final int getVersionCode() {
        if (this.versionCode == -1) {
            try {
                PackageInfo pInfo = BrivoViaClientApplication.getUpgradedApplication().getPackageManager()
                        .getPackageInfo(BrivoViaClientApplication.getUpgradedApplication().getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }

        return versionCode;
    }

    private KeyValueStore storage;

    /**
     * Synchronized so that threads calling at the same time for the first time all get one store
     * from StorageFactory.getDefault instead of racing to assign it.
     */
    public final synchronized KeyValueStore getStorage() {
        if (null == storage) {
            storage = StorageFactory.getDefault();
        }
        return storage;
    }

    /**
     * Another name for getStorage that returns the same store instance.
     */
    public final KeyValueStore getPreferences() {
        return getStorage();
    }
}
