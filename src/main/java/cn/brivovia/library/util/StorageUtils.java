/*
 * Finds the device's writable storage paths and adds up their total and free space in megabytes.
 * getStorageInfo builds a StorageInfo once and keeps it in a static cache. On API 12 and up it
 * lists volumes through reflection and splits them into fixed and removable paths. Otherwise, or
 * when reflection fails, it uses only the primary external directory. normalizePaths then places
 * the primary path in the lists, so that both size methods count it exactly once.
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
 * Collects the writable storage paths of the device and computes their sizes.
 */
public class StorageUtils {

    /**
     * Filled on the first getStorageInfo call and returned from then on; nothing in this class
     * resets it, so volumes mounted later are not seen.
     */
    private static StorageInfo cache = null;

    /**
     * Save all paths of external storage(including internal storage).
     */
    public static class StorageInfo {
        /**
         * Only paths whose File.canWrite() was true when scanned are kept here.
         */
        public List<String> fixedPaths = new ArrayList<String>();
        public List<String> removablePaths = new ArrayList<String>();

        /**
         * Absolute path of the primary external storage directory; normalizePaths only uses it
         * when it is non-empty and writable.
         */
        public String primaryPath = "";
        /**
         * True only when the external storage state is MEDIA_MOUNTED; read-only mounts count as
         * false.
         */
        public boolean mounted = false;
    }

    /**
     * Get the StorageInfo for current android device.
     *
     * @param ctx - Context
     * @return StorageInfo
     */
    public static StorageInfo getStorageInfo(Context ctx) {
        if (cache == null) {
            // Below API 12 the volume scan is skipped and only the primary directory is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                cache = scanVolumes(ctx);
            } else {
                cache = fallbackStorageInfo();
            }
        }
        return cache;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    private static StorageInfo scanVolumes(Context ctx) {
        StorageInfo info = new StorageInfo();
        try {
            // The StorageManager is reached through reflection because getVolumeList and
            // StorageVolume are looked up by name.
            Object storageManager = ctx.getSystemService("storage");

            Class<?> storageClass = Class.forName("android.os.storage.StorageVolume");

            Method getVolumeList = storageManager.getClass().getDeclaredMethod("getVolumeList");
            getVolumeList.setAccessible(true);
            Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);

            Method getPath = storageClass.getMethod("getPath");
            getPath.setAccessible(true);

            Method isRemovableMethod = storageClass.getMethod("isRemovable");
            isRemovableMethod.setAccessible(true);

            String strPath = null;
            // A volume is classified by isRemovable(), and is dropped if its path is not writable.
            for (int i = 0; i < volumes.length; i++) {
                strPath = (String) getPath.invoke(volumes[i]);

                if ((Boolean) isRemovableMethod.invoke(volumes[i])) {
                    if (new File(strPath).canWrite()) {
                        info.removablePaths.add(strPath);
                    }
                } else {
                    if (new File(strPath).canWrite()) {
                        info.fixedPaths.add(strPath);
                    }
                }
            }

            info.mounted = isExternalMounted();
            info.primaryPath = getExternalPath();

            // Runs after the lists are filled, because it checks them for the primary path.
            normalizePaths(info);

        } catch (Exception e) {
            e.printStackTrace();
            // Any reflection failure discards the partly filled lists and uses the
            // primary-directory-only result.
            info = fallbackStorageInfo();
        }

        return info;
    }

    private static void normalizePaths(StorageInfo info) {
        // Make sure the primary path goes first
        if (!TextUtils.isEmpty(info.primaryPath) && new File(info.primaryPath).canWrite()) {
            if (!info.removablePaths.contains(info.primaryPath)) {
                info.removablePaths.add(0, info.primaryPath);
            }
            // Drop the primary path from the removable paths if it is a fixed path
            if (info.fixedPaths.contains(info.primaryPath)) {
                info.removablePaths.remove(info.primaryPath);
            }
        }
    }

    public static boolean isExternalMounted() {
        // This initial value is overwritten unless the call throws, and a throw returns false
        // anyway.
        String state = "mounted_ro";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception e) {
            return false;
        }

        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(state)) {
            return true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equalsIgnoreCase(state)) {
            return false;
        }
        return false;
    }

    public static String getExternalPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Both lists start empty, so after normalizePaths removablePaths holds at most the primary
     * path.
     */
    public static StorageInfo fallbackStorageInfo() {
        StorageInfo info = new StorageInfo();
        info.mounted = isExternalMounted();
        info.primaryPath = getExternalPath();
        normalizePaths(info);
        return info;
    }

    public static boolean hasStorage(StorageInfo info) {
        // Returns false only when both lists are empty.
        return !(info.removablePaths.size() == 0 && info.fixedPaths.size() == 0);
    }


    /**
     * Get the total storage size of the current android device.
     *
     * @param ctx - Context
     * @return size - units:MB.
     */
    public static long getTotalSizeMb(Context ctx) {
        StorageInfo info = StorageUtils.getStorageInfo(ctx);
        if (hasStorage(info)) {
            long size = 0;
            for (String p : info.fixedPaths) {
                size += FileUtils2.getTotalSize(p);
            }

            for (String p : info.removablePaths) {
                size += FileUtils2.getTotalSize(p);
            }

            // The sum is divided by 1024 twice only after adding every path. Two paths of 1572864
            // each give 3145728, then 3; dividing each path first would give 1 + 1 = 2.
            size = size / 1024 / 1024;
            return size;
        } else {
            // the root path.
            long size = FileUtils2.getTotalSize(info.primaryPath) / 1024 / 1024;
            return size;
        }
    }

    /**
     * Get the available storage size of the current android device.
     *
     * @param ctx - Context
     * @return size - units:MB.
     */
    public static long getAvailableSizeMb(Context ctx) {
        StorageInfo info = StorageUtils.getStorageInfo(ctx);
        if (hasStorage(info)) {
            long size = 0;
            for (String p : info.fixedPaths) {
                size += FileUtils2.getAvailableSize(p);
            }

            for (String p : info.removablePaths) {
                size += FileUtils2.getAvailableSize(p);
            }

            // As in getTotalSizeMb, the remainders are dropped only once, after summing.
            size = size / 1024 / 1024;
            return size;
        } else {
            // the root path.
            long size = FileUtils2.getAvailableSize(info.primaryPath) / 1024 / 1024;
            return size;
        }
    }

}
