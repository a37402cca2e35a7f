package com.taobao.alivfssdk.fresco.cache.common;

import com.taobao.alivfssdk.util.LogUtils;

/**
 * Where the storages report the errors they swallow (written to the log).
 */
public class e {

    private static final e INSTANCE = new e();

    public static e a() {
        return INSTANCE;
    }

    /**
     * @param origin the class that met the error
     */
    public void a(Class<?> origin, String message, Throwable throwable) {
        LogUtils.wtf("AVFS." + origin.getSimpleName(), throwable, message);
    }
}
