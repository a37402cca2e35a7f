/*
 * Interface that supplies a JSONObject on demand through fetchJson.
 */
package cn.brivovia.accountsdk.library.network.provider;

import org.json.JSONObject;

public interface JsonProvider {
    /**
     * 获取json
     *
     * @return JSONObject
     */
    JSONObject fetchJson();
}
