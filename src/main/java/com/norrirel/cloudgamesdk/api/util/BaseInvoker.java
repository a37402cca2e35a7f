/*
 * Lets a typed wrapper call an object it only holds as Object, by calling that object's public
 * invoke(String, Map) method through reflection with an action name and a parameter map.
 */
package com.norrirel.cloudgamesdk.api.util;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class BaseInvoker {
    private final Object mInvoker;
    private Method mInvokeMethod;

    public BaseInvoker(Object invoker) {
        mInvoker = invoker;
    }

    /**
     * Any failure, whether a null target, a missing invoke method or an exception thrown inside
     * invoke, is logged as a warning and turned into a null result.
     */
    protected Object callNoThrow(String action, Map<String, Object> param) {
        try {
            return call(action, param);
        } catch (Throwable e) {
            Log.w("BaseInvoker", "", e);
        }
        return null;
    }

    protected Object call(String action, Map<String, Object> param) throws Throwable {
        if(mInvoker == null) {
            throw new IllegalArgumentException("Invoke object is null");
        }
        // Looked up once on the target's runtime class and reused for all later calls.
        if(mInvokeMethod == null) {
            mInvokeMethod = mInvoker.getClass().getMethod("invoke", String.class, Map.class);
        }
        return mInvokeMethod.invoke(mInvoker, action, param);
    }
}
