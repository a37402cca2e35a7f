/*
 * Declares the two-way conversion between a message of type T and JSON.
 */
package cn.brivovia.im.push.util.json;

import org.json.JSONObject;

/**
 * 消息对象与 JSON 之间的转换
 */
public abstract class Marshaller<T> {

    public abstract JSONObject toJson(T data);

    public abstract T fromJson(JSONObject json);

}
