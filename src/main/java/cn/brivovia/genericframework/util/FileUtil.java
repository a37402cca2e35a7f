/*
 * File helpers: a CRC32 checksum read in 8 KB chunks, reading and updating single keys in a Java
 * properties file, and creating an empty file together with its parent directories. The property
 * writer loads an existing file first so its other keys survive, then rewrites the whole file.
 * Each helper closes its streams through IoUtil.
 */
package cn.brivovia.genericframework.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.CRC32;

/**
 * 文件工具：校验和、属性文件读写、创建文件
 */
public class FileUtil {

    protected FileUtil() {
    }

    /**
     * CRC32 of the file's content.
     */
    public static long checksum(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // The loop ends when read returns -1; an empty file gives a checksum of 0.
            while ((n = in.read(buffer)) > 0) {
                crc.update(buffer, 0, n);
            }
        } finally {
            IoUtil.close(in);
        }
        return crc.getValue();
    }

    /**
     * Returns null when the file or the key is missing.
     */
    public static String readProperty(File file, String key) {
        // A null file, a directory or a missing path returns null without opening anything.
        if (file == null || !file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            properties.load(in);
            return properties.getProperty(key);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtil.close(in);
        }
    }

    /**
     * Sets the key in the properties file, keeping its other keys; returns false when it cannot be
     * written.
     */
    public static boolean writeProperty(File file, String key, String value) {
        Properties properties = new Properties();
        InputStream in = null;
        FileOutputStream out = null;
        try {
            // An existing file is loaded first so its other keys are kept; for a new file the
            // parent directories are created.
            if (file.isFile()) {
                in = new FileInputStream(file);
                properties.load(in);
            } else if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // A null key or value makes Properties throw NullPointerException, which is not caught
            // here.
            properties.setProperty(key, value);
            // Opening for output truncates the file, and store then writes every key back. An
            // IOException at this point returns false.
            out = new FileOutputStream(file);
            properties.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtil.close(in);
            IoUtil.close(out);
        }
    }

    public static boolean createFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // Returns true if the path already exists, even as a directory; createNewFile runs
            // only when it does not.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
