/*
 * Request envelope made of an id, the shared client info and a data object, all serialized through
 * JsonRequest.
 */
package cn.brivovia.accountsdk.library.network.request;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.request.base.JsonRequest;
import cn.brivovia.accountsdk.library.network.device.ClientInfo2;

import org.json.JSONObject;

/**
 * API请求结构体
 */
public class ApiRequest extends JsonRequest {

    public static final String ID_KEY = "id";
    /**
     * The id is the creation time in milliseconds as text, so two requests built in the same
     * millisecond share it; ID_KEY matches its key.
     */
    @Expose
    @SerializedName(a = "id")
    String requestId = String.valueOf(System.currentTimeMillis());
    /**
     * Refreshes the shared ClientInfo2 at construction and keeps a reference to it, so a later
     * refresh by another request also changes what this one serializes.
     */
    @Expose
    @SerializedName(a = "client")
    ClientInfo2 client = ClientInfo2.getInstance().refresh();
    @Expose
    @SerializedName(a = "data")
    JSONObject data;

    /**
     * @param data 请求的data部分
     */
    public ApiRequest(JSONObject data) {
        this.data = data;
    }
}
