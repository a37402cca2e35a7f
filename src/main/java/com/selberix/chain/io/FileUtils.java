/*
 * Deletes a file or a whole directory tree, and copies one file's bytes to another, turning copy
 * failures into RuntimeException.
 */
package com.selberix.chain.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    public static boolean delete(File f) {
        if (f.isDirectory()) {
            return deleteRecursively(f);
        } else {
            return f.delete();
        }
    }

    private static boolean deleteRecursively(File f) {
        if (f.exists()) {
            File[] files = f.listFiles();
            // Failures deleting children are ignored; the final f.delete() returns false when
            // anything was left, since a non-empty directory cannot be removed.
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }
        }

        return f.delete();
    }


    public static void copyFile(File src, File dest) {
        // Copying a file onto itself would truncate it when the output stream opens, before
        // anything is read.
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[10000];
            while (true) {
                int ins = in.read(buffer);
                if (ins <= 0) {
                    break;
                }
                out.write(buffer, 0, ins);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Each close has its own try, so a failure in one does not skip the other, including
            // when a stream is still null because opening failed.
            try {
                in.close();
            } catch (Exception ignore) {
            }
            try {
                out.close();
            } catch (Exception ignore) {
            }
        }
    }
}
