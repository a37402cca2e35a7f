/*
 * Lists the device's storage volumes as path, removable flag and state. On Android N and later,
 * getVolumeInfos turns each platform volume into this class's own StorageVolume through toVolume
 * and skips volumes it cannot place. If that yields nothing, it falls back to the primary external
 * storage directory, so the list is never empty. getVolumePaths takes only the paths of that list,
 * and getVolumeInfo uses the same conversion for one volume taken from a broadcast.
 */
package com.ali.money.shield.sdk.cleaner.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's storage volumes (internal shared storage and SD cards): their paths, whether they
 * are removable, and their state ("mounted", ...).
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    /**
     * Plain immutable record; it shares its simple name with the platform class, which is why this
     * file writes the platform type fully qualified.
     */
    public static final class StorageVolume {
        private final String path;
        private final boolean removable;
        private final String state;

        public StorageVolume(String path, boolean removable, String state) {
            this.path = path;
            this.removable = removable;
            this.state = state;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }

        public String getState() {
            return state;
        }
    }

    public static List<StorageVolume> getVolumeInfos(Context context) {
        List<StorageVolume> volumes = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // getStorageVolumes exists only from Android N; below that, or without the service, the
        // list stays empty and the fallback below applies.
        if (sm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            for (android.os.storage.StorageVolume v : sm.getStorageVolumes()) {
                StorageVolume volume = toVolume(v);
                if (volume != null) {
                    volumes.add(volume);
                }
            }
        }
        if (volumes.isEmpty()) {
            File dir = Environment.getExternalStorageDirectory();
            volumes.add(new StorageVolume(dir.getAbsolutePath(), Environment.isExternalStorageRemovable(),
                    Environment.getExternalStorageState()));
        }
        return volumes;
    }

    public static String[] getVolumePaths(Context context) {
        List<StorageVolume> volumes = getVolumeInfos(context);
        String[] paths = new String[volumes.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = volumes.get(i).getPath();
        }
        return paths;
    }

    /**
     * The volume a system broadcast names (its "storage_volume" extra); null when it is none.
     */
    public static StorageVolume getVolumeInfo(Context context, Parcelable parcelableVolume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && parcelableVolume instanceof android.os.storage.StorageVolume) {
            return toVolume((android.os.storage.StorageVolume) parcelableVolume);
        }
        return null;
    }

    private static StorageVolume toVolume(android.os.storage.StorageVolume v) {
        // getDirectory exists only from Android R; before it, and when it returns null, the path
        // is derived from the kind of volume.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? v.getDirectory() : null;
        if (dir == null) {
            if (v.isPrimary()) {
                dir = Environment.getExternalStorageDirectory();
            } else if (v.getUuid() != null) {
                // A secondary volume gets the path /storage/ followed by its UUID.
                dir = new File("/storage/" + v.getUuid());
            } else {
                // With no directory, no primary flag and no UUID the volume cannot be placed, so
                // lists drop it and getVolumeInfo returns null.
                return null;
            }
        }
        return new StorageVolume(dir.getAbsolutePath(), v.isRemovable(), v.getState());
    }
}
