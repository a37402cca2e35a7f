/*
 * Discovers writable storage volumes, sorts them into removable and fixed path lists, and sums
 * their total or free space in megabytes. The result is built once and cached in a static field.
 * From API 12 up, the volume list is read by reflection from the storage service. When that fails,
 * or on older versions, only the primary external storage path is recorded. In both cases
 * fixPrimaryPath then places the primary path in the lists.
 */
package cn.brivovia.library.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 本类用于封装对存储的访问能力。
 */
public final class StorageUtil {
    /**
     * Filled on the first call and never reset here, so volumes mounted or removed later are not
     * seen.
     */
    private static StorageInfo storageInfo;

    /**
     * 可用的存储路径有两种，一种是可移动的（比如SD卡），一种是不可移动的（独立的一块存储空间）
     *
     * @return 存储信息
     */
    public static StorageInfo getStorageInfo(Context context) {
        if (storageInfo != null) {
            return storageInfo;
        }
        // 优先使用android api12进行查询
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            storageInfo = createStorageInfoApi12(context);
        } else {
            storageInfo = createBasicStorageInfo();
        }
        return storageInfo;
    }

    /**
     * 3.0以上的存储的查询方式
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private static StorageInfo createStorageInfoApi12(Context context) {
        StorageInfo info = new StorageInfo();
        try {
            Object sm = context.getSystemService(Context.STORAGE_SERVICE);

            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // Any failure in this block falls back to createBasicStorageInfo, whether a reflective
            // lookup is missing or a cast fails.
            Method getVolumeList = sm.getClass().getDeclaredMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] getVolumeListResult = (Object[]) getVolumeList.invoke(sm);

            Method getPath = storageVolumeClazz.getMethod("getPath");
            getPath.setAccessible(true);
            Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
            isRemovable.setAccessible(true);

            // Only writable volumes are kept, in the order the storage service returns them:
            // removable ones go to removablePaths and the others to fixedPaths.
            for (int i = 0; i < getVolumeListResult.length; i++) {
                String sPath = (String) getPath.invoke(getVolumeListResult[i]);
                if ((Boolean) isRemovable.invoke(getVolumeListResult[i])) {
                    if ((new File(sPath).canWrite())) {
                        info.removablePaths.add(sPath);
                    }
                } else if (new File(sPath).canWrite()) {
                    info.fixedPaths.add(sPath);
                }
            }
            info.mounted = isExternalStorageMounted();
            info.primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            fixPrimaryPath(info);
        } catch (Exception e) {
            // 平台相关的API出现问题就尝试使用老版本的方式
            info = createBasicStorageInfo();
        }
        return info;
    }

    /**
     * 矫正primary path，使其处于正确的列表中
     *
     * @param info 被修改的存储信息
     */
    private static void fixPrimaryPath(StorageInfo info) {
        // Acts only when the primary path is non-empty and writable. The path is put first in
        // removablePaths unless already there, then taken out again if fixedPaths also holds it.
        // Example: fixed [/storage/emulated/0] with that as primary leaves removablePaths as it
        // was, while an empty fixed list makes it the head of removablePaths.
        if (TextUtils.isEmpty(info.primaryPath) == false && (new File(info.primaryPath).canWrite())) {
            if (!info.removablePaths.contains(info.primaryPath)) {
                info.removablePaths.add(0, info.primaryPath);
            }
            if (info.fixedPaths.contains(info.primaryPath)) {
                info.removablePaths.remove(info.primaryPath);
            }
        }
    }

    private static boolean isExternalStorageMounted() {
        String state;
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }
        // Only a writable mount counts. MEDIA_MOUNTED_READ_ONLY, any other state, or an exception
        // while reading the state all give false.
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
            return false;
        }
        return false;
    }

    /**
     * 直观的做法
     *
     * @return 存储相关信息
     */
    private static StorageInfo createBasicStorageInfo() {
        StorageInfo info = new StorageInfo();
        info.mounted = isExternalStorageMounted();
        info.primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        fixPrimaryPath(info);
        return info;
    }

    private static boolean hasStorage(StorageInfo info) {
        // True when either list holds at least one path.
        return info.removablePaths.size() == 0 && info.fixedPaths.size() == 0 ? false : true;
    }

    /**
     * 获取设备总存储空间大小（Mb)
     */
    public static long getTotalStorageSizeMb(Context context) {
        StorageInfo info = getStorageInfo(context);
        long size;

        // When any path was found, the lists are summed. Otherwise, for example when the primary
        // path is empty or not writable, the primary path alone is measured.
        if (hasStorage(info)) {
            size = 0;
            for (String dir : info.fixedPaths) {
                size += FileUtils2.getTotalBytes(dir);
            }
            for (String dir : info.removablePaths) {
                size += FileUtils2.getTotalBytes(dir);
            }
            // Bytes are summed first and divided once, so sub-megabyte remainders are dropped only
            // at the end: 1.5 MB plus 1.5 MB gives 3, not 2.
            size = size / 1024 / 1024;
        } else {
            size = FileUtils2.getTotalBytes(info.primaryPath) / 1024 / 1024;
        }
        return size;
    }

    /**
     * 获取该设备可用的存储空间大小（Mb）
     */
    public static long getAvailableStorageSizeMb(Context context) {
        StorageInfo info = getStorageInfo(context);
        long size;
        if (hasStorage(info)) {
            size = 0;
            for (String dir : info.fixedPaths) {
                size += FileUtils2.getAvailableBytes(dir);
            }
            for (String dir : info.removablePaths) {
                size += FileUtils2.getAvailableBytes(dir);
            }
            // Same summing and single truncation as the total, but using free bytes from
            // FileUtils2.getAvailableBytes.
            size = size / 1024 / 1024;
        } else {
            size = FileUtils2.getAvailableBytes(info.primaryPath) / 1024 / 1024;
        }
        return size;
    }

    /**
     * 存储设备相关信息
     */
    public static final class StorageInfo {
        // removablePaths表示可移动存储的路径列表，fixedPaths表示不可移动存储的路径列表
        public List<String> fixedPaths = new ArrayList<String>();
        public List<String> removablePaths = new ArrayList<String>();
        /**
         * Starts empty, and fixPrimaryPath skips an empty path, so it joins no list unless a real
         * path is set.
         */
        public String primaryPath = "";
        /**
         * Set from the external storage state; neither size method reads it.
         */
        public boolean mounted = false;
    }

}
