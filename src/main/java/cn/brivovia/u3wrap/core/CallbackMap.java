/*
 * Maps the Apollo update event names to the callbacks that report each outcome, and keeps the
 * owning ApolloManager so those callbacks can reach it.
 */
package cn.brivovia.u3wrap.core;

import android.webkit.ValueCallback;

import java.util.HashMap;

/**
 * 用于保存核心回调
 */
final class CallbackMap extends HashMap<String, ValueCallback> {

    final ApolloManager manager;

    CallbackMap(ApolloManager manager) {
        this.manager = manager;
        put("exception", new ExceptionCallback(this));
        put("success", new SuccessCallback(this));
        put("exists", new ExistsCallback(this));
    }
}
