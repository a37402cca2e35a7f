/*
 * Works out the directories for downloaded APKs and icons. The root comes from a saved
 * "download_root_dir" setting of the form type#path; otherwise it is the first fixed storage path
 * with type "0", or else the first removable path with type "1". Below the root, paths follow
 * <root>/Android/data/<package>/files/Download, with an apks or images subfolder added. Most
 * methods create each folder if it is missing and return "" or null when that fails.
 * getDownloadDir falls back to a path under the app's internal files directory.
 */
package cn.brivovia.gamemanager.download.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;

public final class DownloadStorageUtils {

    /**
     * Each constant carries its own separators, so a root of /sdcard gives
     * /sdcard/Android/data/<package>/files/Download without extra slashes.
     */
    private static final String ANDROID_DATA_DIR = File.separator + "Android" + File.separator + "data" + File.separator;
    private static final String FILES_DIR = File.separator + "files" + File.separator;
    //在download 文件夹下，多了apks子文件夹
    private static final String APKS_DIR = File.separator + "apks";
    private static final String IMAGES_DIR = File.separator + "images";
    private static final String CACHE_DIR = File.separator + "cache";


    /**
     * 获取下载文件存储目录，取不到时使用私有目录
     */
    public static String getDownloadDir(Context context) {
        String dir = getApkDownloadDir(context);
        // An empty string means no external apks folder could be prepared.
        if (TextUtils.isEmpty(dir)) {
            dir = getPrivateDir(context);
        }
        return dir;
    }

