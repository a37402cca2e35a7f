/*
 * Copies bundled asset files and directories onto the file system, empties directories, copies
 * streams and reads a big-endian integer from a byte array. copyAssetDir walks an asset directory
 * recursively and hands each file to copyAssetFile, which opens the asset, creates the target and
 * streams the bytes through copyBytes before closing both ends with closeQuietly. Most methods
 * catch their exceptions and report the outcome as a boolean instead of throwing.
 */
package cn.brivovia.library.util;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils2 {

    /**
     * Null is ignored and an IOException from close is printed, so it can be called from finally
     * blocks without replacing an earlier error.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An asset name containing a dot is copied as a file and any other name is recursed into as a
     * subdirectory, so a file without a dot is treated as a directory. The result stays true only
     * if every nested copy returns true; since copyAssetFile returns false for a target that
     * already exists, copying twice into the same target reports false.
     */
    public static boolean copyAssetDir(AssetManager assetManager, String assetDirName, String targetPath) {
        boolean success = true;
        try {
            String[] assetFiles = assetManager.list(assetDirName);
            File targetDir = new File(targetPath);
            // mkdirs returns false when the directory already exists, so exists is checked as
            // well; only a directory that is still missing fails.
            if (!(targetDir.mkdirs() || targetDir.exists())) {
                success = false;
            } else {
                for (String assetFile : assetFiles) {
                    if (assetFile.contains(".")) {
                        success &= copyAssetFile(assetManager, assetDirName + File.separator + assetFile, targetPath
                                + File.separator + assetFile);
                    } else {
                        success &= copyAssetDir(assetManager, assetDirName + File.separator + assetFile, targetPath
                                + File.separator + assetFile);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * copy文件,目标文件已存在时不复制并返回false
     */
    public static boolean copyAssetFile(AssetManager assetManager, String filename, String targetPath) {
        boolean success = false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(filename);
            File targetFile = new File(targetPath);
            // createNewFile returns false when the file already exists, which skips the copy; a
            // missing parent directory makes it throw, which is caught and also gives false.
            if (targetFile.createNewFile()) {
                out = new FileOutputStream(targetPath);
                copyBytes(in, out);
                out.flush();
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Output is closed before input; both calls accept null when opening or creating
            // failed earlier.
            closeQuietly(out);
            closeQuietly(in);
        }

        return success;
    }

    /**
     * Reads from src, writing to dst, until we reach the stream's end (EOF).
     */
    private static void copyBytes(InputStream src, OutputStream dst) throws IOException {
        byte[] buf = new byte[1024];
        int n;
        while ((n = src.read(buf)) != -1) {
            dst.write(buf, 0, n);
        }
    }

    /**
     * @param file 清空该目录下的内容, 不包括file本身
     */
    public static boolean clearDirectory(File file) {
        // Returns false for null, for a non-directory and for a directory with no entries, so
        // clearing an already empty directory reports false.
        if (null != file && file.isDirectory()) {
            boolean bool = false;
            String[] names = file.list();
            int len = 0;
            if (null != names && len < names.length) {
                bool = true;
            }

            if (bool) {
                for (String name : names) {
                    File dirFile = new File(file, name);
                    if (dirFile.isDirectory()) {
                        // The recursive result is not used directly: if the subdirectory could not
                        // be emptied, its own delete below fails and turns bool false.
                        clearDirectory(dirFile);
                    }
                    bool &= dirFile.delete();
                }
            }
            return bool;
        } else {
            return false;
        }

    }

    /**
     * Reads until read returns -1 and neither flushes nor closes either stream; an IOException is
     * printed and gives false, possibly after part of the data was already written.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buf = new byte[4196];
            int c = 0;
            while (true) {
                c = in.read(buf);
                if (c == -1) {
                    break;
                }
                out.write(buf, 0, c);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Assembles four bytes, most significant first; masking with 0xFF stops negative bytes from
     * sign-extending. Example: bytes 0x00 0x00 0x01 0x02 starting at offset give 258. offset + 3
     * must lie inside the array, otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    public static int readBigEndianInt(byte[] in, int offset) {
        return ((in[offset] & 0xFF) << 24) | ((in[offset + 1] & 0xFF) << 16) | ((in[offset + 2] & 0xFF) << 8)
                | (in[offset + 3] & 0xFF);
    }
}
