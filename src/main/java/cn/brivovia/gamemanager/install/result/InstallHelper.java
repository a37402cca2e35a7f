/*
 * Launches a package-install intent for a game and reports the outcome through the listener held
 * in an InstallExt. startIntent hands the APK to a HadInstallTask on a background thread when
 * hijack defense is requested and HadCore reports that it handles the program; otherwise it falls
 * through to launchIntent. launchIntent builds a whitelist from dynamic config and checks each
 * entry against the device build.prop. It uses startActivityForResult only when no entry matches,
 * the context is an Activity and a result is requested. A lazily created singleton holds the
 * whitelist and the parsed build.prop between calls.
 */
package cn.brivovia.gamemanager.install.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.hadinstall.HadInstallTask;
import cn.brivovia.library.hadinstall.HadStatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.FileUtils2;

import com.common.had.HadCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

public class InstallHelper {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile InstallHelper instance;
    private static InstallHelper getInstance() {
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
     * Keys read from the install_white_list_sys config. The list is kept once it is non-empty;
     * while it stays empty, launchIntent rereads the config on each call.
     */
    private ArrayList<String> whiteList;
    /**
     * Filled on the first hasBuildProp call and reused for later keys. If loading fails, the
     * partly filled Properties object stays set, and later calls look keys up in it without
     * rereading the file.
     */
    private Properties buildProp;
    // Checks whether the system build.prop defines a non-empty value for the key
    private boolean hasBuildProp(String key) {
        FileInputStream bufferReader = null;
        try {
            if (buildProp == null) {
                buildProp = new Properties();
                File buildPropFile = new File(Environment.getRootDirectory(), "build.prop");
                bufferReader = new FileInputStream(buildPropFile);
                buildProp.load(bufferReader);
            }
            String installExt = buildProp.getProperty(key, null);
            // A missing key and an empty value both count as absent.
            return !TextUtils.isEmpty(installExt);
        } catch (IOException e) {
            StatLogger.warn(e.toString());
        } finally {
            // Closes the stream opened for the first load; on later calls bufferReader is still
            // null here.
            FileUtils2.closeQuietly(bufferReader);
        }
        return false;
    }
    public static void startIntent(Context context, Intent intent, InstallExt installExt) {
        // Hijack defense is tried only when it is requested and, once HadStatHelper has
        // initialized, HadCore reports that it handles the program. Otherwise the intent is
        // launched directly.
        if (installExt.defenseHijack) {
            HadStatHelper.waitForInit();
            if (HadCore.isHandleProgram()) {
                StatLogger.debug("InstallHelper startIntent generateIntent");
                // The task receives a copy of the intent, and the callback keeps the original.
                Intent newIntent = new Intent(intent);
                long gameId = installExt.gameId;
                File file = new File(installExt.apkPath);
                HadInstallCallback callback = new HadInstallCallback(installExt, context, intent);
                HadStatHelper.waitForInit();
                // On this path the method reports nothing itself; the result goes to the
                // HadInstallCallback given to the task.
                TaskExecutor.execute(new HadInstallTask(ThreadType.OTHER, file, context, newIntent, gameId, callback));
                return;
            }
        }
        try {
            // Marks that the direct launch, not hijack defense, is in use.
            installExt.defenseHijackUsed = false;
            launchIntent(context, intent, installExt);
        } catch (Exception e) {
            // Any exception from launching, such as no activity being found for the intent, goes
            // to the listener's onInstallError instead of propagating to the caller.
            notifyError(installExt, e);
        }
    }
    static void launchIntent(Context context, Intent intent, InstallExt installExt) {
        InstallHelper installHelper = InstallHelper.getInstance();
        if (installHelper.whiteList == null || installHelper.whiteList.size() == 0) {
            ArrayList<String> whiteList = new ArrayList<>();
            String str = DynamicConfig.getInstance().getString("install_white_list_sys");
            if (TextUtils.isEmpty(str)) {
                installHelper.whiteList = whiteList;
            } else {
                // Entries are separated by backticks; for example the value "a`b" gives the keys a
                // and b.
                String[] temp = str.split("`");
                whiteList = new ArrayList<>(Arrays.asList(temp));
                installHelper.whiteList = whiteList;
            }
        }
        boolean inWhiteList = false;
        if (installHelper.whiteList != null && installHelper.whiteList.size() > 0) {
            for (String s : installHelper.whiteList) {
                // The first key with a non-empty build.prop value marks the device as whitelisted,
                // which forces a plain startActivity below.
                if (installHelper.hasBuildProp(s)) {
                    inWhiteList = true;
                    break;
                }
            }
        }
        boolean useForResult = false;
        if (!inWhiteList && (context instanceof Activity) && installExt.forResult) {
            if (installExt.defenseHijack) {
                HadStatHelper.waitForInit();
                // When hijack defense is requested, HadCore decides whether a result launch is
                // supported.
                useForResult = HadCore.isSupportStartActivityForResult();
            } else {
                useForResult = true;
            }
            if (useForResult) {
                // Asks the package installer to return its result to the calling activity.
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
                StatLogger.debug("InstallHelper startIntent startActivityForResult");
                ((Activity) context).startActivityForResult(intent, installExt.requestCode);
            }
        }
        if (!useForResult) {
            if (!(context instanceof Activity)) {
                // a non-Activity context needs a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            StatLogger.debug("InstallHelper startIntent startActivity");
            context.startActivity(intent);
        }
        // Records which launch path was taken. Success is reported as soon as the activity is
        // started, not when the install finishes.
        installExt.forResultUsed = useForResult;
        InstallExt.InstallExtListener installExtListener = installExt.installListener;
        if (installExtListener != null) {
            installExtListener.onInstallSuccess(installExt);
        }
    }
    /**
     * Does nothing when no listener is set.
     */
    static void notifyError(InstallExt installExt, Exception e) {
        InstallExt.InstallExtListener listener = installExt.installListener;
        if (listener != null) {
            listener.onInstallError(installExt, e);
        }
    }
    /**
     * Carries one install request. launchIntent writes forResultUsed, and the direct path clears
     * defenseHijackUsed.
     */
    public static final class InstallExt {
        @Override
        public final String toString() {
            return "InstallExt{" +
                    "requestCode=" + requestCode +
                    ", fromOutside=" + fromOutside +
                    ", isUninstall=" + isUninstall +
                    ", gameId=" + gameId +
                    ", pkg='" + pkg + '\'' +
                    ", apkPath='" + apkPath + '\'' +
                    ", from='" + from + '\'' +
                    ", defenseHijack=" + defenseHijack +
                    ", defenseHijackUsed=" + defenseHijackUsed +
                    ", forResult=" + forResult +
                    ", forResultUsed=" + forResultUsed +
                    '}';
        }
        public int requestCode;        // only effect with "forResult = true"
        public boolean fromOutside = false;
        public boolean isUninstall = false;
        public int gameId;
        public String pkg;
        /**
         * Read only by the hijack-defense path, which builds the File handed to HadInstallTask.
         */
        public String apkPath;
        public String from;
        public boolean defenseHijack = false;
        public boolean defenseHijackUsed = false;
        public boolean forResult = false;
        public boolean forResultUsed = false;
        public boolean extraFlag;
        /**
         * Optional; when it is null, both success and error are dropped.
         */
        public InstallExtListener installListener;
        public interface InstallExtListener {
            void onInstallSuccess(InstallExt installExt);
            void onInstallError(InstallExt installExt, Exception e);
        }
    }
}
