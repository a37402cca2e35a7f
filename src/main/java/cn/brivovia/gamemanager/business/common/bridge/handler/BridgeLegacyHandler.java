/*
 * Forwards bridge calls to a class loaded by name during class initialisation, invoking its public
 * method whose name matches the bridge method and that takes a BridgeHost and an org.json
 * JSONObject. One shared instance is created lazily through getInstance with double-checked
 * locking. Reflection failures are logged and yield a null result.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BridgeLegacyHandler extends BridgeHandlerBase {

    private static BridgeLegacyHandler instance;

    public static BridgeLegacyHandler getInstance() {
        if (instance == null) {
            synchronized (BridgeLegacyHandler.class) {
                if (instance == null) {
                    instance = new BridgeLegacyHandler();
                }
            }
        }
        return instance;
    }

    private static final Class targetClass;

    private static final Class loadTargetClass() {
        Class t = null;
        try {
            t = Class.forName("cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge");
        } catch (ClassNotFoundException e) {
            // If the class is absent, the warning is logged and targetClass stays null.
            NgLog.warn(e);
        }
        return t;
    }

    static {
        targetClass = loadTargetClass();
    }

    private BridgeLegacyHandler() {
    }

    @Override
    public Object handle(BridgeHost host, String methodName, JSONObject extras) {
        // 通过反射调用旧版JSBridge中的同名静态方法
        org.json.JSONObject jsExtras = JsonUtils.toJsonObject(extras);
        Object result = null;
        try {
            Method method = targetClass.getMethod(methodName, BridgeHost.class, org.json.JSONObject.class);
            // invoke ignores its first argument for a static method; the params were converted to
            // org.json form because that is the parameter type looked up.
            result = method.invoke(targetClass, host, jsExtras);
        } catch (NoSuchMethodException e) {
            NgLog.warn(e);
        } catch (IllegalAccessException e) {
            NgLog.warn(e);
        } catch (InvocationTargetException e) {
            NgLog.warn(e);
        }
        return result;
    }
}
