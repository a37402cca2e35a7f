/*
 * Wraps a caller's JSONObject as the data of an API request, next to a request id and the shared
 * device info, serialized under the keys id, client and data.
 */
package cn.brivovia.accountsdk.library.network.model;

import cn.brivovia.accountsdk.base.iface.format.Expose;
import cn.brivovia.accountsdk.base.iface.format.SerializedName;
import cn.brivovia.accountsdk.library.network.model.base.BaseRequest;
import cn.brivovia.accountsdk.library.network.model.base.client.DeviceInfo;

import org.json.JSONObject;

public final class ApiRequest extends BaseRequest {
    /**
     * id
     */
    @Expose
    @SerializedName("id")
    String requestId;
    /**
     * client字段，统一公共参数
     */
    @Expose
    @SerializedName("client")
    DeviceInfo client;
    /**
     * 参数data
     */
    @Expose
    @SerializedName("data")
    JSONObject data;

    /**
     * The id is the current time in milliseconds, so two requests built in the same millisecond
     * share it. client is the single DeviceInfo, refreshed here.
     */
    public ApiRequest(JSONObject object) {
        this.requestId = String.valueOf(System.currentTimeMillis());
        this.client = DeviceInfo.SingletonHolder.getInstance().refresh();
        this.data = object;
    }
}
