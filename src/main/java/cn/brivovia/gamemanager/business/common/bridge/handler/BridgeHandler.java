/*
 * Defines the JS bridge handler contract: a synchronous call keyed by method name, an asynchronous
 * call reporting through ResultCallback2, and a runtime annotation listing the method names a
 * handler type serves.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;

import com.alibaba.fastjson.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSBridge处理器接口方法
 */
public interface BridgeHandler {

    /**
     * 分发处理，注解为注册的Bridge方法名称
     */
    Object handle(@NonNull BridgeHost host, String methodName, JSONObject params);

    /**
     * 异步接口，不需要等待返回的使用该接口
     */
    void handleAsync(@NonNull BridgeHost host, String methodName, JSONObject params, ResultCallback2 callback);

    interface ResultCallback2 {
        /**
         * Result-object key that BridgeRequestHandler sets to true to mark its response as raw
         * server JSON.
         */
        String USE_ORIGIN_DATA_DIRECTLY_KEY = "useOriginDataDirectly";

        void onResult(boolean succ, String msg, Object extra);
    }


    /**
     * 声明处理的Method
     */
    @Target({ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    @interface BridgeMethods {
        String[] names() default {};
    }
}
