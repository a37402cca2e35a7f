/*
 * Single-method contract that maps one JSONObject to another.
 */
package cn.brivovia.accountsdk.library.network.response;

import org.json.JSONObject;

/**
 * @description json 数据变换器
 */
public interface JsonTransformer {
    JSONObject transform(JSONObject input);
}
