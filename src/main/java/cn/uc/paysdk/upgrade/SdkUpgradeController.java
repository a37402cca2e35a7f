/*
 * Swaps in a newer SDK directory staged at files/ucpaysdk/temp/UCPaySDK, comparing the versions
 * read from each copy's jars/entry.xml. checkUpgrade first raises SdkGlobals.sdkVersion to the
 * installed version when that version is higher. It then renames the current directory aside,
 * moves the staged one to files/UCPaySDK, and either deletes the old one or renames it back if the
 * move failed. The temp directory is deleted after every check. A static flag stops repeat checks
 * in the same process once a check finishes without an exception.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import cn.uc.paysdk.common.SdkGlobals;
import cn.uc.paysdk.common.utils.VersionUtils;
import cn.uc.paysdk.dexloader.JarEntryParser;
import cn.uc.paysdk.shell.ShellLog;
import cn.uc.paysdk.prefs.SdkPreferences;

import java.io.File;

/**
 * sdk jar包升级逻辑
 */
public class SdkUpgradeController {
    // SDK 目录名
    public static final String SDK_DIR_NAME = "UCPaySDK";
    public static final String JARS_DIR = "jars";
    public static final String ENTRY_FILE = "entry.xml";

    // SDK 目录父级目录名
    private static final String PARENT_DIR_NAME = "ucpaysdk";
    // 第二级文件目录名,用于存放待升级的临时文件
    private static final String TEMP_DIR_NAME = "temp";

    private static final String TAG = "SDKUpgradeCtrl";

    // 临时SDK目录
    private final String tempDir;
    private final String tempSdkDir;
    private final String tempEntryFile;

    // 当前使用的SDK目录
    private final String sdkDir;
    private final String entryFile;

    // 版本比较标志位,用于确保一次进程生命周期内只做一次比较
    private static boolean upgradeChecked = false;

    /**
     * All paths come from getFilesDir. tempEntryFile is
     * <files>/ucpaysdk/temp/UCPaySDK/jars/entry.xml, and entryFile is
     * <files>/UCPaySDK/jars/entry.xml.
     */
    public SdkUpgradeController(Activity activity) {
        tempDir = activity.getFilesDir() + File.separator + PARENT_DIR_NAME + File.separator + TEMP_DIR_NAME;
        tempSdkDir = tempDir + File.separator + SDK_DIR_NAME;
        tempEntryFile = tempSdkDir + File.separator + JARS_DIR + File.separator + ENTRY_FILE;
        sdkDir = activity.getFilesDir().getAbsolutePath() + File.separator + SDK_DIR_NAME;
        entryFile = sdkDir + File.separator + JARS_DIR + File.separator + ENTRY_FILE;
    }

    /**
     * 比较当前版本与临时目录中的新版本,新版本更高时替换SDK目录,最后删除临时目录
     */
    public void checkUpgrade() {

        try {
            if (upgradeChecked) {// 当前进程生命周期内不重复检查版本号
                ShellLog.logInfo(TAG, "已经检查升级信息!不需要再检查!");
                return;
            }

            // An empty result means the installed entry file is missing or unreadable, and
            // sdkVersion is then left as it is.
            String currentVersion = readVersionFromEntry(entryFile);// 当前版本号
            // 获得比较过后的版本号,供其他模块获取当前版本号
            if (!TextUtils.isEmpty(currentVersion) && VersionUtils.compareVersions(currentVersion, SdkGlobals.sdkVersion) > 0)
                SdkGlobals.sdkVersion = currentVersion;

            File tempDirFile = new File(tempDir);// 临时目录

            if (!tempDirFile.exists()) { // 临时目录不存在,没有需要升级的JAR包
                ShellLog.logInfo(TAG, "jar文件夹不存在, 不需要做文件夹替换操作");
                return;
            }

            String newVersion = readVersionFromEntry(tempEntryFile);// 新版本号,从临时目录中读取

            ShellLog.logInfo(TAG, "检查版本, 当前版本号:" + currentVersion + ",新版本号:" + newVersion);

            // Only a strictly higher staged version is installed. An equal or lower one is
            // discarded when finally deletes the temp directory.
            if (!TextUtils.isEmpty(newVersion) && VersionUtils.compareVersions(newVersion, currentVersion) > 0) {
                ShellLog.logInfo(TAG, "新版本号，大于当前版本号，执行文件夹重命名操作");
                String oldSdkDir = tempDir + File.separator + SDK_DIR_NAME + "_old";
                // The current directory is moved inside tempDir, so if it is still there, the
                // finally block's delete of tempDir removes it too.
                boolean movedOld = new File(sdkDir).renameTo(new File(oldSdkDir)); // 先将当前SDK目录移到临时目录

                // 将 ucpaysdk/temp/UCPaySDK 目录重命名为 files/UCPaySDK
                // 即是将UCPaySDK目录整体一次移动出来
                boolean operationOK = new File(tempSdkDir).renameTo(new File(sdkDir));

                ShellLog.logInfo(TAG, "重命名文件夹" + (operationOK ? "成功" : "失败") + " src:" + tempSdkDir + "  dest" + sdkDir);

                // On success the old directory is deleted, preferences are cleared and sdkVersion
                // becomes the new version. On failure the current directory is put back only if it
                // had actually been moved.
                if (operationOK) {
                    deleteRecursively(oldSdkDir); // 删除旧SDK目录
                    SdkPreferences.clear();// 清除残留在SDK sp中的内容
                    SdkGlobals.sdkVersion = newVersion;
                } else if (movedOld) {
                    new File(oldSdkDir).renameTo(new File(sdkDir)); // 恢复当前SDK目录
                }
            }

            // Set whenever no exception occurred, including when nothing was staged or the staged
            // version was not newer.
            upgradeChecked = true;// 当前操作成功

        } catch (Exception e) {
            ShellLog.logErrorCode(TAG, 5026, "检查升级失败!" + e.getMessage());
            // Left false so a later call in the same process checks again; that call finds no temp
            // directory, because finally has already removed it.
            upgradeChecked = false;
        } finally {
            // Also runs on the already-checked early return, so a directory staged later in the
            // same process is deleted without being installed.
            deleteRecursively(tempDir);
        }
    }

    /**
     * Returns "" for a missing file or any parse failure, which is logged with code 5027.
     * Otherwise it returns whatever JarEntryParser.getVersion gives.
     */
    public static String readVersionFromEntry(String file) {
        File f = new File(file);
        if (!f.exists()) {
            return "";
        }

        JarEntryParser parser = new JarEntryParser();

        try {
            parser.parse(file);
            return parser.getVersion();
        } catch (Throwable e) {
            e.printStackTrace();
            ShellLog.logErrorCode(TAG, 5027, "xml parse失败：" + file + " error:" + e.getMessage());
            return "";
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Individual delete failures are ignored.
     */
    public static void deleteRecursively(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; i < children.length; i++) {
                deleteRecursively(children[i].toString());
            }
        }

        file.delete();
    }

    /**
     * 获得经过sdkVersion属性比较以后的最新版本号
     * 
     * @return
     */
    public String getCurrentVersion() {
        String currentVersion = readVersionFromEntry(entryFile);// 当前版本号
        // Prefers the installed entry.xml version and falls back to SdkGlobals.sdkVersion only
        // when that read comes back empty.
        return TextUtils.isEmpty(currentVersion) ? SdkGlobals.sdkVersion : currentVersion;
    }
}
