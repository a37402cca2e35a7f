/*
 * Defines the contract a plugin loader fulfils: check that a plugin's files are present, and
 * return its engine delegate. It also carries private helpers that compute a file's MD5 digest as
 * a lowercase hex string and close the input stream on every path.
 */
package com.selberix.android.videorecsdk.shell;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public abstract class Loader{
    public abstract boolean checkSdkCore(Context context, String pluginName, String moduleName);
    public abstract VideoRecSdkEngineCore getSdkDelegate(Context context, String pluginName);

    protected Loader(){

    }

    /**
     * Writes two characters per byte, high nibble first. Example: byte -1 (0xff) gives "ff" and
     * 0x0a gives "0a". The masks drop the sign extension that a negative byte gets when widened to
     * int.
     */
    private final String toHexString(byte[] b) {
        char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        StringBuilder sb = new StringBuilder();
        for (int i = 0, bit; i < b.length; i++) {
            bit = (b[i] & 0x0f0) >> 4;
            sb.append(hexChar[bit]);
            bit = b[i] & 0x0f;
            sb.append(hexChar[bit]);
        }
        return new String(sb);
    }

    /**
     * Returns null for anything that is not a regular file or when reading or hashing fails. The
     * file is read in 1024-byte chunks, and the result is 32 hex characters.
     */
    private final String getFileMD5(File soPath) {
        if (!soPath.isFile()) {
            return null;
        }
        MessageDigest digest;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(soPath);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            return null;
        } finally {
            close(in);
        }
        byte[] fileMD5 = digest.digest();
        String md5 = toHexString(fileMD5);
        return md5;
    }

    /**
     * Accepts null and swallows IOException on close, so the finally block in getFileMD5 never
     * replaces its result with an exception.
     */
    private final void close(Closeable it) {
        if (it != null) {
            try {
                it.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
