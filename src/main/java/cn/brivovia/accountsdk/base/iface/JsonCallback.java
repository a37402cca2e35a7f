/*
 * Callback that receives a single JSONObject result.
 */
package cn.brivovia.accountsdk.base.iface;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jsonObject);
}
