/*
 * Base for request and response beans: toJsonObject converts the object with JsonMapper, and
 * toString returns that JSON text.
 */
package cn.brivovia.accountsdk.library.network.model.base;

import cn.brivovia.accountsdk.base.util.JsonMapper;

import org.json.JSONObject;

/**
 * 网络请求Javabean父类
 *
 */
public abstract class BaseRequest {
    protected static final String SERVICE_TICKET = "serviceTicket";

    public JSONObject toJsonObject() {
        return JsonMapper.toJson(this);
    }

    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
