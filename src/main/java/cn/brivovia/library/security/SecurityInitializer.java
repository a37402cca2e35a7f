package cn.brivovia.library.security;

import android.content.Context;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Starts the app's security pieces at start-up: the security guard (static/dynamic encryption
 * components) and the guard that checks the urls native pages may open.
 */
public final class SecurityInitializer {

    private SecurityInitializer() {
    }

    public static void init(Context context) {
        int code = SecurityGuard.initialize(context);
        if (code != 0) {
            NgLog.warn("SecurityGuard initialize failed, code=" + code);
        }
        NativeUrlGuard.getInstance();
    }
}
