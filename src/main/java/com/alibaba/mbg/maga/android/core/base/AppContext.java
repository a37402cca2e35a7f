package com.alibaba.mbg.maga.android.core.base;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The client's global properties (app id, channel, uuid, st, sid, ...) and account, sent with
 * every gateway request as its "client" part.
 */
public final class AppContext {

    public static final AppContext INSTANCE = new AppContext();

    /**
     * The application context, set by MagaWrapper.init.
     */
    public volatile Context appContext;
    private final Map<String, String> properties = new ConcurrentHashMap<>();
    public volatile long ucid;
    /**
     * Account service ticket of the signed-in user; empty when signed out.
     */
    public volatile String ast = "";

    private AppContext() {
    }

    /**
     * A null value removes the property.
     */
    public void put(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    public String get(String key) {
        return properties.get(key);
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public JSONObject clientInfo() {
        JSONObject client = new JSONObject();
        JSONObject ex = new JSONObject();
        ex.putAll(properties);
        client.put("ex", ex);
        client.put("ucid", ucid);
        client.put("ast", ast.isEmpty() ? a_2.INSTANCE.k : ast);
        return client;
    }
}
