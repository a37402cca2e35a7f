/*
 * Adapts any object exposing get(String) and pause() methods to MediaPlayerControl through
 * reflection. Objects that already implement the interface pass through unchanged.
 */
package com.uc.apollo.media.dlna;

import com.uc.apollo.util.ReflectUtil;

import java.lang.reflect.Method;

final class MediaPlayerProxy implements MediaPlayerControl {
    private Method getMethod, pauseMethod;
    private Object target;

    /**
     * Returns null for a null object or when either method cannot be resolved, so callers get
     * either a usable control or nothing.
     */
    public static MediaPlayerControl wrap(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof MediaPlayerControl) {
            return (MediaPlayerControl) object;
        }

        MediaPlayerProxy proxy = new MediaPlayerProxy(object);
        if (!proxy.resolveMethods()) {
            return null;
        }
        return proxy;
    }

    private MediaPlayerProxy(Object o) {
        target = o;
    }

    /**
     * Both methods are looked up before the proxy is handed out; a NoSuchMethodException on either
     * makes wrap return null.
     */
    private boolean resolveMethods() {
        try {
            Class<?> clazz = target.getClass();
            getMethod = ReflectUtil.getMethod2(clazz, "get", String.class);
            pauseMethod = ReflectUtil.getMethod2(clazz, "pause");
        } catch (NoSuchMethodException e) {
            return false;
        }
        return true;
    }

    @Override
    public final String get(String key) {
        return ReflectUtil.call(String.class, target, getMethod, key);
    }

    @Override
    public final void pause() {
        ReflectUtil.call(void.class, target, pauseMethod);
    }
}
