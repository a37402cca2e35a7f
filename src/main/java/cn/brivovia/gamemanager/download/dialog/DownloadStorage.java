/*
 * Static helpers that the download checker uses to classify a path as usable or removable storage,
 * test or create download directories and placeholder files, and report an add-task statistic. The
 * file-touching methods are synchronized static, so they share the class lock and never run at the
 * same time. The remaining predicates read only a StorageUtil.StorageInfo snapshot and the app
 * files directory.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.util.DownloadStorageUtils;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DownloadStorage {

    /**
     * Builds one statistic map describing the storage situation for an added task and sends it as
     * ACTION_DOWNLOAD_ADD_TASK.
     */
    public static void reportAddTask(DownloadFailReason reason, String apkPath, DownLoadItemDataWrapper data) {
        AfuBaseApplication application = BrivoViaClientApplication.getUpgradedApplication();
        StorageUtil.StorageInfo storageInfo = StorageUtil.getStorageInfo(application);
        boolean usingExternalSDCard = isPathInUsableStorage(storageInfo, apkPath);
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        // The reason is sent as its enum ordinal, so reordering DownloadFailReason changes the
        // reported values.
        map.put("check_result", String.valueOf(reason.ordinal()));
        map.put("cur_network", String.valueOf(NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString()));
        map.put("cur_location", Arrays.toString(DownloadStorageUtils.getApkDirInfo(application)));
        // The value is "0" when isPathInUsableStorage returns true and "1" otherwise.
        map.put("using_external_sdcard", usingExternalSDCard ? "0" : "1");
        map.put("internal_storage_count", String.valueOf(storageInfo.fixedPaths.size()));
        map.put("external_storage_count", String.valueOf(storageInfo.removablePaths.size()));
        map.put("download_path", apkPath);
        map.put("gid", data.getGameIdStr());
        // ConcurrentHashMap rejects null values, so a missing taskId or from becomes an empty
        // string.
        map.put("task_id", data.taskId == null ? "" : data.taskId);
        map.put("download_from", data.from == null ? "" : data.from);
        DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
    }

    /**
     * 如果下载目录不存在，则创建，同时测试写权限
     *
     * @return 是否有权限写入该目录
     */
    public synchronized static boolean ensureDownloadDir( DownLoadItemDataWrapper dataWrapper) {
        if (TextUtils.isEmpty(dataWrapper.downloadPath)) {
            return false;
        }

        File path = new File(dataWrapper.downloadPath);
        // An existing directory is judged by canWrite. A missing one is judged by whether mkdirs
        // succeeds, which also creates every missing parent.
        boolean canWrite = path.exists() ? path.canWrite() : path.mkdirs();
        return canWrite;
    }

    /**
     * 创建下载文件, 使用packageName,versionCode,pkgId组合的文件名。
     *
     * @return 创建成功返回true
     */
    public synchronized static boolean createPlaceholderFile(DownLoadItemDataWrapper dataWrapper) {
        boolean res = false;
        try {
            // For example, path "/data/apk", package "com.x", version 12 and pkgId 34 give
            // "/data/apk/com.x.12_34.so". A private-path item gets ".apk" instead.
            String filename = DensityUtil.builder()
                    .append(dataWrapper.downloadPath).append(File.separator)
                    .append(dataWrapper.getPkgName()).append('.')
                    .append(dataWrapper.getVersionCode()).append('_')
                    .append(dataWrapper.getPkgId())
                    .append(dataWrapper.inPrivatePath ? ".apk" : ".so").toString();

            // Mode "rw" creates the file if it is absent and does not truncate an existing one, so
            // an existing download is left intact. Closing at once leaves only the created entry.
            new RandomAccessFile(filename, "rw").close();
            res = true;
        } catch (IOException e) {
            StatLogger.error(e.toString());
        }
        return res;
    }

    /**
     * 写入指定的文件，测试是否可写
     */
    public synchronized static boolean canWriteDir(String dir) {
        boolean res = false;
        try {
            // Probes writability by creating or opening "apk.temp" in the directory. Any
            // IOException means false, and the file is left in place.
            new RandomAccessFile(dir + File.separator + "apk.temp", "rw").close();
            res = true;
        } catch (IOException e) {

        }

        return res;
    }

    /**
     * 指定路径是否在可用的存储介质上
     *
     * @param storageInfo 存储信息
     * @param path        判定路径
     */
    public static boolean isPathInUsableStorage(StorageUtil.StorageInfo storageInfo, String path) {
        // A path under the app files directory counts as usable. With fixed roots, the path must
        // start with one of them. With only removable roots, it counts as usable unless it starts
        // with one of them. With no roots at all, the result stays true. A null path throws
        // NullPointerException at startsWith.
        boolean res = true;

        String filesDir = BrivoViaClientApplication.getUpgradedApplication().getFilesDir().getAbsolutePath();

        //放到应用程序下Files文件夹的，认为是可用的存储设备
        if (path.startsWith(filesDir)) {
            res = true;
        } else if (storageInfo.fixedPaths.size() > 0) {
            res = false;
            for (String rootPath : storageInfo.fixedPaths) {
                if (path.startsWith(rootPath)) {
                    res = true;
                    break;
                }
            }
        } else if (storageInfo.removablePaths.size() > 0) {
            res = true;
            for (String rootPath : storageInfo.removablePaths) {
                if (path.startsWith(rootPath)) {
                    res = false;
                    break;
                }
            }
        }

        return res;
    }

    /**
     * 设备存储卡是否可用
     */
    public static boolean hasInternalStorage(StorageUtil.StorageInfo storageInfo) {
        return storageInfo.fixedPaths.size() > 0;
    }

    /**
     * 设备是否包含外部存储卡
     */
    public static boolean hasExternalStorage(StorageUtil.StorageInfo storageInfo) {
        return storageInfo.removablePaths.size() > 0;
    }


    /**
     * Delegates to isPathInUsableStorage unchanged, as does isInternalPath.
     */
    public static boolean isInternalStoragePath(StorageUtil.StorageInfo storageInfo, String path) {
        return isPathInUsableStorage(storageInfo, path);
    }

    public static boolean isInternalPath(StorageUtil.StorageInfo storageInfo, String path) {
        return isPathInUsableStorage(storageInfo, path);
    }

    /**
     * Delegates to hasInternalStorage; isExternalAvailable likewise delegates to
     * hasExternalStorage.
     */
    public static boolean isInternalAvailable(StorageUtil.StorageInfo storageInfo) {
        return hasInternalStorage(storageInfo);
    }

    public static boolean isExternalAvailable(StorageUtil.StorageInfo storageInfo) {
        return hasExternalStorage(storageInfo);
    }
}
