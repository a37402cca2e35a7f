/*
 * Starts an intent described by an InstallExt and reports the outcome to the ext's listener.
 * Before starting, it checks whether the system build.prop holds a non-empty value for any key in
 * a dynamically configured list. If none does and the caller is an Activity that asked for a
 * result, the intent is started for result; otherwise it gets a plain start. build.prop is read at
 * most once and cached in the singleton, and the key list is refetched only while it is empty. The
 * private used flags on InstallExt record which path was taken.
 */
package cn.brivovia.install;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.download.config.DynamicConfig;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

public class InstallHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile InstallHelper instance;

    /**
     * Created on the first hasBuildProp call and kept for the singleton's lifetime. Because it is
     * assigned before the file is opened, a failed read leaves an empty or partly loaded object,
     * and later calls query it without reading the file again.
     */
    private Properties buildProps;

    /**
     * Refetched from DynamicConfig while null or empty; the cast throws ClassCastException if the
     * configured list is not an ArrayList.
     */
    private ArrayList<String> checkKeys;

    public static InstallHelper getInstance() {
        if (instance == null) {
            synchronized (InstallHelper.class) {
                if (instance == null) {
                    instance = new InstallHelper();
                }
            }
        }
        return instance;
    }

    private InstallHelper() {

    }

    /**
     * 从缓存中查找到 build.prop 属性中是否存在 key 对应的属性
     *
     * @param key 属性的key
     * @return 如果存在返回 true
     */
    private boolean hasBuildProp(String key) {
        FileInputStream is = null;
        try {
            if (buildProps == null) {
                buildProps = new Properties();
                File file = new File(Environment.getRootDirectory(), "build.prop");
                is = new FileInputStream(file);
                buildProps.load(is);
            }
            // A key that is missing or maps to an empty string counts as absent.
            return !TextUtils.isEmpty(buildProps.getProperty(key, null));
        } catch (IOException e) {
            NgLog.warn(e.toString());
            return false;
        } finally {
            FileUtils2.closeQuietly(is);
        }
    }

    public boolean hasAnyBuildProp() {

        if (checkKeys == null || checkKeys.size() == 0) {
            checkKeys = (ArrayList<String>) DynamicConfig.getInstallWhiteList();
        }

        // With no keys configured the result is false, which leaves launchIntent free to use the
        // for-result path.
        if (checkKeys != null && checkKeys.size() > 0) {
            for (String key : checkKeys) {
                if (hasBuildProp(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void startIntent(Context context, Intent intent, @NonNull InstallExt ext) {
        try {
            // Always reset to false before launching; no code in this file sets it to true.
            ext.defenseHijackUsed = false;
            // Any exception here, from the build.prop check or from starting the activity, is
            // passed to onError instead of propagating, and onSuccess is then not called.
            launchIntent(context, intent, ext);
        } catch (Exception e) {
            reportError(ext, e);
        }
    }

    private static void launchIntent(Context context, Intent intent, @NonNull InstallExt ext) throws Exception {
        // Example: with keys [a, b] and build.prop holding b=1, this is true, so the plain
        // startActivity branch is taken even for an Activity that set forResult.
        final boolean hasAnyBuildProp = getInstance().hasAnyBuildProp();
        if (!hasAnyBuildProp
            && context instanceof Activity
            && ext.forResult) {
            // EXTRA_RETURN_RESULT asks the started activity to return its result, which arrives in
            // the Activity's onActivityResult under ext.requestCode.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            NgLog.debug("InstallHelper startIntent startActivityForResult");
            ((Activity) context).startActivityForResult(intent, ext.requestCode);
            // Set only after startActivityForResult returns, so a throw leaves the flag as it was.
            ext.forResultUsed = true;
        } else {
            if (!(context instanceof Activity)) {
                // 非 Activity 的 Context 需要新任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            NgLog.debug("InstallHelper startIntent startActivity");
            context.startActivity(intent);
            ext.forResultUsed = false;
        }
        reportSuccess(ext);
    }

    private static void reportError(@NonNull InstallExt ext, Exception e) {
        InstallExt.InstallListener listener = ext.callback;
        // Without a listener the outcome is silently dropped.
        if (listener != null) {
            listener.onError(ext, e);
        }
    }

    private static void reportSuccess(@NonNull InstallExt ext) {
        InstallExt.InstallListener listener = ext.callback;
        if (listener != null) {
            listener.onSuccess(ext);
        }
    }


    /**
     * Chainable carrier of install options and results: each setter returns this, and the public
     * fields may also be set directly. launchIntent reads forResult, requestCode and callback, and
     * it writes the two private used flags, which callers read back through their getters.
     */
    public static class InstallExt {

        public String pkgName;
        public String apkPath;
        public String fromSource;

        public boolean isUninstall;
        public boolean fromOutside;
        public int gameId;
        public InstallListener callback;
        // 请求码
        public int requestCode;
        public boolean silentMode;
        public boolean defenseHijack;
        public boolean forResult;

        private boolean defenseHijackUsed;
        private boolean forResultUsed;

        public static InstallExt create() {
            return new InstallExt();
        }

        public InstallExt setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public InstallExt setCallback(InstallListener callback) {
            this.callback = callback;
            return this;
        }

        public InstallExt setDefenseHijack(boolean defenseHijack) {
            this.defenseHijack = defenseHijack;
            return this;
        }

        public InstallExt setGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        public boolean isDefenseHijackUsed() {
            return defenseHijackUsed;
        }

        public InstallExt setApkPath(String apkPath) {
            this.apkPath = apkPath;
            return this;
        }

        public InstallExt setSilentMode(boolean silentMode) {
            this.silentMode = silentMode;
            return this;
        }

        public InstallExt setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public boolean isForResultUsed() {
            return forResultUsed;
        }

        public InstallExt setFrom(String fromSource) {
            this.fromSource = fromSource;
            return this;
        }

        public InstallExt setForResult(boolean forResult) {
            this.forResult = forResult;
            return this;
        }

        public InstallExt setFromOutside(boolean fromOutside) {
            this.fromOutside = fromOutside;
            return this;
        }

        public InstallExt setUninstall(boolean uninstall) {
            isUninstall = uninstall;
            return this;
        }

        /**
         * 启动安装任务回调
         */
        public interface InstallListener {
            public void onSuccess(@NonNull InstallExt ext);

            public void onError(@NonNull InstallExt ext, Exception e);
        }

        @Override
        public String toString() {
            return "InstallExt{" +
                "requestCode=" + requestCode +
                ", fromOutside=" + fromOutside +
                ", isUninstall=" + isUninstall +
                ", gameId=" + gameId +
                ", pkg='" + pkgName + '\'' +
                ", apkPath='" + apkPath + '\'' +
                ", from='" + fromSource + '\'' +
                ", defenseHijack=" + defenseHijack +
                ", defenseHijackUsed=" + defenseHijackUsed +
                ", forResult=" + forResult +
                ", forResultUsed=" + forResultUsed +
                '}';
        }
    }
}
