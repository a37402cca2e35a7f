package com.ali.money.shield.sdk.cleaner.utils;

import com.ali.money.shield.sdk.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and path helpers of the cleaner SDK. Paths use "/" as separator.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies the database of that name from the assets into the app's database folder; false
     * when the assets hold none.
     */
    public static boolean copyAssertDatabases(android.content.Context context, String name) {
        File target = context.getDatabasePath(name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(name);
            target.getParentFile().mkdirs();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Size of a file, or the total of all files under a folder; 0 when it does not exist.
     */
    public static long getFileSize(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a folder with all it holds; true when nothing is left.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies a file; an existing target is kept unless overwrite is set.
     */
    public static boolean copyFile(String from, String to, boolean overwrite) {
        File target = new File(to);
        if (target.exists() && !overwrite) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Extracts a zip archive into dir; returns the number of files extracted, or -1 on failure.
     * Entries that would land outside dir are skipped.
     */
    public static int unzip(String dir, String zipPath) {
        ZipInputStream zip = null;
        int count = 0;
        try {
            File root = new File(dir);
            root.mkdirs();
            String rootPath = root.getCanonicalPath() + File.separator;
            zip = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
                count++;
            }
            return count;
        } catch (IOException e) {
            return -1;
        } finally {
            IoUtils.closeQuietly(zip);
        }
    }

    /**
     * Number of path segments from segment start on: "/a/b/c" has depth 3.
     */
    public static int getPathDepth(String path, int start) {
        if (path == null) {
            return 0;
        }
        int depth = 0;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                depth++;
            }
        }
        return Math.max(0, depth - start);
    }

    public static int getPathDepth(String path) {
        return getPathDepth(path, 0);
    }

    /**
     * "/a/b/c" gives "/a/b"; a path without a parent gives "".
     */
    public static String getParentPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        int index = p.lastIndexOf('/');
        return index > 0 ? p.substring(0, index) : (index == 0 ? "/" : "");
    }

    /**
     * The last segment of a path: "/a/b/c.log" gives "c.log".
     */
    public static String getFilename(String path) {
        if (path == null) {
            return "";
        }
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public static String getPathName(String path) {
        return getFilename(path);
    }

    /**
     * The extension with its dot (".log"), or "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = getFilename(path);
        int index = name.lastIndexOf('.');
        return index > 0 ? name.substring(index) : "";
    }

    /**
     * The file name of a URL, without its query: "http://h/x/lib.zip?v=1" gives "lib.zip".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String u = url;
        int query = u.indexOf('?');
        if (query >= 0) {
            u = u.substring(0, query);
        }
        return getFilename(u);
    }

    /**
     * True when child is parent itself or lies inside it.
     */
    public static boolean isSubPath(String parent, String child) {
        if (parent == null || child == null) {
            return false;
        }
        String p = parent.endsWith("/") ? parent.substring(0, parent.length() - 1) : parent;
        return child.equals(p) || child.startsWith(p + "/");
    }
}
