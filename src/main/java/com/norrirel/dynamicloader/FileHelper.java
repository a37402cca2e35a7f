/*
 * Manages a module's version folders on disk and the file work around them: listing installed
 * versions, reading an apk's versionName, unpacking one ABI's native libraries, copying and
 * deleting. Every method is static, and the only shared state is the files themselves.
 */
package com.norrirel.dynamicloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Files of dynamically loaded modules: every version of a module is a folder named after its
 * version under files/dynamic_loader/NAME, holding the apk, its extracted native libraries and
 * its optimized code.
 */
final class FileHelper {

    private FileHelper() {
    }

    /**
     * Creates the folder on each call so callers can list or write into it at once; a mkdirs
     * failure is not reported here.
     */
    static File getVersionsRoot(Context context, LoadConfig config) {
        File root = new File(new File(context.getFilesDir(), "dynamic_loader"), config.getName());
        root.mkdirs();
        return root;
    }

    /**
     * The versionName of an apk file, or null when it is no readable apk.
     */
    static String readVersionName(Context context, File apkFile) {
        if (apkFile == null || !apkFile.exists()) {
            return null;
        }
        // A file the package manager cannot parse gives null info, and so a null version name.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return info != null ? info.versionName : null;
    }

    /**
     * The installed versions, newest first; with onlyValid, only those whose apk is present.
     */
    static List<VersionInfo> listInstalledVersions(Context context, LoadConfig config, boolean onlyValid) {
        List<VersionInfo> versions = new ArrayList<>();
        File[] dirs = getVersionsRoot(context, config).listFiles();
        if (dirs != null) {
            for (File dir : dirs) {
                // Plain files in the root are skipped, and each folder's name is taken as its
                // version name.
                if (!dir.isDirectory()) {
                    continue;
                }
                VersionInfo version = new VersionInfo(dir.getName(), dir, config);
                if (!onlyValid || version.apkFile.exists()) {
                    versions.add(version);
                }
            }
        }
        // The order comes from VersionInfo's own comparison; an unreadable root gives an empty
        // list.
        Collections.sort(versions);
        return versions;
    }

    static boolean is64Bit() {
        // Process.is64Bit exists only from API 23, so older devices report false here even on
        // 64-bit hardware.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && android.os.Process.is64Bit();
    }

    /**
     * Extracts the apk's native libraries of this device's ABI (lib/ABI/*.so) into soDir.
     */
    static void extractSoFiles(File apkFile, File soDir) throws IOException {
        soDir.mkdirs();
        // ABIs are tried in the device's preference order, and only the first one with any library
        // in the apk is used.
        String[] abis = Build.SUPPORTED_ABIS;
        ZipFile zip = new ZipFile(apkFile);
        try {
            for (String abi : abis) {
                String prefix = "lib/" + abi + "/";
                boolean found = false;
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    // Keeps only .so files directly under the prefix: lib/arm64-v8a/libx.so is
                    // copied as libx.so, while lib/arm64-v8a/sub/liby.so has a further slash and
                    // is skipped.
                    if (name.startsWith(prefix) && name.endsWith(".so") && name.indexOf('/', prefix.length()) < 0) {
                        found = true;
                        InputStream in = zip.getInputStream(entry);
                        try {
                            copy(in, new File(soDir, name.substring(prefix.length())));
                        } finally {
                            in.close();
                        }
                    }
                }
                // Stopping at the first matching ABI keeps libraries of two ABIs from being mixed
                // in soDir.
                if (found) {
                    break;
                }
            }
        } finally {
            zip.close();
        }
    }

    static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            copy(in, to);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, File to) throws IOException {
        // FileOutputStream replaces any existing file, so extracting again overwrites earlier
        // copies.
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
        }
    }

    static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children go first because File.delete removes only empty folders; listFiles is null for
        // a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
