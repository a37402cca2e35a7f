/*
 * File utilities. An instance wraps one file built from a directory prefix and a name, and
 * prepares, deletes or copies it. Static helpers cover preparing parents, deletion, copying,
 * extension parsing, size formatting and length lookup. Most methods report failure as false, null
 * or 0 rather than throwing; copyFile instead wraps errors in RuntimeException.
 */
package com.selberix.channel.sdk.deps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileHelper {

    /**
     * The fields are public. The setters change only the strings, so file keeps the path given to
     * the constructor.
     */
    public String fileName;
    public String dirPath;
    public String path;
    public File file;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public FileHelper(String fileName, String dirPath) {
        this.fileName = fileName;
        this.dirPath = dirPath;
        // The parts are joined without a separator, so dirPath must end with one: "out/" and
        // "a.apk" give "out/a.apk".
        this.path = dirPath + fileName;
        file = new File(path);
    }

    public boolean prepareFile(boolean overwrite) {
        return ensureFile(overwrite, file);
    }

    /**
     * This does not create the file itself. An existing file is deleted when overwrite is set;
     * otherwise only missing parent directories are created. It returns false only when those
     * directories can't be made, and a failed delete still returns true.
     */
    public static boolean ensureFile(boolean overwrite, File file) {
        if (file.exists()) {
            if (overwrite) {
                file.delete();
            }
        } else {
            if (!file.getParentFile().exists() &&
                    !file.getParentFile().mkdirs()) {
                return false;
            }
        }
        return true;
    }

    public boolean deleteFile() {
        return deleteRecursively(file);
    }

    /**
     * Children are deleted before their directory, since a non-empty directory can't be removed.
     * The result is true whenever the file existed, even if a delete failed.
     */
    public boolean deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            file.delete();
            return true;
        } else {
            return false;
        }
    }

    public boolean copyTo(String dstPath, boolean overwrite) {
        File dst = new File(dstPath);
        if (!file.exists()) {
            return false;
        }
        if (!file.isFile()) {
            return false;
        }
        // Without overwrite, an existing destination aborts the copy. With overwrite, ensureFile
        // deletes the destination first.
        if (!overwrite && dst.exists()) {
            return false;
        }
        if (!ensureFile(overwrite, dst)) {
            return false;
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        boolean copied = false;
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int read;
            while ((read = fis.read(buf)) != -1) {
                fos.write(buf, 0, read);
            }
            // copied is set only after the whole stream was read, so any open, read or write error
            // leaves it false.
            copied = true;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                // A failed close counts as a failed copy
                return false;
            }
        }
        return copied;
    }

    public static String getFileExtension(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            // The last dot decides. "a.tar.gz" gives "gz" and ".bashrc" gives "bashrc", while
            // "name." and "name" give null.
            int i = filename.lastIndexOf('.');

            if ((i > -1) && (i < (filename.length() - 1))) {
                return filename.substring(i + 1);
            }
        }
        return null;
    }

    public static String formatSize(Long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // The limits are 1024 and 1048576 bytes. For example, 512 gives "512bytes", 1536 gives
        // "1.50KB" and 3145728 gives "3.00MB".
        if (size < 1024) {
            return size + "bytes";
        } else if (size < 1048576) {
            return df.format(size / 1024d) + "KB";
        } else {
            return df.format(size / (1024d * 1024)) + "MB";
        }
    }

    public static Long getFileLength(String pathname) {

        // The result is 0 for an empty file and also for a missing path or a directory.
        Long fileS = 0L;
        File file = new File(pathname);
        if (file.exists() && file.isFile()) {
            fileS = file.length();
        }

        return fileS;

    }

    public static void deleteIfExists(File f) {
        if (f != null && f.exists()) {
            f.delete();
        }
    }

    public static boolean deleteFileOrDirectory(File f) {
        if (f.isDirectory()) {
            return deleteDirectory(f);
        } else {
            return f.delete();
        }
    }

    public static boolean deleteDirectory(File file) {
        if (file.exists()) {
            // Plain files inside are deleted directly and subdirectories recursively. The result
            // reflects only the deletion of this directory itself.
            final File[] files = file.listFiles();
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        return file.delete();
    }

    public static void copyFile(File src, File dst) {
        // Copying onto the same absolute path is skipped, because opening the output would
        // truncate the input before it is read.
        if (!src.getAbsolutePath().equals(dst.getAbsolutePath())) {
            FileInputStream in = null;
            FileOutputStream out = null;

            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dst);

                byte[] buf = new byte[10000];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                // Any open, read or write failure becomes an unchecked RuntimeException. Errors
                // while closing are ignored.
                throw new RuntimeException(e);
            } finally {
                try {
                    in.close();
                } catch (Exception e) {

                }

                try {
                    out.close();
                } catch (Exception e) {

                }
            }
        }
    }
}
