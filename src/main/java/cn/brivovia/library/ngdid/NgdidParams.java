/*
 * Holds the fields sent to make an NGDID, filled by package code. toJson turns them into a JSON
 * object with one key per field, each named after its field.
 */
package cn.brivovia.library.ngdid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device values sent to make an NGDID.
 */
final class NgdidParams {
    String platform;
    String imei;
    String imsi;
    String mac;
    String serial;
    String cid;
    String csd;
    String screenWidth;
    String screenHeight;
    String model;
    String androidId;
    String brand;
    String cachedNgdid;
    String tempNgdid;

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing null, so unset
        // fields are left out of the result.
        json.put("platform", platform);
        json.put("imei", imei);
        json.put("imsi", imsi);
        json.put("mac", mac);
        json.put("serial", serial);
        json.put("cid", cid);
        json.put("csd", csd);
        json.put("screenWidth", screenWidth);
        json.put("screenHeight", screenHeight);
        json.put("model", model);
        json.put("androidId", androidId);
        json.put("brand", brand);
        json.put("cachedNgdid", cachedNgdid);
        json.put("tempNgdid", tempNgdid);
        return json;
    }
}
