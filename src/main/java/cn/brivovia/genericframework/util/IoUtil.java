/*
 * Closes streams and swallows any exception from close, so finally blocks can call it without a
 * nested try. A null argument is ignored.
 */
package cn.brivovia.genericframework.util;

import java.io.Closeable;

/**
 * 关闭流，忽略关闭时的异常
 */
public class IoUtil {

    protected IoUtil() {
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // closing quietly
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        close(closeable);
    }
}
