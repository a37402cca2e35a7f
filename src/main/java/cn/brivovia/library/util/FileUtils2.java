/*
 * Static helpers that an Android app uses to find, create, read, write, copy, size and delete
 * files and folders, measure free and total storage and memory, read assets and raw resources, and
 * format sizes and percentages for display. Storage folders come from app-specific external
 * storage when it is mounted and fall back to the app's internal folders. readLines, writeLines
 * and readText share one lock per path string, so reads and writes on the same path string do not
 * overlap. Many methods catch failures, log them through StatLogger.NgLog and return a fallback
 * such as null, "", false, 0 or -1 instead of throwing. The last group of methods forwards to the
 * ones above under other names.
 */
package cn.brivovia.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.system.Os;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FileUtils2 {

    /**
     * Chunk size in bytes (8192) for the stream copies in the three-argument copyFile and in
     * saveStream; the two-argument copyFile uses its own 2048-byte buffer.
     */
    public static final int BUFFER_SIZE = 8 * 1024;

    /**
     * 1073741824 still fits in an int; formatSize widens it to long for the comparison and divides
     * in double, so no overflow occurs.
     */
    private static final int GIGABYTE = 1024 * 1024 * 1024; // 1024^3

    private static final int MEGABYTE = 1024 * 1024; // 1024^2
    private static final int KILOBYTE = 1024;

    /**
     * Shared patterns for formatSize and the percent helpers: "0.0" always prints one decimal, so
     * 1536 bytes become "1.5K" and 2048 bytes "2.0K"; "0.00" prints two.
     */
    public static final DecimalFormat ONE_DECIMAL_FORMAT = new DecimalFormat("0.0");
    public static final DecimalFormat TWO_DECIMAL_FORMAT = new DecimalFormat("0.00");
    private static final String LOGIN_FILE = "login.dat";

    /**
     * 从Uri中解析绝对路径
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        // Stays empty when uri is null or when the lookup throws, so callers get "" rather than
        // null on those paths.
        String path = "";
        try {
            if (uri != null) {
                // For content Uris the path comes from the DATA column of the first row; a null
                // cursor or an empty result makes the next calls throw, and the catch below turns
                // that into the "" result.
                if ("content".equals(uri.getScheme())) {
                    ContentResolver cr = context.getContentResolver();
                    Cursor cursor = cr.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                    cursor.moveToFirst();
                    path = cursor.getString(0);
                    cursor.close();
                } else {
                    // Any other scheme, such as file, or no scheme at all, uses the Uri's own path
                    // part.
                    path = uri.getPath();
                }
            }
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        }
        return path;
    }

    /**
     * Takes Object so any value can be passed; null and non-Closeable values fail the instanceof
     * check and are ignored, and an IOException from close is only logged.
     */
    public static void closeQuietly(Object c) {
        try {
            if (c instanceof Closeable) { // just close it
                ((Closeable) c).close();
            }
        } catch (IOException e) {
            StatLogger.NgLog.warn(e);
        }
    }

    /**
     * Returns the named folder under the tmp storage folder, creating it and any missing parents;
     * for example "images" gives <storage>/tmp/images.
     */
    public static File getTmpSubDir(Context context, String subDirName) {
        String path = getTmpDir(context).getAbsolutePath() + File.separator + subDirName;
        return ensureDir(path);
    }

    public static File getTmpDir(Context context) {
        return getStorageDir(context, "tmp");
    }

    /**
     * Uses the app's external files folder when external storage is mounted and that folder
     * resolves, otherwise the internal files folder, then appends the name and makes sure the
     * folder exists.
     */
    public static File getStorageDir(Context context, String name) {
        String path;
        if (isExternalStorageMounted() && context.getExternalFilesDir(null) != null) {
            path = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + name;
        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator + name;
        }
        return ensureDir(path);
    }

    /**
     * Creates the folder and its parents when missing; the mkdirs result is not checked, so the
     * returned File may still not exist.
     */
    private static File ensureDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 判断SD卡是否可用.
     */
    public static boolean isExternalStorageMounted() {
        // Any exception from the state query leaves this false, so a failure reads as "not
        // mounted".
        boolean mounted = false;
        try {
            String status = Environment.getExternalStorageState();
            mounted = Environment.MEDIA_MOUNTED.equals(status);
        } catch (Exception ignore) {
            // ignore
        }
        return mounted;
    }

    /**
     * 获得app可用的SD目录，如果SD卡不可用，则返回null
     */
    public static File getExternalDir(Context context, String type) {
        // Nothing is looked up when external storage is not mounted.
        if (!isExternalStorageMounted()) {
            return null;
        }

        File dir = context.getExternalFilesDir(type);
        // When the platform returns no folder, a fixed path under /sdcard built from the package
        // name and type is tried and created instead.
        if (null == dir) {
            dir = new File("/sdcard/Android/data/" + context.getPackageName() + "/files/" + type);
            dir.mkdirs();
        }
        // Null is returned whenever neither the platform folder nor the fallback exists after
        // that, for example when mkdirs failed.
        if (!dir.exists()) {
            return null;
        }

        return dir;
    }

    /**
     * An age of 0 switches off the age test, so every file below f is removed.
     */
    public static long deleteFiles(final File f, final boolean deleteTopDir) {
        return deleteFilesOlderThan(f, deleteTopDir, 0);
    }

    /**
     * Walks f depth first and deletes plain files whose last change is more than timeMs ago,
     * summing their lengths in bytes; with timeMs 86400000 a file changed two days ago is deleted
     * and one changed an hour ago is kept.
     */
    public static long deleteFilesOlderThan(final File f, final boolean deleteTopDir, final long timeMs) {
        long deletedSize = 0;
        if (f.exists()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    // Subfolders always get deleteTopDir true, so each one is removed after its
                    // contents; File.delete does not remove a folder that still holds kept files,
                    // so such folders stay.
                    if (file.isDirectory()) {
                        deletedSize += deleteFilesOlderThan(file, true, timeMs);
                    } else {
                        if (timeMs == 0 || System.currentTimeMillis() - file.lastModified() > timeMs) {
                            // The length is read before the delete and is added even if the delete
                            // then fails.
                            deletedSize += file.length();
                            file.delete();
                        }
                    }
                }
            }
        }
        // The top entry is removed only on request and only if it ended up empty; for a plain file
        // f, listFiles gives null, so the file is deleted here without its size being counted.
        if (deleteTopDir) {
            f.delete();
        }
        return deletedSize;
    }

    /**
     * One lock per exact path string, created on first use; entries are only ever added. Two
     * different strings that name the same file get separate locks and do not exclude each other.
     */
    private static final Map<String, Lock> LOCKS = new HashMap<String, Lock>(0);

    private static Lock getLock(String path) {
        // The map is guarded by its own monitor, so two threads asking for a new path at once
        // still receive the same lock object.
        synchronized (LOCKS) {
            Lock lock = LOCKS.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCKS.put(path, lock);
            }
            return lock;
        }
    }

    public static final boolean fileExists(final String filePath) {
        return new File(filePath).exists();
    }

    public static boolean isPathExists(String path) {
        // Null or empty paths answer false before a File is built, where fileExists alone would
        // throw on null.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        return fileExists(path);
    }

    public static File getCacheDir(Context ctx) {
        File dir = ctx.getExternalCacheDir();
        // When there is no external cache, a fixed /sdcard path built from the package name is
        // used; mkdirs runs either way and its result is not checked.
        if (dir == null) {
            dir = new File("/sdcard/Android/data/" + ctx.getPackageName() + "/cache/");
        }
        dir.mkdirs();
        return dir;
    }

    public static File getWebImageCacheDir(Context ctx) {
        File cacheDir = getCacheDir(ctx);
        if (cacheDir == null) {
            cacheDir = new File(ctx.getFilesDir(), "cache");
        }

        // Web images go in a webimages subfolder of that cache folder, created when missing.
        File webImageCacheDir = new File(cacheDir, "webimages");
        webImageCacheDir.mkdirs();
        return webImageCacheDir;
    }


    public static List<String> readLines(String path) {
        // Returns each line without its terminator; gives null for an empty path, a missing path,
        // a folder or a read error, and an empty list for an empty file.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // The path lock is held from before the existence check until the finally block, so a
        // writeLines on the same string waits for the whole read.
        Lock lock = getLock(path);
        lock.lock();

        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            // This early return is outside the try, so the lock must be released here by hand.
            lock.unlock();
            return null;
        }

        List<String> contentList = new ArrayList<String>();
        FileReader fr = null;
        BufferedReader bufferedReader = null;
        try {
            fr = new FileReader(file);
            bufferedReader = new BufferedReader(fr);
            String str = null;
            while ((str = bufferedReader.readLine()) != null) {
                contentList.add(str);
            }
            // The finally block still runs after this return, releasing the lock and closing the
            // readers.
            return contentList;
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } finally {
            lock.unlock();
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                StatLogger.NgLog.warn(e);
            }
        }
        return null;
    }

    public static void writeLines(String path, List<String> lines, boolean append) {
        // Writes each line followed by the platform line separator; append false replaces the old
        // file, append true adds at its end, and a null list still creates or empties the file.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        Lock lock = getLock(path);
        lock.lock();

        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(path);
            // The file is created up front so a missing file and a replaced file both start empty;
            // the parent folder must already exist, or createNewFile throws and nothing is
            // written.
            if (!file.exists()) {
                file.createNewFile();
            } else if (!append) {
                file.delete();
                file.createNewFile();
            }

            fileWriter = new FileWriter(file, append);
            bufferedWriter = new BufferedWriter(fileWriter);

            if (lines != null) {
                for (String line : lines) {
                    bufferedWriter.append(line);
                    bufferedWriter.newLine();
                }
            }
            // Pushes the buffered lines through to the FileWriter before the close calls in the
            // finally block.
            bufferedWriter.flush();
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } finally {
            lock.unlock();
            try {
                if (fileWriter != null) {
                    fileWriter.close();
                }
                if (bufferedWriter != null) {
                    bufferedWriter.close();
                }
            } catch (IOException e) {
                StatLogger.NgLog.warn(e);
            }
        }
    }

    /**
     * 格式化文件大小
     */
    public static String formatSize(long size) {
        // Picks the largest unit the size reaches and prints one decimal: 1536 gives "1.5K",
        // 5242880 gives "5.0M", and 1023 stays "1023B"; zero and negative sizes also keep the byte
        // form.
        if (size >= GIGABYTE) {
            return ONE_DECIMAL_FORMAT.format((double) size / GIGABYTE) + "G";
        } else if (size >= MEGABYTE) {
            return ONE_DECIMAL_FORMAT.format((double) size / MEGABYTE) + "M";
        } else if (size >= KILOBYTE) {
            return ONE_DECIMAL_FORMAT.format((double) size / KILOBYTE) + "K";
        }
        return size + "B";

    }

    /**
     * 格式化文件大小(按M)
     */
    public static String formatSizeInMb(long size) {
        // Always divides by 1 MB whatever the size, so 524288 bytes give "0.5M".
        return ONE_DECIMAL_FORMAT.format((double) size / MEGABYTE) + "M";
    }

    /**
     * 格式化文件大小(按M), 去掉.0
     */
    public static String formatSizeInMbTrimmed(long size) {
        String sizeStr = formatSizeInMb(size);
        // Drops the ".0" that a whole number of megabytes produces: 3145728 bytes give "3.0M" and
        // then "3M", while "1.5M" is left as is.
        return sizeStr.replace(".0", "");
    }

    /**
     * 格式化百分比，超过100按100计
     */
    public static String formatPercent(double percent) {
        // Only the upper end is clamped; 150 gives "100.0%", while values below zero pass through,
        // so -5 gives "-5.0%".
        if(percent > 100) {
            percent = 100;
        }

        return ONE_DECIMAL_FORMAT.format(percent) + "%";
    }

    /**
     * 格式化百分比（两位小数），超过100按100计
     */
    public static String formatPercentTwoDecimals(double percent) {
        // Same clamp as formatPercent but with two decimals: 12.5 gives "12.50%" and 250 gives
        // "100.00%".
        if (percent > 100) {
            percent = 100;
        }

        return TWO_DECIMAL_FORMAT.format(percent) + "%";
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @return size Size in Bytes
     */
    public static long getFolderSize(File dir) {
        long size = 0;
        // Adds the lengths of all plain files under dir, descending into every entry that is not a
        // plain file; a null dir, an unreadable folder or a plain file passed in yields 0.
        if (dir == null) {
            return 0;
        }

        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else {
                    size += getFolderSize(file);
                }
            }
        }

        return size;
    }

    /**
     * 递归删除一个文件夹
     *
     * @return 是否删成功
     */
    public static boolean deleteRecursively(File rootDir) {
        // Any exception is logged and reported as false.
        try {
            if (rootDir != null && rootDir.exists()) {
                if (rootDir.isDirectory()) {
                    File[] files = rootDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                // The results of deleting children are ignored; only the final
                                // delete of rootDir decides the answer, which is false when a
                                // child could not be removed and the folder is therefore not
                                // empty.
                                deleteRecursively(file);
                            } else {
                                file.delete();
                            }
                        }
                    }
                }

                // A plain file passed as rootDir skips the listing and is deleted here directly.
                return rootDir.delete();
            }
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }

        return false;
    }

    /**
     * Deletes the file or folder at the path (the name the data package cleanup calls it by);
     * true when there was something to delete.
     */
    public static boolean isCached(String path) {
        File file = new File(path);
        // Existence is read before deleting, so the result tells whether anything was there, not
        // whether the delete succeeded.
        boolean existed = file.exists();
        deleteAll(file);
        return existed;
    }

    /**
     * 删除目录或者文件
     *
     * @param file 目录对象，文件对象
     */
    public static void deleteAll(File file) {
        // A null argument throws NullPointerException here; deleteQuietly checks for null before
        // calling in.
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            // An unreadable folder, whose listing is null, and an empty one are treated alike: a
            // single delete attempt.
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                // Children go first because File.delete only removes empty folders.
                for (File f : files) {
                    deleteAll(f);
                }
                file.delete();
            }
        }
    }

    /**
     * 写字符串到文件
     */
    public static void writeString(String path, String text) {
        try {
            File file = new File(path);
            // Replaces the whole content: the old file is deleted and recreated before writing,
            // and the parent folder must already exist.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            writer.write(text);
            writer.close();
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
    }

    /**
     * 以追加的方式写字符串到文件
     */
    public static void appendString(String path, String text) {
        // Declared outside the try so the finally block can close it even when the write throws.
        BufferedWriter writer = null;
        try {
            File file = new File(path);
            // A missing file is created empty first, then the text is added at its end with no
            // separator.
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(text);
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        } finally {
            closeQuietly(writer);
        }
    }

    public static void writeText(String path, String text) {
        writeString(path, text);
    }

    public static void appendText(String path, String text) {
        appendString(path, text);
    }

    /**
     * 判断一个文件 Uri 是否存在
     */
    public static boolean isFileUriExists(Uri imageUri) {
        if (imageUri == null) {
            return false;
        }

        String scheme = imageUri.getScheme();
        // Only file-scheme Uris are checked; content and other schemes answer false even when the
        // data exists.
        if (!"file".equals(scheme)) {
            return false;
        }
        String imgPath = imageUri.getPath();
        imgPath = imgPath.replace("file://", "");
        File imgFile = new File(imgPath);
        return imgFile.exists();
    }

    /** Where the camera writes a new picture: {@link #createTempImageUri(Context)}. */
    public static Uri getCameraImageUri(Context context) {
        return createTempImageUri(context);
    }

    public static Uri createTempImageUri(Context context) {
        // Each call names a new file tmp_<current millis>.jpg inside an image folder of the
        // external cache; only the folder is created, not the file.
        File tmpFolder = new File(context.getExternalCacheDir(), "image");
        tmpFolder.mkdirs();
        File tmpFile = new File(tmpFolder, "tmp_" + System.currentTimeMillis() + ".jpg"); // 完整地址
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", tmpFile);
        } else {
            return Uri.fromFile(tmpFile);
        }
    }

    /**
     * Removes plain files at any depth but never deletes a folder, so the folder tree itself stays
     * in place.
     */
    private static void deleteFileRecursive(File fileOrFolder) {
        if (fileOrFolder.exists()) {
            if (fileOrFolder.isFile()) {
                boolean res = fileOrFolder.delete();
                StatLogger.NgLog.debug("deleteFile - res:" + res);
            } else if (fileOrFolder.isDirectory()) {
                File[] files = fileOrFolder.listFiles();
                // A null listing counts as zero entries.
                final int len = files != null ? files.length : 0;
                for (int i = 0; i < len; i++) {
                    deleteFileRecursive(files[i]);
                }
            }
        }
    }

    /**
     * 删除路径下的所有文件，目录本身保留
     */
    public static void deleteFile(String file) {
        // Throwable covers errors as well as exceptions, so nothing escapes this call.
        try {
            File f = new File(file);
            deleteFileRecursive(f);
        } catch (Throwable e) {
            StatLogger.NgLog.error(e);
        }
    }

    /**
     * 复制文件
     */
    public static void copyFile(String fromPath, String toPath) {
        File old = new File(fromPath);
        // Nothing happens when the source is not a plain file; the target is created or truncated,
        // and its parent folder must already exist.
        if (old.isFile()) {
            File newFile = new File(toPath);
            FileInputStream fInput = null;
            FileOutputStream fOutput = null;
            try {
                fInput = new FileInputStream(old);
                fOutput = new FileOutputStream(newFile);
                // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[2048];
                int len;
                while ((len = fInput.read(buf)) != -1) {
                    fOutput.write(buf, 0, len);
                }
            } catch (Exception e) {
                StatLogger.NgLog.warn(e);
                if (newFile.exists()) { // 在出现异常的情况下，删除可能已经生成的文件
                    newFile.delete();
                }
            } finally {
                // Both streams are closed here; closeQuietly skips whichever is still null.
                closeQuietly(fInput);
                closeQuietly(fOutput);
            }
        }
    }

    /**
     * 修改文件名
     */
    public static void renameFile(String oldPath, String newPath) {
        File old = new File(oldPath);
        File newFile = new File(newPath);
        // Does nothing when the source is missing; the renameTo result is not passed back.
        if (old.exists()) {
            old.renameTo(newFile);
        }
    }

    /**
     * 创建文件，注意，最深一层必须是文件，不能是文件夹
     *
     * @return File
     */
    public static File createFile(String store, boolean overwrite) {
        File file = new File(store);
        // With overwrite false an existing file is deleted and recreated empty; with overwrite
        // true an existing file is returned untouched with its content.
        if (!overwrite && file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                // Missing parent folders are created first, so createNewFile works for a deep
                // path.
                if (parent != null && !parent.exists()) {// 目录不存在
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (Exception e) {
                StatLogger.NgLog.error(e);
            }
        }
        // The File is returned even when creation failed, so callers check exists() when that
        // matters.
        return file;
    }

    public static File createFile(String store) {
        // Uses overwrite false, so any existing file at store comes back empty.
        return createFile(store, false);
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileExistsSafe(String path) {
        // Null and empty paths answer false; an exception from the check is logged and also
        // reported as false.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            File file = new File(path);
            return file.exists();
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }

        return false;
    }

    /**
     * 拷贝文件
     *
     * @return 是否拷贝成功
     */
    public static boolean copyFile(String fromPath, String toPath, boolean overwrite) {
        // True only after every byte has been written; false for a null path, a missing source, an
        // existing target with overwrite off, a failed create, or any exception.
        if ((fromPath == null) || (toPath == null)) {
            return false;
        }

        File sourceFile = new File(fromPath);
        if (!sourceFile.exists()) {
            return false;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            File file = new File(toPath);
            if (!overwrite && file.exists()) {
                return false;
            }

            // getParentFile gives null for a bare file name, and the resulting exception ends in
            // the catch below as false.
            if (!file.exists()) {
                // 如果文件夹不存在，则递归建立文件夹
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) { // 创建新文件
                    return false;
                }
            }

            inputStream = new FileInputStream(sourceFile);
            outputStream = new FileOutputStream(file);

            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            // Stops on 0 or -1; a FileInputStream returns -1 at the end of the file.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }

            inputStream.close();
            outputStream.close();

            return true;

        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return false;
    }

    /**
     * 存储文件
     *
     * @return File
     * @throws IOException
     */
    public static File saveStream(InputStream inputStream, String toPath, boolean overwrite) throws IOException {
        // Returns null instead of writing when an argument is null, when the target exists and
        // overwrite is off, or when the file cannot be created; read and write errors propagate as
        // IOException.
        if ((inputStream == null) || (toPath == null)) {
            return null;
        }

        File file = new File(toPath);

        // With overwrite on and an existing target, the FileOutputStream below truncates it before
        // writing.
        if (!overwrite && file.exists()) {
            return null;
        } else if (!file.exists()) {
            // 如果文件夹不存在，则递归建立文件夹
            file.getParentFile().mkdirs();
            if (!file.createNewFile()) { // 创建新文件
                return null;
            }
        }

        byte[] buf = new byte[BUFFER_SIZE];
        FileOutputStream fos = new FileOutputStream(file);
        int len;
        while ((len = inputStream.read(buf)) > 0) {
            fos.write(buf, 0, len);
        }

        // The caller's stream is closed here once drained, so it cannot be read again afterwards.
        inputStream.close();
        fos.close();

        return file;
    }

    /**
     * 以指定编码读取文本文件 参数： path 文件路径 返回： 字符串, 发生错误或文件为空返回null
     */
    public static String readText(String path, String charset) {
        // Takes the same per-path lock as readLines and writeLines, so the read sees the file
        // either before or after a writeLines on that string.
        Lock lock = getLock(path);
        lock.lock();

        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // The whole file is gathered as bytes and decoded in one step, so multi-byte
            // characters split across 1024-byte chunks still decode correctly.
            ByteArrayOutputStream bai = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                bai.write(buffer, 0, len);
            }

            // An empty file gives null rather than "", and so does an unknown charset name, whose
            // exception is caught below.
            if (bai.size() > 0) {
                return bai.toString(charset);
            }
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } finally {
            lock.unlock();
            closeQuietly(inputStream);
        }
        return null;
    }

    public static boolean writeBytes(byte[] bytes, String filePath, boolean append) {
        // With append false only new files are written: an existing target leaves the method with
        // false and the file untouched; with append true an existing file is extended and a
        // missing one created.
        if (bytes == null || filePath == null) {
            return false;
        }

        try {
            File file = new File(filePath);
            if (!append && file.exists()) {
                return false;
            }

            if (!file.exists()) {
                // A bare file name has no parent, and the resulting exception is caught below and
                // reported as false.
                file.getParentFile().mkdirs();
                if (!file.createNewFile()) {
                    return false;
                }
            }

            FileOutputStream fos = new FileOutputStream(file, append);
            fos.write(bytes);
            fos.close();
            return true;
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return false;
    }

    public static boolean hasEnoughExternalStorage(long needSize) {
        try {
            // Measures the primary external storage root; a failed query makes getAvailableSize
            // return -1, so any positive need then answers false.
            long availableSize = getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath());
            return availableSize >= needSize;
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return false;
    }

    public static boolean hasEnoughStorage(String filePath, long needSize) {
        try {
            // Same rule for any path: -1 from a failed query means only needs of -1 or less count
            // as enough.
            long availableSize = getAvailableSize(filePath);
            return availableSize >= needSize;
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return false;
    }

    public static long getAvailableSize(String filePath) {
        try {
            // Free bytes are the available block count times the block size, or -1 when the StatFs
            // query fails.
            StatFs fs = new StatFs(filePath);
            long count;
            long size;
            // Before Android 4.3 only the int-returning block methods exist; their values are
            // widened into the long locals, so the product is computed in long.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 4.3开始加入的方法
                count = fs.getAvailableBlocks();
                size = fs.getBlockSize();
            } else {
                count = fs.getAvailableBlocksLong();
                size = fs.getBlockSizeLong();
            }
            // For example 1,000,000 blocks of 4096 bytes give 4,096,000,000, which is beyond int
            // range but fits in a long.
            return count * size;
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return -1;
    }

    /**
     * 获取某路径磁盘总大小
     */
    public static long getTotalSize(String dir) {
        try {
            // Same computation as getAvailableSize with the total block count; -1 on failure.
            StatFs fs = new StatFs(dir);
            long count;
            long size;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // 4.3开始加入的方法
                count = fs.getBlockCount();
                size = fs.getBlockSize();
            } else {
                count = fs.getBlockCountLong();
                size = fs.getBlockSizeLong();
            }
            return count * size;
        } catch (Exception e) {
            StatLogger.NgLog.error(e);
        }
        return -1;
    }

    /**
     * Get the total memory of device (KB), as read from /proc/meminfo
     *
     * @return memory (KB)
     */
    public static int getTotalMemory() {
        BufferedReader localBufferedReader = null;
        String size = "0";
        int b = 0;
        try {
            localBufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/meminfo")));
            size = localBufferedReader.readLine(); // 读取meminfo第一行，系统总内存大小
            if (!TextUtils.isEmpty(size)) {
                // Splits on runs of whitespace and parses the second token, so a first line
                // "MemTotal:    3000000 kB" gives 3000000; an unexpected line or a value beyond
                // int range lands in the catch and leaves 0.
                final String[] arrayOfString = size.split("\\s+");
                b = Integer.parseInt(arrayOfString[1]);
            }
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } finally {
            closeQuietly(localBufferedReader);
        }
        return b;
    }

    /**
     * 获取外部存储可用空间
     *
     * @return 可用空间大小单位:kb
     */
    public static long getExternalAvailableKb() {
        String state = null;

        try {
            state = Environment.getExternalStorageState();
        } catch (Exception ignore) {
            return 0;
        }
        // Read-only mounts count too, since free space can be measured without writing.
        if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            try {
                // The local holds bytes; dividing by 1024 turns 5,242,880 bytes into 5120 kB, and
                // 0 or -1 from a failed query falls through to 0.
                long availableKb = getAvailableSize(Environment.getExternalStorageDirectory().getPath());
                if (availableKb > 0) {
                    return availableKb / KILOBYTE;
                }
            } catch (Exception ex) {
                StatLogger.NgLog.warn(ex);
            }
        }
        return 0;
    }

    public static long getDataAvailableKb() {
        try {
            // Same bytes-to-kB conversion for the internal data partition.
            long availableKb = getAvailableSize(Environment.getDataDirectory().getPath());
            if (availableKb > 0) {
                return availableKb / KILOBYTE;
            }
        } catch (Exception ex) {
            StatLogger.NgLog.warn(ex);
        }

        return 0;
    }

    public static long getAvailableSpaceKb() {
        // Sum in kB of internal and external free space; each part adds 0 when it cannot be
        // measured.
        long sByte = getDataAvailableKb();
        sByte += getExternalAvailableKb();

        return sByte;
    }

    public static InputStream openAsset(Context context, String assets) throws IOException {
        // Opens a file from the APK's assets; the caller owns the returned stream and must close
        // it, and a missing asset throws IOException.
        AssetManager am = context.getAssets();
        return am.open(assets);
    }


    public static String readAsset(Context context, String assets) {
        InputStream is = null;
        try {
            is = openAsset(context, assets);
            // The buffer is sized from available() and filled by a single read; the bytes are
            // decoded with the platform default charset, and "" is returned on failure.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);

            // Convert the buffer into a string.
            String text = new String(buffer);
            return text;
        } catch (IOException e) {
            StatLogger.NgLog.error(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    StatLogger.NgLog.error(e);
                }
            }
        }
        return "";
    }


    public static InputStream openRawResource2(Context context, @android.support.annotation.RawRes int resId) throws Resources.NotFoundException {
        // Same contract for raw resources; an unknown id throws Resources.NotFoundException.
        Resources res = context.getResources();
        return res.openRawResource(resId);
    }

    public static String readRawResource(Context context, @android.support.annotation.RawRes int resId) {
        InputStream is = null;

        try {
            is = openRawResource2(context, resId);
            // Same sizing and default-charset decoding as readAsset; catching Throwable also turns
            // a NotFoundException or an out-of-memory error into "".
            int size = is.available();

            // Read the entire resource into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            String text = new String(buffer);
            return text;
        } catch (Throwable e) {
            StatLogger.NgLog.error(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    StatLogger.NgLog.error(e);
                }
            }
        }
        return "";
    }


    /**
     * 设置文件权限
     */
    public static void setPermissions(String file, int mode) throws Throwable {
        // From Lollipop the public Os.chmod call sets the mode, which is usually written in octal,
        // for example 0644.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Os.chmod(file, mode);
        } else {
            // Older versions reach the non-public android.os.FileUtils.setPermissions by
            // reflection, passing -1 for its two trailing int arguments; a failed lookup or invoke
            // propagates to the caller.
            java.lang.Class<?> fileUtils = Class.forName("android.os.FileUtils");
            Method setPermissions = fileUtils.getMethod("setPermissions", String.class, int.class, int.class, int.class);
            setPermissions.invoke(null, file, mode, -1, -1);
        }

    }

    /**
     * Free bytes on the file system holding the path (0 when it cannot be read).
     */
    public static long getAvailableBytes(String path) {
        try {
            // StatFs.getAvailableBytes needs API 18; on failure this returns 0, unlike
            // getAvailableSize, which returns -1.
            return new android.os.StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getTotalBytes(String path) {
        try {
            // Total bytes of the file system holding the path, 0 when it cannot be read.
            return new android.os.StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasEnoughSpace(String path, long size) {
        // A failed query gives 0 available bytes, so the answer is then true only for a size of 0
        // or less.
        return getAvailableBytes(path) >= size;
    }

    // The same helpers under the names other callers use.

    public static String readFile(String path, String charset) {
        return readText(path, charset);
    }

    public static boolean copyFileTo(String fromPath, String toPath, boolean overwrite) {
        return copyFile(fromPath, toPath, overwrite);
    }

    public static boolean exists(String filePath) {
        return fileExists(filePath);
    }

    public static boolean isSdCardAvailable() {
        // MEDIA_MOUNTED means mounted with read and write access, so one check serves both names.
        return isExternalStorageMounted();
    }

    public static boolean isExternalStorageWritable() {
        return isExternalStorageMounted();
    }

    public static File getExternalFilesDir(Context context, String type) {
        // Gives null when external storage is not mounted or no folder could be made.
        return getExternalDir(context, type);
    }

    public static long getDirSize(File dir) {
        return getFolderSize(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteRecursively(dir);
    }

    public static long deleteExpiredFiles(File dir, boolean deleteTopDir, long timeMs) {
        return deleteFilesOlderThan(dir, deleteTopDir, timeMs);
    }

    public static void close(Closeable closeable) {
        // Same as closeQuietly, restricted to Closeable arguments.
        closeQuietly(closeable);
    }

    /**
     * Deletes the file or the folder with all it holds; failures are only logged.
     */
    public static void deleteQuietly(File file) {
        try {
            // Null is skipped here because deleteAll would throw on it.
            if (file != null) {
                deleteAll(file);
            }
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        }
    }

    /**
     * The file at the path, created with its missing folders when absent; null when it can't be.
     */
    public static File getOrCreateFile(String path) {
        // Unlike createFile, an existing file keeps its content; a failed mkdirs shows up as an
        // IOException from createNewFile, and the method then returns null.
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            StatLogger.NgLog.warn(e);
            return null;
        }
    }

    /**
     * The device's total memory in kB, from the MemTotal line of /proc/meminfo; 0 when unknown.
     */
    public static long getMemTotalKb() {
        BufferedReader reader = null;
        try {
            // Reads lines until it finds the MemTotal entry, so unlike getTotalMemory it does not
            // depend on that entry being first, and it returns a long.
            reader = new BufferedReader(new FileReader("/proc/meminfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Every character that is not a digit is removed, so "MemTotal:   3000000 kB"
                    // becomes 3000000; the kB unit is not converted.
                    return Long.parseLong(line.replaceAll("[^0-9]", ""));
                }
            }
        } catch (Exception e) {
            StatLogger.NgLog.warn(e);
        } finally {
            closeQuietly(reader);
        }
        return 0L;
    }
}
