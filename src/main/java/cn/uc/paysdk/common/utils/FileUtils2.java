/*
 * File helpers for recursive deletion, moving, writing, reading as text or Base64, hashing a file
 * to hex, and draining a stream. Most methods catch IO errors, print them and return a fallback
 * such as false, "" or null instead of throwing; readAllBytes is the one that propagates
 * IOException. moveFile relies on deleteRecursively to clear the destination before it renames.
 */
package cn.uc.paysdk.common.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import cn.uc.paysdk.common.security.Base64Codec;
import cn.uc.paysdk.common.security.IoUtils2;

public class FileUtils2 {
    /**
     * Implements the rm -r unix command.
     * <p>
     * Deletes a file or a directory with all subdirectories and files.
     *
     * @param fileOrDirectory the File path to remove
     */
    public static void deleteRecursively(String fileOrDirectory) {
        // Null or missing paths are ignored; a directory is emptied child by child first because
        // File.delete fails on a non-empty directory.
        if(fileOrDirectory == null)
            return;
        File f = new File(fileOrDirectory);
        if(!f.exists())
            return;

        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null)
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i].toString());
                }
        }
        f.delete();
    }

    /**
     * 移动文件
     *
     * @param oldpath 原始路径
     * @param newpath 新文件全路径
     * @return
     */
    public static boolean moveFile(String oldpath, String newpath) {
        boolean flag = false;

        try {
            File old = new File(oldpath);
            if (old.exists()) {
                // The parent directory is created if needed and anything already at newpath is
                // removed so renameTo can take its place; a newpath with no parent makes
                // getParentFile return null, and the resulting exception is caught and gives
                // false.
                File dir = new File(newpath).getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                if (dir.exists()) {
                    deleteRecursively(newpath);
                    flag = old.renameTo(new File(newpath));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return flag;
    }

    /**
     * 写入数据
     *
     * @param file
     * @param str
     * @return
     */
    public static boolean writeBytes(File file, byte[] str) {
        FileOutputStream out = null;
        // Writes only over an existing file; a null or missing file, or null data, returns true
        // without writing anything.
        if (file != null && file.exists() && str != null) {
            try {
                out = new FileOutputStream(file);
                out.write(str);
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IoUtils2.closeSilently(out);
            }
        } else {
            return true;
        }
        return false;
    }


    /**
     * 读取文件内容.
     *
     * @param path 文件路径
     * @return String 文件内容
     */
    public static String readText(String path) {
        String result = "";
        if (TextUtils.isEmpty(path)) {
            return result;
        }

        File file = new File(path);
        if (file.exists()) {
            StringBuilder sb = new StringBuilder();
            BufferedReader bis = null;
            try {
                bis = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bis.readLine()) != null) {
                    // readLine strips line terminators and lines are appended directly, so "a\nb"
                    // reads back as "ab"; on an IOException the result stays "" rather than
                    // partial text.
                    sb.append(line);
                }
                result = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils2.closeSilently(bis);
            }
        }
        return result;
    }

    /**
     * 读取文件内容.
     *
     * @param path 文件路径
     * @return String 文件内容
     */
    public static String readFileBase64(String path) {
        String result = "";
        if (TextUtils.isEmpty(path)) {
            return result;
        }

        File file = new File(path);
        if (file.exists()) {
            // The buffer is sized from file.length() and the bytes are Base64-encoded; an empty
            // path, a missing file or an IOException gives "".
            byte[] fileData = new byte[(int) file.length()];
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                bis.read(fileData, 0, fileData.length);
                bis.close();
                return Base64Codec.encode(fileData);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils2.closeSilently(bis);
            }
        }
        return result;
    }

    /**
     * 获得文件的摘要
     *
     * @param file 完整路径
     * @return
     */
    public static String computeFileDigest(String file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buf = new byte[1024];
            // Any exception here, including an unavailable algorithm or an unreadable file, makes
            // the method return null.
            MessageDigest digest = MessageDigest.getInstance("");
            int readLen = 0;
            while (readLen != -1) {
                readLen = is.read(buf);
                if (readLen > 0) {
                    digest.update(buf, 0, readLen);
                }
            }
            byte[] result = digest.digest();
            StringBuilder sb = new StringBuilder();
            sb.setLength(0);
            for (int i = 0; i < result.length; i++) {
                // Each byte becomes two lowercase hex digits, high nibble first, because the
                // do-while runs twice; the 0x0F mask drops the sign extension of negative bytes,
                // e.g. byte 0xA7 gives "a7".
                int halfbyte = (result[i] >>> 4) & 0x0F;
                int two_halfs = 0;
                do {
                    sb.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                    halfbyte = result[i] & 0x0F;
                } while (two_halfs++ < 1);
            }

            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils2.closeSilently(is);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            // An IOException from close is printed, not thrown.
            if (closeable instanceof Closeable && closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public static byte[] readAllBytes(InputStream in)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        // Copies in 1024-byte chunks until end of stream; the stream is left open for the caller
        // to close.
        while ((count = in.read(data, 0, 1024)) != -1)
            baos.write(data, 0, count);
        return baos.toByteArray();
    }
}