    public static String getApkDownloadDir(Context context) {
        String[] root = prepareRootDownloadDir(context);

        String dir = "";
        // root[1] is already the Download folder from prepareRootDownloadDir; the apks subfolder
        // is appended and created, giving .../files/Download/apks.
        if (root != null && root.length >= 2) {
            StringBuilder sb = DensityUtil.obtainStringBuilder();
            sb.append(root[1]);
            sb.append(APKS_DIR);
            File cacheDir = new File(sb.toString());
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                dir = sb.toString();
            }
        }
        return dir;
    }

    /**
     * 先创建Android包名download目录。并返回目录数组
     *
     * @return 数组长度为2，[file_type, out_Dir]
     */
    private static String[] prepareRootDownloadDir(Context context) {
        String[] rootDir = getRootDirInfo(context);
        if (rootDir == null || rootDir.length < 2) {
            return null;
        }
        // Replaces only the path slot of the array from getRootDirInfo and keeps the type, so
        // ["0", "/storage/x"] becomes ["0", "/storage/x/Android/data/<package>/files/Download"].
        rootDir[1] = DensityUtil.obtainStringBuilder()
                .append(rootDir[1])
                .append(ANDROID_DATA_DIR)
                .append(context.getPackageName())
                .append(FILES_DIR)
                .append(Environment.DIRECTORY_DOWNLOADS)
                .toString();
        File file = new File(rootDir[1]);
        // Returns null when the folder neither exists nor can be created.
        if (file.exists() || file.mkdirs()) {
            return rootDir;
        }
        return null;
    }

    /**
     * 读取存储目录，优先使用已保存的设置
     *
     * @return 数组长度为2，[file_type, out_Dir]
     */
    public static String[] getRootDirInfo(Context context) {
        String[] rootDir = null;
        String string = AppVersionStep.getInstance().getStorage().getString("download_root_dir", "");
        if (!TextUtils.isEmpty(string)) {     // 如果设置过存储目录
            // Splits the saved value on #, so "1#/mnt/card" gives type "1" and path "/mnt/card";
            // any parts after the second stay in the array.
            String[] split = string.split("#");
            if (split != null && split.length >= 2) {
                File file = new File(split[1]);
                // A saved path that cannot be found or created is ignored, and the defaults below
                // are used.
                if (file.exists() || file.mkdirs()) {
                    rootDir = split;
                }
            }
        }

        if (rootDir == null || rootDir.length < 2) {
            // 如果没有设置过存储目录，默认使用设备存储位置。
            rootDir = new String[]{"0", getStorageDir(context, false)};
            if (TextUtils.isEmpty(rootDir[1])) {
                // 如果设备存储位置获取不到，转而取存储卡位置。
                rootDir[0] = "1";
                rootDir[1] = getStorageDir(context, true);
            }

            // If both lookups are empty the result is null, which prepareRootDownloadDir passes on
            // as null.
            if (TextUtils.isEmpty(rootDir[1])) {
                // 所有获取的方式都不可用，返回null。
                rootDir = null;
            }
        }
        return rootDir;
    }

    /**
     * 获取存储目录
     *
     * @param removable true-存储卡位置, false-设备存储位置
     */
    public static String getStorageDir(Context context, boolean removable) {
        String dir = "";
        StorageUtil.StorageInfo info = StorageUtil.getStorageInfo(context);
        // Only the first path of each list is tried; an empty list or a folder that cannot be
        // created gives "".
        if (removable == false && info.fixedPaths.size() > 0) {
            File f = new File(info.fixedPaths.get(0));
            if (f.exists() || f.mkdirs()) {
                dir = info.fixedPaths.get(0);
            }
        } else if (removable == true && info.removablePaths.size() > 0) {
            File f = new File(info.removablePaths.get(0));
            if (f.exists() || f.mkdirs()) {
                dir = info.removablePaths.get(0);
            }
        }
        return dir;
    }

    public static String getPrivateDir(Context context) {
        File file = context.getFilesDir();
        if (!file.exists()) {
            // Returns the path of DownloadPrivate inside the files directory. Only the files
            // directory itself is created here, and "" is returned if that fails.
            if (file.mkdir()) {
                return file.getAbsolutePath() + File.separator + "DownloadPrivate";
            }
        } else {
            return file.getAbsolutePath() + File.separator + "DownloadPrivate";
        }
        return "";
    }

    public static String getDownloadImageDir(Context context, boolean removable) {

        // Uses the Download folder on the chosen storage, or <files>/cache when that is empty,
        // then appends images, giving .../files/Download/images or <files>/cache/images.
        String dir = getStorageSubDir(context, removable, Environment.DIRECTORY_DOWNLOADS);
        StringBuilder sb = DensityUtil.obtainStringBuilder();
        if (TextUtils.isEmpty(dir)) {
            sb.append(context.getFilesDir().getAbsolutePath());
            sb.append(CACHE_DIR);
        } else {
            sb.append(dir);
        }
        sb.append(IMAGES_DIR);

        File cache = new File(sb.toString());
        if (cache.exists() || cache.mkdirs()) {
            return sb.toString();
        }
        return "";
    }

    /**
     * 返回下载根目录下apks目录的信息
     *
     * @return 数组长度为2，[file_type, out_Dir]
     */
    public static String[] getApkDirInfo(Context context) {
        // Like getApkDownloadDir but keeps the type slot, returning [type, path to apks] or null.
        String[] rootDir = prepareRootDownloadDir(context);
        if (rootDir == null || rootDir.length < 2) {
            return null;
        }
        StringBuilder sb = DensityUtil.obtainStringBuilder();
        sb.append(rootDir[1]);
        sb.append(APKS_DIR);

        File file = new File(sb.toString());
        if (file.exists() || file.mkdirs()) {
            rootDir[1] = sb.toString();
            return rootDir;
        }
        return null;
    }


    private static String getStorageSubDir(Context context, boolean removable, String subDir) {
        String dir = getStorageDir(context, removable);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        // A removable root of /mnt/card with subDir Download gives
        // /mnt/card/Android/data/<package>/files/Download.
        dir += ANDROID_DATA_DIR + context.getPackageName() + FILES_DIR + subDir;
        File file = new File(dir);
        if (file.exists() || file.mkdirs()) {
            return dir;
        }
        return "";
    }

    /**
     * 创建apk安装路径，如果目录不存在，创建目录
     */
    public static String createApkDir(Context context, boolean removable) {
        String dir = getStorageSubDir(context, removable, Environment.DIRECTORY_DOWNLOADS);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        // APKS_DIR starts with a separator, so .../Download becomes .../Download/apks.
        dir += APKS_DIR;

        File file = new File(dir);
        if (file.exists() || file.mkdirs()) {
            return dir;
        }
        return "";
    }

    /**
     * 获取apk安装目录,不检查目录是否存在
     */
    public static String peekApkDir(Context context, boolean removable) {
        // The apks folder itself is not checked or created, though getStorageSubDir still creates
        // the folders above it.
        String dir = getStorageSubDir(context, removable, Environment.DIRECTORY_DOWNLOADS);
        if (TextUtils.isEmpty(dir)) {
            return "";
        }
        dir += APKS_DIR;
        return dir;
    }

    public static String getExternalApkDir(String path, Context context) {
        // path is a storage root given by the caller; an empty path gives "".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String dir = path + ANDROID_DATA_DIR + context.getPackageName() + FILES_DIR + Environment.DIRECTORY_DOWNLOADS + APKS_DIR;
        File cacheDir = new File(dir);
        if (cacheDir.exists() || cacheDir.mkdirs()) {
            return dir;
        } else {
            return "";
        }
    }
}
