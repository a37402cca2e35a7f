package cn.brivovia.accountsdk.library.network.request.base;

import cn.brivovia.accountsdk.base.util.JsonMapper;

import org.json.JSONObject;

/**
 * 统一入口处理对象序列化问题
 */
abstract public class JsonRequest {
    /**
     * ServiceTicket key
     */
    protected static final String SERVICE_TICKET = "serviceTicket";


    /**
     * Serializes this object through JsonMapper, so subclasses only need annotated fields.
     */
    public JSONObject toJsonObject() {
        return JsonMapper.toJsonObject(this);
    }

    @Override
    public String toString() {
        // Builds a new JSON object on every call.
        return toJsonObject().toString();
    }
}
