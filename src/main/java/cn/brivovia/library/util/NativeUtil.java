/*
 * Gives Java callers native routines from the ng_util library, two byte-array wrappers around
 * them, and plain-Java file checks. The static block must load the library before any native
 * method is called; if neither load works, only the errors are logged and each native method
 * throws when first used.
 */
package cn.brivovia.library.util;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.File;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

@Keep
@SuppressLint("UnsafeDynamicallyLoadedCode")
public class NativeUtil {
    static {
        try {
            // Tries the normal library lookup first, then an absolute file at
            // dataDir/lib1/lib/armeabi/libng_util.so.
            System.loadLibrary("ng_util");
        } catch (Throwable th) {
            try {
                String dataDir = GlobalContext.getInstance().getApplication().getApplicationInfo().dataDir;
                String filesDir = dataDir + File.separator + "lib1";
                String ngLibUrlFormat = filesDir + "/lib/armeabi/lib%s.so";
                System.load(String.format(ngLibUrlFormat, "ng_util"));
            } catch (Throwable e) {
                NgLog.error(e);
                NgLog.error("静态代码块里还有没捕获的异常，务必重视且解决！！！！！");
            }
        }
    }

    public static final boolean javaFileExists(String localPath) {
        return new File(localPath).exists();
    }

    /**
     * A null or empty path is false without touching the file system.
     */
    public static boolean commonFileExists(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        else
            return javaFileExists(path);
    }

    public static native String getProcessInfo(String pid);

    public static native boolean fileExists(String localPath);

    public static native long lastAccessTime(String localPath);

    public static native byte[] AbTlEZWNvZGUAry(int aLen);

    public static byte[] encode(byte[] data) {
        return m9Encode(data);
    }

    public static byte[] decode(byte[] data) {
        return m9Decode(data);
    }

    /**
     * Sizes the output with EbTlFbmNvZGUSize(input length), lets EbTlFbmNvZGU fill it and returns
     * it only when that call returns 0; null input or any other status gives null.
     */
    public static byte[] m9Encode(byte[] key) {
        if (key != null) {
            byte[] keyNew = new byte[EbTlFbmNvZGUSize(key.length)];

            if (EbTlFbmNvZGU(key, keyNew) == 0) {
                return keyNew;
            }
        }
        return null;
    }

    public static native int EbTlFbmNvZGUSize(int key);

    public static native int EbTlFbmNvZGU(byte[] key, byte[] keyNew);

    public static native int DbTlEZWNvZGUSize(int v5);

    public static native int DbTlEZWNvZGU(byte[] key, byte[] keyNew);

    /**
     * Same pattern as m9Encode with DbTlEZWNvZGUSize and DbTlEZWNvZGU, but a size of zero or less
     * returns null before any array is allocated.
     */
    public static byte[] m9Decode(byte[] key) {
        if (key != null) {
            int size = DbTlEZWNvZGUSize(key.length);
            if (size <= 0) return null;
            byte[] keyNew = new byte[size];
            if (DbTlEZWNvZGU(key, keyNew) == 0) {
                return keyNew;
            }
        }
        return null;
    }

    /**
     * 获取MD5
     */
    public static native String getMd5(String dexPath);
}
